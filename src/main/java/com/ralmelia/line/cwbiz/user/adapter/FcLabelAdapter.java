/*
 * Binds a tag chip: a left-to-right gradient background when the label gives both colors, else a
 * default drawable. The label type decides whether the chip shows an icon, text or both, and the
 * text color comes from a resource id passed in by the owner.
 */
package com.ralmelia.line.cwbiz.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;

import com.cechat.face.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralmelia.line.model.discover.LabelInfo;

import ui.DrawableUtils;
import image.ImageLoader;

public class FcLabelAdapter extends BaseQuickAdapter<LabelInfo, BaseViewHolder> {

    /**
     * A color resource id, not a color value; convert resolves it with getColor each time it binds
     * a row with text.
     */
    public int textColor;

    public FcLabelAdapter(Context context, int textColor) {
        super(R.layout.fc_user_person_item_label);
        this.textColor = textColor;
    }

    @Override
    public void convert(BaseViewHolder helper, LabelInfo item) {
        // The gradient is applied only when both colors are given; otherwise the layout's
        // background is put back. Color.parseColor throws IllegalArgumentException on a string it
        // cannot parse.
        LinearLayout tagRoot = helper.getView(R.id.llt_root_tag);
        if (item.getStartColor() != null && item.getEndColor() != null) {
            int[] colors = {Color.parseColor(item.getStartColor()), Color.parseColor(item.getEndColor())};
            Drawable drawable = DrawableUtils.createGradientDrawable(colors,
                    GradientDrawable.Orientation.LEFT_RIGHT, 0, 999);
            tagRoot.setBackground(drawable);
        } else {
            tagRoot.setBackgroundResource(R.drawable.fc_ph_button);
        }

        // Type 3 shows icon and text, 2 shows only text, 1 shows only the icon. Any other type
        // changes neither view, so a recycled chip keeps the visibility from its last bind.
        switch (item.getType()) {
            case 3:
                helper.setGone(R.id.iv_icon, false);
                helper.setGone(R.id.tv_value, false);
                helper.setText(R.id.tv_value, item.getText());
                helper.setTextColor(R.id.tv_value, DrawableUtils.getResources().getColor(textColor));
                ImageLoader.loadIcon(helper.getView(R.id.iv_icon), item.getImage());
                break;
            case 2:
                helper.setGone(R.id.iv_icon, true);
                helper.setGone(R.id.tv_value, false);
                helper.setText(R.id.tv_value, item.getText());
                helper.setTextColor(R.id.tv_value, DrawableUtils.getResources().getColor(textColor));
                break;
            case 1:
                helper.setGone(R.id.iv_icon, false);
                helper.setGone(R.id.tv_value, true);
                ImageLoader.loadIcon(helper.getView(R.id.iv_icon), item.getImage());
                break;
        }
    }
}
