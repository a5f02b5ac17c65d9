/*
 * Pairs an int event code with the TalkChannelInfo it concerns. The only constructor takes both
 * values, and the fields are public, so they can be changed directly or through the setters.
 */
package com.ralmelia.line.model.chat;

public class InviteEventInfo {
    public int eventCode;
    public TalkChannelInfo channelInfo;

    public InviteEventInfo(int eventCode, TalkChannelInfo channelInfo) {
        this.eventCode = eventCode;
        this.channelInfo = channelInfo;
    }

    public TalkChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public int getEventCode() {
        return eventCode;
    }

    public void setChannelInfo(TalkChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }
}
