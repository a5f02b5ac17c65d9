/*
 * Binds each chat message into a row showing its text and, when the message's remote extension
 * turns translation on, a translated line under a divider. convert parses the extension JSON into
 * MsgExpInfo and picks the status field by direction: incoming messages check the to-status and
 * outgoing messages the from-status. Only the value "1" shows the translation. When the
 * translation is shown, the divider is resized to span the wider of the two texts.
 */
package com.ralmelia.line.cwbiz.chat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cechat.face.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mirage.nim.entity.MsgExpInfo;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import util.JsonUtils;

import ui.DensityUtils;

public class FcCallMsgAdapter extends BaseQuickAdapter<IMMessage, BaseViewHolder> {

    /**
     * Used only to convert dp values to pixels for the divider's height and margins.
     */
    public Context context;

    public FcCallMsgAdapter (Context context) {
        super(R.layout.fc_chat_video_msg_item);
        this.context = context;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, IMMessage item) {
        TextView originalTextView = helper.getView(R.id.original_content_tv);
        View divider = helper.getView(R.id.divider_view);
        TextView translatedTextView = helper.getView(R.id.transition_content_tv);
        // The original text is set before the extension check, so it shows even when the message
        // has no remote extension; such a message hides the translation views.
        originalTextView.setText(item.getContent());
        if (item.getRemoteExtension() == null) {
            hideTranslation(translatedTextView, divider);
            return;
        }

        MsgExpInfo msgExpInfo = JsonUtils.convert(item.getRemoteExtension(), MsgExpInfo.class);
        if (item.getDirect() == MsgDirectionEnum.In) {
            if ("1".equals(msgExpInfo.getToTranslationStatus())) {
                //show translate content
                showTranslation(translatedTextView, divider, msgExpInfo.getTranslationMsg());
                // Runs after showTranslation so the translated text is already set when it is
                // measured.
                adjustDividerWidth(translatedTextView, divider, originalTextView);
            } else {
                //hide translate content
                hideTranslation(translatedTextView, divider);
            }
        } else if (item.getDirect() == MsgDirectionEnum.Out) {
            if ("1".equals(msgExpInfo.getFromTranslationStatus())) {
                //show translate content
                showTranslation(translatedTextView, divider, msgExpInfo.getTranslationMsg());
                adjustDividerWidth(translatedTextView, divider, originalTextView);
            } else {
                //hide translate content
                hideTranslation(translatedTextView, divider);
            }
        }
    }

    /**
     * Measures both text views with UNSPECIFIED specs, so each reports the width its text needs on
     * one line with no parent limit, and gives the divider the larger of the two. For example, a
     * translation measuring 240 px and an original of 180 px gives a 240 px divider, 1 dp high
     * with 15 dp of margin above and below.
     */
    public void adjustDividerWidth(TextView translatedTextView, View divider, TextView originalTextView) {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        translatedTextView.measure(widthMeasureSpec, heightMeasureSpec);

        int translatedTextWidth = translatedTextView.getMeasuredWidth();

        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        originalTextView.measure(widthMeasureSpec, heightMeasureSpec);

        int originalTextWidth = originalTextView.getMeasuredWidth();

        int maxWidth = Math.max(translatedTextWidth, originalTextWidth);

        // Update the width of the divider
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(maxWidth, DensityUtils.dp2px(context, 1.0F));
        layoutParams.setMargins(0, DensityUtils.dp2px(context, 15.0F), 0, DensityUtils.dp2px(context, 15.0F));

        // Set the divider width
        divider.setLayoutParams(layoutParams);
    }

    public void hideTranslation(TextView translatedTextView, View divider) {
        // GONE rather than INVISIBLE, so the hidden views take no space in the row.
        translatedTextView.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
    }

    public void showTranslation(TextView translatedTextView, View divider, String msg) {
        translatedTextView.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        // Text is set after visibility, so a null translation leaves the view visible but empty.
        translatedTextView.setText(msg);
    }
}
