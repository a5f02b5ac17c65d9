// Stands in for the NetEase IM SDK message (com.netease.nimlib.sdk.msg.model.IMMessage); each account holds its own copy.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;

/**
 * IMMessage is an interface in the SDK. Here it is a class: its constructor fixes the id, session,
 * type and time, direction starts as Out and status as sending, and each setter only writes its
 * field.
 */
public class IMMessage {
    private final String uuid;
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final MsgTypeEnum msgType;
    private final long time;
    private String fromAccount;
    private String content;
    private MsgDirectionEnum direct = MsgDirectionEnum.Out;
    private MsgStatusEnum status = MsgStatusEnum.sending;
    private MsgAttachment attachment;
    private Map<String, Object> remoteExtension;

    public IMMessage(String uuid, String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, long time) {
        this.uuid = uuid;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.time = time;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    public String getContent() {
        return content;
    }

    public MsgDirectionEnum getDirect() {
        return direct;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public MsgStatusEnum getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDirect(MsgDirectionEnum direct) {
        this.direct = direct;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }
}
