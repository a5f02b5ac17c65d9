/*
 * Holds the common envelope of a custom notice: app id, event type, notice id, a long notifyMs
 * value, an untyped payload and an int product id. Every field starts at null or 0 until its
 * setter runs.
 */
package com.ralmelia.line.model.chat;

public class BaseCustomInfo {
    private String appId;
    private String eventType;// 消息自定义属性
    private String noticeId;
    private long notifyMs;  // 发送时间戳
    /**
     * payload is a plain Object, so readers must cast it themselves; nothing here ties its runtime
     * type to eventType.
     */
    private Object payload;
    private int productId;

    public String getAppId() {
        return appId;
    }

    public String getEventType() {
        return eventType;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public long getNotifyMs() {
        return notifyMs;
    }

    public Object getPayload() {
        return payload;
    }

    public int getProductId() {
        return productId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setNotifyMs(long notifyMs) {
        this.notifyMs = notifyMs;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
}
