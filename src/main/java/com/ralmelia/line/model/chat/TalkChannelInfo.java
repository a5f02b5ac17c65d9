/*
 * Holds one call channel's state: RTC join data, both parties' profiles, tip text and order data.
 * Three static factories fill it from different sources. The match-based convertCall fills both
 * sides from the payload's user and provider. convertMarketCall fills the caller from the
 * notification and the callee from the account manager's current user. The request-based
 * convertCall fills only the callee side. Any field a factory does not set keeps its default, and
 * bizSource starts as "1". OrderDataInfo is Serializable, so serializing this object can write it
 * along with the rest.
 */
package com.ralmelia.line.model.chat;

import com.ralmelia.line.model.discover.LabelInfo;
import com.ralmelia.line.model.match.RtmMatchInfo;
import com.ralmelia.line.model.match.RtmNotifyInfo;
import com.ralmelia.line.model.rtc.RtmMarketCallInfo;

import manager.AccountManager;

import java.io.Serializable;
import java.util.List;

public class TalkChannelInfo implements Serializable {
    private String id;
    /**
     * The default is "1". The match-based convertCall sets "2", convertMarketCall sets "4" or "1"
     * depending on the event type, and the request-based convertCall copies the request's value,
     * which may be null.
     */
    private String bizSource = "1"; // 来源方式
    private String orderId;
    private String orderType;
    /**
     * Only the match-based convertCall sets this, to "2"; the other factories and constructors
     * leave it null.
     */
    private String rtcChannelType; // 语音视频
    private String rtcChannelName;
    /**
     * rtcUid and rtcToken are set together only by the match-based convertCall, from the payload's
     * user; elsewhere they stay 0 and null.
     */
    private int rtcUid;
    private String rtcToken;
    /**
     * Both convertCall methods set this to 1 and convertMarketCall sets 3; the plain constructors
     * leave it at 0.
     */
    private int callStatus;
    private String acceptTipsMsg;   // 会面限定提示语
    private String tipsMsg; // 倒计时提示语
    private String acceptTipsStatus; // 会面限定提示状态
    private String tipsStatus;  // 提示状态
    private String fromUserId;
    private String fromUserImId;
    private String fromNickName;
    private String fromFace;
    private String fromVideoFace;
    private List<LabelInfo> fromTags;
    private String toUserId;
    private String toUserImId;
    private String toNickName;
    private String toFace;
    private List<LabelInfo> toTags;
    private String toVideoFace;
    private String pageSource; // 来源页面
    private String toUserSource;
    /**
     * Set to 1 by the match-based convertCall and 0 by the request-based one. convertMarketCall
     * leaves it at the default 0, so a value of 0 alone does not tell those two cases apart.
     */
    private int callHandler;
    private String price;
    /**
     * tipsCountdown is an int while tipsTime is a long. No factory sets either one, and the same
     * holds for the four tip text fields, so they stay 0 or null until their setters run.
     */
    private int tipsCountdown;
    private long tipsTime;
    /**
     * Only the match-based convertCall fills this.
     */
    private OrderDataInfo orderData;

    // Builds a video call channel from an RTM match notification.
    public static TalkChannelInfo convertCall(RtmNotifyInfo<RtmMatchInfo> rtmNotifyInfo) {
        // Each chain below dereferences getPayload(), getUser() and getProvider() without a null
        // check. The notification, its payload, user and provider must therefore all be non-null,
        // or a NullPointerException ends the conversion.
        TalkChannelInfo channelInfo = new TalkChannelInfo();
        // id comes from getChannelId(), while orderData at the end comes from a different getter,
        // getChannelInfo().
        channelInfo.setId(rtmNotifyInfo.getPayload().getChannelId());
        channelInfo.setOrderType(rtmNotifyInfo.getPayload().getOrderType());
        // The RTC type is fixed at "2" rather than read from the payload. callStatus 1, bizSource
        // "2" and callHandler 1 below are constants in the same way.
        channelInfo.setRtcChannelType("2");
        channelInfo.setRtcChannelName(rtmNotifyInfo.getPayload().getRtcChannelName());
        // The RTC uid and token come from the payload's user, the same object whose profile fills
        // the from* fields below.
        channelInfo.setRtcUid(rtmNotifyInfo.getPayload().getUser().getRtcUid());
        channelInfo.setRtcToken(rtmNotifyInfo.getPayload().getUser().getRtcToken());
        channelInfo.setCallStatus(1);
        channelInfo.setBizSource("2");
        channelInfo.setCallHandler(1);
        channelInfo.setFromUserId(rtmNotifyInfo.getPayload().getUser().getUserId());
        channelInfo.setFromUserImId(rtmNotifyInfo.getPayload().getUser().getImId());
        channelInfo.setFromNickName(rtmNotifyInfo.getPayload().getUser().getNickName());
        channelInfo.setFromFace(rtmNotifyInfo.getPayload().getUser().getFace());
        channelInfo.setFromTags(rtmNotifyInfo.getPayload().getUser().getTags());
        // The to* fields, including toUserSource, come from the provider; toVideoFace is not set
        // here and stays null.
        channelInfo.setToUserId(rtmNotifyInfo.getPayload().getProvider().getUserId());
        channelInfo.setToUserImId(rtmNotifyInfo.getPayload().getProvider().getImId());
        channelInfo.setToNickName(rtmNotifyInfo.getPayload().getProvider().getNickName());
        channelInfo.setToFace(rtmNotifyInfo.getPayload().getProvider().getFace());
        channelInfo.setToTags(rtmNotifyInfo.getPayload().getProvider().getTags());
        channelInfo.setToUserSource(rtmNotifyInfo.getPayload().getProvider().getSource());
        channelInfo.setOrderData(rtmNotifyInfo.getPayload().getChannelInfo());
        return channelInfo;
    }

    // Builds an incoming market call channel; the current user is the callee.
    public static TalkChannelInfo convertMarketCall(RtmNotifyInfo<RtmMarketCallInfo> rtmNotifyInfo) {
        // rtcChannelType, rtcChannelName, rtcUid, rtcToken, callHandler, orderType and orderData
        // are never set in this method and keep their defaults.
        TalkChannelInfo channelInfo = new TalkChannelInfo();
        channelInfo.setId(rtmNotifyInfo.getPayload().getId());
        // This factory uses 3, where both convertCall methods use 1.
        channelInfo.setCallStatus(3);
        // Calling equalsIgnoreCase on the literal means a null event type does not throw and falls
        // through to "1". Matching ignores case, so "rtc_sales_notice" also gives "4".
        if ("RTC_SALES_NOTICE".equalsIgnoreCase(rtmNotifyInfo.getEventType())) {
            channelInfo.setBizSource("4");
        } else {
            channelInfo.setBizSource("1");
        }
        channelInfo.setFromUserId(rtmNotifyInfo.getPayload().getUserId());
        channelInfo.setFromUserImId(rtmNotifyInfo.getPayload().getUserImId());
        channelInfo.setFromNickName(rtmNotifyInfo.getPayload().getNickName());
        channelInfo.setFromFace(rtmNotifyInfo.getPayload().getFace());
        channelInfo.setFromVideoFace(rtmNotifyInfo.getPayload().getFaceVideo());
        channelInfo.setFromTags(rtmNotifyInfo.getPayload().getTags());
        // The payload's source is stored as toUserSource, even though every other payload value in
        // this method goes into a from* field.
        channelInfo.setToUserSource(rtmNotifyInfo.getPayload().getSource());

        // The callee side is the signed-in account. getInstance().getUserInfo() is called four
        // times and must return non-null each time. toTags and toVideoFace are left null.
        channelInfo.setToUserId(AccountManager.getInstance().getUserInfo().getUserId());
        channelInfo.setToUserImId(AccountManager.getInstance().getUserInfo().getImId());
        channelInfo.setToNickName(AccountManager.getInstance().getUserInfo().getNickName());
        channelInfo.setToFace(AccountManager.getInstance().getUserInfo().getFace());
        return channelInfo;
    }

    public String getAcceptTipsMsg() {
        return acceptTipsMsg;
    }

    public String getAcceptTipsStatus() {
        return acceptTipsStatus;
    }

    public String getBizSource() {
        return bizSource;
    }

    public int getCallHandler() {
        return callHandler;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public String getFromFace() {
        return fromFace;
    }

    public String getFromNickName() {
        return fromNickName;
    }

    public List<LabelInfo> getFromTags() {
        return fromTags;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getFromUserImId() {
        return fromUserImId;
    }

    public String getFromVideoFace() {
        return fromVideoFace;
    }

    public String getId() {
        return id;
    }

    public OrderDataInfo getOrderData() {
        return orderData;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPageSource() {
        return pageSource;
    }

    public String getPrice() {
        return price;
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

    public int getTipsCountdown() {
        return tipsCountdown;
    }

    public String getTipsMsg() {
        return tipsMsg;
    }

    public String getTipsStatus() {
        return tipsStatus;
    }

    public long getTipsTime() {
        return tipsTime;
    }

    public String getToFace() {
        return toFace;
    }

    public String getToNickName() {
        return toNickName;
    }

    public List<LabelInfo> getToTags() {
        return toTags;
    }

    public String getToUserId() {
        return toUserId;
    }

    public String getToUserImId() {
        return toUserImId;
    }

    public String getToUserSource() {
        return toUserSource;
    }

    public String getToVideoFace() {
        return toVideoFace;
    }

    public void setAcceptTipsMsg(String acceptTipsMsg) {
        this.acceptTipsMsg = acceptTipsMsg;
    }

    public void setAcceptTipsStatus(String acceptTipsStatus) {
        this.acceptTipsStatus = acceptTipsStatus;
    }

    public void setBizSource(String bizSource) {
        this.bizSource = bizSource;
    }

    public void setCallHandler(int callHandler) {
        this.callHandler = callHandler;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public void setFromFace(String fromFace) {
        this.fromFace = fromFace;
    }

    public void setFromNickName(String fromNickName) {
        this.fromNickName = fromNickName;
    }

    public void setFromTags(List<LabelInfo> fromTags) {
        this.fromTags = fromTags;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setFromUserImId(String fromUserImId) {
        this.fromUserImId = fromUserImId;
    }

    public void setFromVideoFace(String fromVideoFace) {
        this.fromVideoFace = fromVideoFace;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderData(OrderDataInfo orderData) {
        this.orderData = orderData;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public void setTipsCountdown(int tipsCountdown) {
        this.tipsCountdown = tipsCountdown;
    }

    public void setTipsMsg(String tipsMsg) {
        this.tipsMsg = tipsMsg;
    }

    public void setTipsStatus(String tipsStatus) {
        this.tipsStatus = tipsStatus;
    }

    public void setTipsTime(long tipsTime) {
        this.tipsTime = tipsTime;
    }

    public void setToFace(String toFace) {
        this.toFace = toFace;
    }

    public void setToNickName(String toNickName) {
        this.toNickName = toNickName;
    }

    public void setToTags(List<LabelInfo> toTags) {
        this.toTags = toTags;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setToUserImId(String toUserImId) {
        this.toUserImId = toUserImId;
    }

    public void setToUserSource(String toUserSource) {
        this.toUserSource = toUserSource;
    }

    public void setToVideoFace(String toVideoFace) {
        this.toVideoFace = toVideoFace;
    }

    /**
     * Every field starts at its default except bizSource, which is initialised to "1".
     */
    public TalkChannelInfo() {

    }

    /**
     * Sets only the channel name; every other field defaults as in the no-arg constructor, with
     * bizSource still "1".
     */
    public TalkChannelInfo(String rtcChannelName) {
        this.rtcChannelName = rtcChannelName;
    }

    // Builds an outgoing call channel from a call request.
    public static TalkChannelInfo convertCall(ReqCallInfo callInfo) {
        // Fills only the callee side, bizSource, pageSource and two constants; id, the RTC fields
        // and the from* fields keep their defaults. The two convertCall overloads are chosen by
        // argument type at compile time, so convertCall(null) without a cast does not compile.
        TalkChannelInfo channelInfo = new TalkChannelInfo();
        channelInfo.setCallStatus(1);
        channelInfo.setBizSource(callInfo.getBizSource());
        channelInfo.setCallHandler(0);
        channelInfo.setPageSource(callInfo.getPageSource());
        channelInfo.setToUserId(callInfo.getToUserId());
        // The request's imId becomes toUserImId. The request's type and toUserVideo are not copied
        // into the channel.
        channelInfo.setToUserImId(callInfo.getImId());
        channelInfo.setToUserSource(callInfo.getToUserSource());
        channelInfo.setToNickName(callInfo.getToUserName());
        channelInfo.setToFace(callInfo.getToUserFace());
        channelInfo.setToTags(callInfo.getTags());
        return channelInfo;
    }
}
