/*
 * Holds a call's status and its RTC join data: channel name, channel type and token, an int RTC
 * uid and a long signal uid. Each field is public as well as exposed through a getter and setter,
 * so code can write a field directly without going through its setter. Unset strings stay null,
 * and unset numbers stay 0.
 */
package com.ralmelia.line.model.chat;

public class AnswerCallInfo {
    public int callStatus;
    public String rtcChannelName;
    public String rtcChannelType;
    public String rtcToken;
    /**
     * rtcUid is an int while signalUid is a long, so keep these types when copying values into or
     * out of this object.
     */
    public int rtcUid;
    public long signalUid;

    public int getCallStatus() {
        return callStatus;
    }

    public String getRtcChannelName() {
        return rtcChannelName;
    }

    public String getRtcChannelType() {
        return rtcChannelType;
    }

    public String getRtcToken() {
        return rtcToken;
    }

    public int getRtcUid() {
        return rtcUid;
    }

    public long getSignalUid() {
        return signalUid;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public void setRtcChannelName(String rtcChannelName) {
        this.rtcChannelName = rtcChannelName;
    }

    public void setRtcChannelType(String rtcChannelType) {
        this.rtcChannelType = rtcChannelType;
    }

    public void setRtcToken(String rtcToken) {
        this.rtcToken = rtcToken;
    }

    public void setRtcUid(int rtcUid) {
        this.rtcUid = rtcUid;
    }

    public void setSignalUid(long signalUid) {
        this.signalUid = signalUid;
    }
}
