/*
 * Read-only description of a match. It holds the channel id, order type, rtc channel name, an
 * OrderDataInfo as channelInfo, and the two matched parties as the nested User and Provider types.
 * CustomMatchInfo.convert reads face, nickName, region and regionFlag from both parties. Those
 * getters match in shape, though the nested classes are separate types with no common parent.
 */
package com.ralmelia.line.model.match;

import com.ralmelia.line.model.chat.OrderDataInfo;
import com.ralmelia.line.model.discover.LabelInfo;

import java.util.List;

public class RtmMatchInfo {
    private String channelId;
    private String orderType;
    private String rtcChannelName;
    private User user;
    private Provider provider;
    /**
     * An OrderDataInfo object, distinct from the channelId and rtcChannelName strings above.
     */
    private OrderDataInfo channelInfo;

    public String getChannelId() {
        return channelId;
    }

    public OrderDataInfo getChannelInfo() {
        return channelInfo;
    }

    public String getOrderType() {
        return orderType;
    }

    public Provider getProvider() {
        return provider;
    }

    public String getRtcChannelName() {
        return rtcChannelName;
    }

    public User getUser() {
        return user;
    }

    /**
     * The user side. Unlike Provider it carries rtcUid and rtcToken and has no source. rtcUid is
     * an int, so a missing value reads as 0 rather than null.
     */
    public static class User {
        private String userId;
        private String imId;
        private String nickName;
        private String face;
        private String region;
        private String regionFlag;
        private List<LabelInfo> tags;
        private int rtcUid;
        private String rtcToken;

        public String getFace() {
            return face;
        }

        public String getImId() {
            return imId;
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

        public String getRtcToken() {
            return rtcToken;
        }

        public int getRtcUid() {
            return rtcUid;
        }

        public List<LabelInfo> getTags() {
            return tags;
        }

        public String getUserId() {
            return userId;
        }
    }

    /**
     * The provider side, with a source string in place of the user's rtc fields. Its tags list is
     * null by default, and the getter returns the stored list itself.
     */
    public static class Provider {
        private String userId;
        private String imId;
        private String nickName;
        private String face;
        private String region;
        private String regionFlag;
        private List<LabelInfo> tags;
        private String source;

        public String getFace() {
            return face;
        }

        public String getImId() {
            return imId;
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

        public String getSource() {
            return source;
        }

        public List<LabelInfo> getTags() {
            return tags;
        }

        public String getUserId() {
            return userId;
        }
    }
}
