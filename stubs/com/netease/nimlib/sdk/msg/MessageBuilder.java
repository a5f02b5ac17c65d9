// Stands in for the NetEase IM SDK message factory (com.netease.nimlib.sdk.msg.MessageBuilder).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.UUID;

public class MessageBuilder {
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        IMMessage message = new IMMessage(UUID.randomUUID().toString(), sessionId, sessionType, MsgTypeEnum.text, System.currentTimeMillis());
        message.setContent(text);
        return message;
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        IMMessage message = new IMMessage(UUID.randomUUID().toString(), sessionId, sessionType, MsgTypeEnum.image, System.currentTimeMillis());
        message.setAttachment(new ImageAttachment(file.getPath(), file.toURI().toString(), displayName));
        return message;
    }

    /**
     * An anchor for queryMessageListEx: time 0 means "from the newest".
     */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return new IMMessage(UUID.randomUUID().toString(), sessionId, sessionType, MsgTypeEnum.undef, time);
    }
}
