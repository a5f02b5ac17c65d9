/*
 * Flattens an RtmMatchInfo into the display fields of its two parties through the static convert:
 * face, nickname, region and regionFlag for both provider and user. It implements Serializable and
 * holds only Strings, so it can be serialised whole, including inside MatchEventInfo.
 */
package com.ralmelia.line.model.match;

import java.io.Serializable;

public class CustomMatchInfo implements Serializable {
    private String providerFace;
    private String providerNickName;
    private String providerRegion;
    private String providerRegionFlag;
    private String userFace;
    private String userNickName;
    private String userRegion;
    private String userRegionFlag;

    public String getProviderFace() {
        return providerFace;
    }

    public String getProviderNickName() {
        return providerNickName;
    }

    public String getProviderRegion() {
        return providerRegion;
    }

    public String getProviderRegionFlag() {
        return providerRegionFlag;
    }

    public String getUserFace() {
        return userFace;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getUserRegion() {
        return userRegion;
    }

    public String getUserRegionFlag() {
        return userRegionFlag;
    }

    /**
     * Copies these eight strings and drops the ids, tags, rtc data and channel fields.
     * getProvider() and getUser() must both be non-null, or a NullPointerException is thrown. Null
     * strings inside them are copied as null.
     */
    public static CustomMatchInfo convert(RtmMatchInfo matchInfo) {
        CustomMatchInfo info = new CustomMatchInfo();
        info.providerFace = matchInfo.getProvider().getFace();
        info.providerNickName = matchInfo.getProvider().getNickName();
        info.providerRegion = matchInfo.getProvider().getRegion();
        info.providerRegionFlag = matchInfo.getProvider().getRegionFlag();
        info.userFace = matchInfo.getUser().getFace();
        info.userNickName = matchInfo.getUser().getNickName();
        info.userRegion = matchInfo.getUser().getRegion();
        info.userRegionFlag = matchInfo.getUser().getRegionFlag();
        return info;
    }
}
