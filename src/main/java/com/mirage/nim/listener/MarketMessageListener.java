package com.mirage.nim.listener;

import com.mirage.nim.entity.MsgReplyInfo;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * Market (strategy) messages of the chat: one arrived with its quick replies, or one is to be
 * answered.
 */
public interface MarketMessageListener {
    void onMarketMsgListener(int size, IMMessage imMessage, List<MsgReplyInfo> replyInfoList);

    void onMarketMsgReply(IMMessage imMessage);
}
