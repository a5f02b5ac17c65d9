/*
 * Read-only figures for the user centre: identity, language, LabelInfo tags, following and
 * follower counts, balance and match card count. The counts are ints that default to 0.
 */
package com.ralmelia.line.model.user;

import com.ralmelia.line.model.discover.LabelInfo;

import java.util.List;

public class UserCenterInfo {
    private String userId;
    private String nickName;
    private String face;
    private String language;
    private List<LabelInfo> tagList;
    private int following;
    private int followers;
    /**
     * A String here, unlike the double in UserBalanceInfo, so any arithmetic on it needs parsing
     * first.
     */
    private String userBalance;
    private int matchCard;

    public String getFace() {
        return face;
    }

    public int getFollowers() {
        return followers;
    }

    public int getFollowing() {
        return following;
    }

    public String getLanguage() {
        return language;
    }

    public int getMatchCard() {
        return matchCard;
    }

    public String getNickName() {
        return nickName;
    }

    public List<LabelInfo> getTagList() {
        return tagList;
    }

    public String getUserBalance() {
        return userBalance;
    }

    public String getUserId() {
        return userId;
    }
}
