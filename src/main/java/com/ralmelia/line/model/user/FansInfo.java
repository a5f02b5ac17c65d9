/*
 * Read-only entry keyed by fromUserId, with nickname, face, region and regionFlag. FollowInfo has
 * the same display fields but is keyed by toUserId instead.
 */
package com.ralmelia.line.model.user;

public class FansInfo {
    private String fromUserId;
    private String nickName;
    private String face;
    private String region;
    private String regionFlag;

    public String getFace() {
        return face;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRegion() {
        return region;
    }

    public String getRegionFlag() {
        return regionFlag;
    }
}
