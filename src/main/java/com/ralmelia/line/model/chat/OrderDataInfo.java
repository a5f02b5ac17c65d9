/*
 * Serializable order state for a call channel: three long timing values, a status string and a
 * message. TalkChannelInfo keeps one in orderData, and its match-based convertCall fills it from
 * the notification payload. Long fields default to 0 and strings to null when no value is
 * supplied.
 */
package com.ralmelia.line.model.chat;

import java.io.Serializable;

public class OrderDataInfo implements Serializable {
    private long countdown; // 倒计时(s)
    private long tipsTime;
    private long reduceCardTime;
    private String status;
    private String msg;

    public long getCountdown() {
        return countdown;
    }

    public String getMsg() {
        return msg;
    }

    public long getReduceCardTime() {
        return reduceCardTime;
    }

    public String getStatus() {
        return status;
    }

    public long getTipsTime() {
        return tipsTime;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setReduceCardTime(long reduceCardTime) {
        this.reduceCardTime = reduceCardTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTipsTime(long tipsTime) {
        this.tipsTime = tipsTime;
    }
}
