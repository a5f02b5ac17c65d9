/*
 * One discovered user's record: ids, nickname, face and video face, an album of strings, LabelInfo
 * tags, online state, talk price and follow status. Everything is read-only except followStatus
 * and curPosition, which have setters.
 */
package com.ralmelia.line.model.discover;

import java.util.List;

public class DiscoverInfo {
    private String userId;
    private String imId;
    private String regSource;
    private String nickName;
    private String face;
    private String videoFace;
    /**
     * May be null when no album was filled in, so check before iterating.
     */
    private List<String> album;
    private List<LabelInfo> tagList;
    private int online;
    private String talkPrice;
    private int followStatus;
    /**
     * Starts at 0, and its setter, the only writer here, stores any value without a range check.
     */
    private int curPosition;

    public List<String> getAlbum() {
        return album;
    }

    public int getCurPosition() {
        return curPosition;
    }

    public String getFace() {
        return face;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public String getImId() {
        return imId;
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

    public String getUserId() {
        return userId;
    }

    public String getVideoFace() {
        return videoFace;
    }

    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }
}
