/*
 * Binds user tags as pills. A tag with both start and end colors gets a left-to-right gradient
 * background, and biz types 1 and 2 show a circular icon next to the tag text.
 */
package com.ralmelia.line.cwbiz.discover.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.cechat.face.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralmelia.line.model.discover.LabelInfo;

import com.bumptech.glide.request.RequestOptions;

import utils.CollectionUtils;

import ui.DrawableUtils;
import image.ImageLoader;

public class FcTagAdapter extends BaseQuickAdapter<LabelInfo, BaseViewHolder> {

    public FcTagAdapter(Context context) {
        super(R.layout.fc_discover_item_tag);
    }

    @Override
    public void convert(BaseViewHolder helper, LabelInfo item) {
        if ( CollectionUtils.isNotEmpty(item)) {
            // The gradient is applied only when both colors are non-null; otherwise the background
            // stays as the layout or an earlier bind left it. Color.parseColor throws
            // IllegalArgumentException for strings it cannot parse, such as a hex value without
            // the leading #.
            if (item.getStartColor() != null && item.getEndColor() != null) {
                int[] colors = {Color.parseColor(item.getStartColor()), Color.parseColor(item.getEndColor())};
                helper.getView(R.id.llt_root_tag)
                        .setBackground(
                                DrawableUtils.createGradientDrawable(
                                        colors,
                                        GradientDrawable.Orientation.LEFT_RIGHT,
                                        0,
                                        999));
            }
            // Types 1 and 2 show both icon and text (setGone false means VISIBLE); every other
            // type removes both views.
            if (item.getBizType() == 1 || item.getBizType() == 2) {
                helper.setGone(R.id.iv_icon, false);
                helper.setGone(R.id.tv_value, false);
                helper.setText(R.id.tv_value, item.getText());
                ImageLoader.load(helper.getView(R.id.iv_icon), item.getImage(),
                        RequestOptions.circleCropTransform());
            }else {
                helper.setGone(R.id.iv_icon, true);
                helper.setGone(R.id.tv_value, true);
            }
        }
    }
}
