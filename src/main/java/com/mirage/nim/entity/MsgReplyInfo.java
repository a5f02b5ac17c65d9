/*
 * Holder for one entry of a reply list: content and id can be changed, recordDetailId only read;
 * all three stay null until set.
 */
package com.mirage.nim.entity;

/**
 * A quick reply offered with a market message (remote extension key "replyList").
 */
public class MsgReplyInfo {

    private String id;
    private String recordDetailId;
    private String content;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getRecordDetailId() {
        return recordDetailId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }
}
