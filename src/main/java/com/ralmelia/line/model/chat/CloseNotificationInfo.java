/*
 * Read-only reason and channel name; nothing in this class assigns them, so both start null.
 */
package com.ralmelia.line.model.chat;

public class CloseNotificationInfo {
    private String reason;
    private String channelName;

    public String getChannelName() {
        return channelName;
    }

    public String getReason() {
        return reason;
    }
}
