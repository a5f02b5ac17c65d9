/*
 * Read-only user record: id, nickname, face, a region flag string, an int online state and the
 * talk price as text. Nothing here assigns the fields, so they stay null or 0 until filled from
 * outside.
 */
package com.ralmelia.line.model.discover;

public class LikeInfo {
    private String userId;
    private String nickName;
    private String face;
    private String regionFlag;
    private int online;
    private String talkPrice;

    public String getFace() {
        return face;
    }

    public String getNickName() {
        return nickName;
    }

    public int getOnline() {
        return online;
    }

    public String getRegionFlag() {
        return regionFlag;
    }

    public String getTalkPrice() {
        return talkPrice;
    }

    public String getUserId() {
        return userId;
    }
}
