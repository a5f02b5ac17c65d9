/*
 * One entry in a list that mixes item kinds. getItemType satisfies MultiItemEntity, and the other
 * fields hold user data, tags, online state, talk price and an AdsInfo. Only getters exist.
 */
package com.ralmelia.line.model.discover;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralmelia.line.model.common.AdsInfo;

import java.util.List;

public class PopularInfo implements MultiItemEntity {
    /**
     * No setter exists, so this stays 0 unless filled from outside, and every such entry reports
     * type 0.
     */
    private int itemType;
    private String userId;
    private String imId;
    private String regSource;
    private String nickName;
    private String face;
    private List<LabelInfo> tagList;
    private int online;
    private String talkPrice;
    private AdsInfo userAds;

    public String getFace() {
        return face;
    }

    public String getImId() {
        return imId;
    }

    public int getItemType() {
        return itemType;
    }

    public String getNickName() {
        return nickName;
    }

    public int getOnline() {
        return online;
    }

    public String getRegSource() {
        return regSource;
    }

    public List<LabelInfo> getTagList() {
        return tagList;
    }

    public String getTalkPrice() {
        return talkPrice;
    }

    public AdsInfo getUserAds() {
        return userAds;
    }

    public String getUserId() {
        return userId;
    }
}
