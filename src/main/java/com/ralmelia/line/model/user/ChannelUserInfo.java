/*
 * Read-only identity of a user in a channel: user id, im id, nickname, face and LabelInfo tags.
 * Every reference, the tags list included, is null by default.
 */
package com.ralmelia.line.model.user;

import com.ralmelia.line.model.discover.LabelInfo;

import java.util.List;

public class ChannelUserInfo {
    private String userId;
    private String imId;
    private String nickName;
    private String face;
    private List<LabelInfo> tags;

    public String getFace() {
        return face;
    }

    public String getImId() {
        return imId;
    }

    public String getNickName() {
        return nickName;
    }

    public List<LabelInfo> getTags() {
        return tags;
    }

    public String getUserId() {
        return userId;
    }
}
