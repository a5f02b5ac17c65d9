/*
 * Builds its row in code: a horizontal LinearLayout holding the left portrait, a weighted vertical
 * bubble and the right portrait. bind shows or hides each part for one message, while
 * setTranslation writes to a map shared by all holders of the list, so a recycled holder shows the
 * same translation when the message is bound again. Clicks on portraits and buttons go to one
 * listener together with this holder, and the listener reads the message through getMessage.
 */
package com.mirage.nim.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cechat.face.R;
import com.mirage.nim.api.ChatItemClickListener;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

/**
 * One chat row: the peer's portrait on the left for incoming messages, the user's on the right
 * for outgoing ones, the text or image between, and under incoming text a translate button, the
 * translation and, while the user has not charged yet, a top-up button.
 */
public class ChatViewHolderBase extends RecyclerView.ViewHolder {

    private final ImageView portraitLeft;
    private final ImageView portraitRight;
    private final TextView contentView;
    private final ImageView imageView;
    private final TextView translationView;
    private final ImageView translateButton;
    private final ImageView topUpButton;
    /**
     * Shared with the panel and every other holder; bind reads it and setTranslation writes it.
     */
    private final Map<String, String> translations;
    /**
     * Set by bind; null until the first bind.
     */
    private IMMessage message;

    /** translations: the translated texts of the list, by message uuid. */
    public ChatViewHolderBase(@NonNull Context context, ChatItemClickListener listener, Map<String, String> translations) {
        super(new LinearLayout(context));
        this.translations = translations;
        LinearLayout row = (LinearLayout) itemView;
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 8dp in pixels: e.g. density 2.0 gives 16px, so portraits are 80px square and images at
        // most 320px tall.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        portraitLeft = portrait(context, R.id.message_item_portrait_left, pad * 5);
        portraitRight = portrait(context, R.id.message_item_portrait_right, pad * 5);
        LinearLayout bubble = new LinearLayout(context);
        bubble.setOrientation(LinearLayout.VERTICAL);
        bubble.setPadding(pad, 0, pad, 0);
        contentView = new TextView(context);
        imageView = new ImageView(context);
        // setMaxHeight below takes effect only with adjustViewBounds on, which also keeps the
        // image's aspect ratio.
        imageView.setAdjustViewBounds(true);
        imageView.setMaxHeight(pad * 20);
        translationView = new TextView(context);
        // The view ids set here tell the click listener which part was tapped.
        translateButton = button(context, R.id.nim_message_item_translation, android.R.drawable.ic_menu_sort_alphabetically);
        topUpButton = button(context, R.id.message_item_top_up, android.R.drawable.ic_menu_add);
        bubble.addView(contentView);
        bubble.addView(imageView);
        bubble.addView(translationView);
        bubble.addView(translateButton);
        bubble.addView(topUpButton);
        row.addView(portraitLeft);
        // Width 0 with weight 1 lets the bubble take all space left between the two portraits.
        row.addView(bubble, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(portraitRight);
        // listener is checked at click time, so a null listener just ignores clicks.
        for (View view : new View[]{portraitLeft, portraitRight, translateButton, topUpButton}) {
            view.setOnClickListener(v -> {
                if (listener != null) listener.onClickListener(v, this);
            });
        }
    }

    private static ImageView portrait(Context context, int id, int size) {
        ImageView view = button(context, id, R.mipmap.fc_user_ic_def_avatar);
        view.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        return view;
    }

    private static ImageView button(Context context, int id, int image) {
        ImageView view = new ImageView(context);
        view.setId(id);
        view.setImageResource(image);
        return view;
    }

    /** Shows message; topUp: the user has not made a first charge yet. */
    public void bind(IMMessage message, boolean topUp) {
        this.message = message;
        boolean in = message.getDirect() == MsgDirectionEnum.In;
        boolean image = message.getMsgType() == MsgTypeEnum.image;
        ((LinearLayout) itemView).setGravity(in ? Gravity.START : Gravity.END);
        // INVISIBLE rather than GONE keeps the unused portrait's space, so both sides keep the
        // same inset.
        portraitLeft.setVisibility(in ? View.VISIBLE : View.INVISIBLE);
        portraitRight.setVisibility(in ? View.INVISIBLE : View.VISIBLE);
        // Text is set even for images, where contentView is then hidden.
        contentView.setText(message.getContent());
        contentView.setVisibility(image ? View.GONE : View.VISIBLE);
        imageView.setVisibility(image ? View.VISIBLE : View.GONE);
        if (image) {
            // The cast assumes image-type messages carry an ImageAttachment.
            ImageAttachment attachment = (ImageAttachment) message.getAttachment();
            Glide.with(imageView).load(attachment.getUrl()).into(imageView);
        }
        // Looked up on every bind; a missing entry gives null and hides the view, so a recycled
        // holder drops the previous message's translation.
        String translation = translations.get(message.getUuid());
        translationView.setText(translation);
        translationView.setVisibility(translation == null ? View.GONE : View.VISIBLE);
        // Translation is offered only for incoming text, top-up only on incoming rows while topUp
        // is true.
        translateButton.setVisibility(in && !image ? View.VISIBLE : View.GONE);
        topUpButton.setVisibility(in && topUp ? View.VISIBLE : View.GONE);
    }

    public IMMessage getMessage() {
        return message;
    }

    /** Shows the translation of the message under it. */
    public void setTranslation(String text) {
        // Requires bind to have run, since message is null before it.
        translations.put(message.getUuid(), text);
        translationView.setText(text);
        translationView.setVisibility(View.VISIBLE);
    }
}
