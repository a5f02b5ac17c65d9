// Stands in for the NetEase IM SDK recent session (com.netease.nimlib.sdk.msg.model.RecentContact): a snapshot of one session.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * RecentContact is an interface in the SDK. This class reads the content, sender, type and time
 * from the stored last message.
 */
public class RecentContact {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private final int unreadCount;
    private final IMMessage last;

    public RecentContact(String contactId, SessionTypeEnum sessionType, int unreadCount, IMMessage last) {
        this.contactId = contactId;
        this.sessionType = sessionType;
        this.unreadCount = unreadCount;
        this.last = last;
    }

    public String getContactId() {
        return contactId;
    }

    public String getContent() {
        return last.getContent();
    }

    public String getFromAccount() {
        return last.getFromAccount();
    }

    public MsgTypeEnum getMsgType() {
        return last.getMsgType();
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public long getTime() {
        return last.getTime();
    }
}
