/*
 * Lists quick-reply entries, binding each MsgReplyInfo's content into the text view of a single
 * item layout; the adapter keeps no other state.
 */
package com.ralmelia.line.cwbiz.chat.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cechat.face.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mirage.nim.entity.MsgReplyInfo;

/**
 * 快捷回复
 */
public class FcMarketMsgAdapter extends BaseQuickAdapter<MsgReplyInfo, BaseViewHolder> {

    public FcMarketMsgAdapter(Context context) {
        super(R.layout.fc_message_dialog_market_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MsgReplyInfo item) {
        // The content is shown as-is, with no trimming or formatting.
        helper.setText(R.id.tv_market_msg, item.getContent());
    }
}
