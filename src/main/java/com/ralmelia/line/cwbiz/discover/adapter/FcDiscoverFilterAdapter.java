/*
 * Binds filter dictionary entries to one of three row layouts chosen by item type: 1 for line, 2
 * for language and 3 for region. Language and region rows show their entry and switch text color
 * and background by the item's checked flag, while line rows bind nothing here. The adapter only
 * reads isCheck, so a selection change shows once that row is rebound.
 */
package com.ralmelia.line.cwbiz.discover.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.cechat.face.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralmelia.line.model.discover.FilterDicInfo;

import com.bumptech.glide.request.RequestOptions;

import image.ImageLoader;

public class FcDiscoverFilterAdapter extends BaseMultiItemQuickAdapter<FilterDicInfo, BaseViewHolder> {
    public final RequestOptions requestOptions;

    public FcDiscoverFilterAdapter() {
        addItemType(1, R.layout.fc_discover_filter_item_line);
        addItemType(2, R.layout.fc_discover_filter_item_language);
        addItemType(3, R.layout.fc_discover_filter_item_region);
        // Region flags are cropped to circles, with a white circle drawable shown while loading
        // and on failure.
        requestOptions = new RequestOptions().circleCrop()
                .placeholder(R.drawable.fc_base_bg_circle_white)
                .error(R.drawable.fc_base_bg_circle_white);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, FilterDicInfo item) {
        switch (item.getItemType()) {
            case 1:
                bindLineItem(helper, item);
                break;
            case 2:
                bindLanguageItem(helper, item);
                break;
            case 3:
                bindRegionItem(helper, item);
                break;
        }
    }

    public void bindLineItem(BaseViewHolder helper, FilterDicInfo item) {
    }

    public void bindLanguageItem(BaseViewHolder helper, FilterDicInfo item) {
        helper.setText(R.id.tv_language, item.getDictValue());
        // Checked rows get purple text on the gradient pill and unchecked rows white text on the
        // outlined pill; both branches set both values, so a recycled row never keeps the other
        // state.
        if (item.isCheck()) {
            helper.setTextColorRes(R.id.tv_language, R.color.color_7d1edf);
            helper.setBackgroundResource(R.id.clt_language_root, R.drawable.fc_base_bg_gradient_circle_999);
        } else {
            helper.setTextColorRes(R.id.tv_language, R.color.white);
            helper.setBackgroundResource(R.id.clt_language_root, R.drawable.fc_base_bg_stroke_circle_999);
        }
    }

    public void bindRegionItem(BaseViewHolder helper, FilterDicInfo item) {
        ImageView ivFlag = helper.getView(R.id.iv_region);
        // In region rows getDictValue holds the flag image URL and getDictLabel the visible name,
        // while language rows show getDictValue as text.
        ImageLoader.load(ivFlag, item.getDictValue(), requestOptions);

        helper.setText(R.id.tv_region, item.getDictLabel());

        if (item.isCheck()) {
            helper.setTextColorRes(R.id.tv_region, R.color.color_7d1edf);
            helper.setBackgroundResource(R.id.clt_region_root, R.drawable.fc_base_bg_gradient_circle_999);
        } else {
            helper.setTextColorRes(R.id.tv_region, R.color.white);
            helper.setBackgroundResource(R.id.clt_region_root, R.drawable.fc_base_bg_stroke_circle_999);
        }
    }
}
