/*
 * Shows each label as an icon, a text or both, depending on the label's type.
 */
package com.ralmelia.line.cwbiz.user.adapter;

import android.content.Context;

import com.cechat.face.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralmelia.line.model.discover.LabelInfo;

import image.ImageLoader;

/**
 * <p>文件描述：标签适配器<p>
 *
 */
public class FcPersonalTagAdapter extends BaseQuickAdapter<LabelInfo, BaseViewHolder> {

    public FcPersonalTagAdapter(Context context) {
        super(R.layout.fc_user_person_item_tag);
    }

    @Override
    public void convert(BaseViewHolder helper, LabelInfo item) {
        // setGone(id, true) hides a view and false shows it. Type 1 shows only the icon, 2 only
        // the text, and 3 both. Any other type touches no view, so a reused row keeps whatever the
        // previous label set.
        switch (item.getType()) {
            case 1: // 只有icon
                helper.setGone(R.id.iv_icon, false);
                helper.setGone(R.id.tv_value, true);
                ImageLoader.load(helper.getView(R.id.iv_icon), item.getImage());
                break;
            case 2: // 文字
                helper.setGone(R.id.iv_icon, true);
                helper.setGone(R.id.tv_value, false);
                helper.setText(R.id.tv_value, item.getText());
                break;
            case 3: // icon+文字
                helper.setGone(R.id.iv_icon, false);
                helper.setGone(R.id.tv_value, false);
                helper.setText(R.id.tv_value, item.getText());
                ImageLoader.load(helper.getView(R.id.iv_icon), item.getImage());
                break;
        }
    }
}
