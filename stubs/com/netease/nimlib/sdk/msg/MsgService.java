// Stands in for the NetEase IM SDK message service (com.netease.nimlib.sdk.msg.MsgService), acting for the logged-in account.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {
    String MSG_CHATTING_ACCOUNT_ALL = "all";
    String MSG_CHATTING_ACCOUNT_NONE = null;

    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    InvocationFuture<List<RecentContact>> queryRecentContacts();

    InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc);

    void clearUnreadCount(String account, SessionTypeEnum sessionType);

    int getTotalUnreadCount();

    /**
     * Messages arriving in the chatting session (or any, for ALL) count as read.
     */
    void setChattingAccount(String account, SessionTypeEnum sessionType);
}
