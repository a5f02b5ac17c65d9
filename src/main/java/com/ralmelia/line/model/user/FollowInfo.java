/*
 * Read-only entry keyed by toUserId, with nickname, face, region and regionFlag. FansInfo mirrors
 * it but is keyed by fromUserId.
 */
package com.ralmelia.line.model.user;

public class FollowInfo {
    private String toUserId;
    private String nickName;
    private String face;
    private String region;
    private String regionFlag;

    public String getFace() {
        return face;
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

    public String getToUserId() {
        return toUserId;
    }
}
