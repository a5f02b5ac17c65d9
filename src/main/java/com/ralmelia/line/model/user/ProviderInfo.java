/*
 * Provider profile for display: ids, registration source, nickname, face, region and flag,
 * LabelInfo tags, and a list of ProviderMediaInfo. Only followStatus has a setter, so it is the
 * one field that can change on an already loaded object.
 */
package com.ralmelia.line.model.user;

import com.ralmelia.line.model.discover.LabelInfo;

import java.util.List;

public class ProviderInfo {
    private String userId;
    private String imId;
    private String regSource;
    private String nickName;
    private String face;
    private String regionFlag;
    private String region;
    /**
     * An int, so it reads 0 until set; this class attaches no meaning to its values.
     */
    private int followStatus;
    private List<LabelInfo> tagList;
    /**
     * medias and tagList are null by default, and their getters return the stored lists
     * themselves.
     */
    private List<ProviderMediaInfo> medias;

    public String getFace() {
        return face;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public String getImId() {
        return imId;
    }

    public List<ProviderMediaInfo> getMedias() {
        return medias;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRegSource() {
        return regSource;
    }

    public String getRegion() {
        return region;
    }

    public String getRegionFlag() {
        return regionFlag;
    }

    public List<LabelInfo> getTagList() {
        return tagList;
    }

    public String getUserId() {
        return userId;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }
}
