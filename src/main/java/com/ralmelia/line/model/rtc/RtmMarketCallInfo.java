/*
 * Read-only record of a user tied to a call entry. It holds the entry id and type, userId and
 * userImId, nickname, face and faceVideo, source, and LabelInfo tags. The im id field is named
 * userImId here, not imId as in the other user models.
 */
package com.ralmelia.line.model.rtc;

import com.ralmelia.line.model.discover.LabelInfo;

import java.util.List;

public class RtmMarketCallInfo {
    private String id;
    private String userId;
    private String userImId;
    private String nickName;
    private String face;
    private String faceVideo;
    private String source;
    /**
     * Null by default; the getter returns this list itself.
     */
    private List<LabelInfo> tags;
    private String type;

    public String getFace() {
        return face;
    }

    public String getFaceVideo() {
        return faceVideo;
    }

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSource() {
        return source;
    }

    public List<LabelInfo> getTags() {
        return tags;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserImId() {
        return userImId;
    }
}
