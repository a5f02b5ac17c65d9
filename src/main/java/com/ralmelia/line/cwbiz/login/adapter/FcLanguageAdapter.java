/*
 * Binds each DictionaryInfo to a grid cell showing its dictValue text, with the text view's
 * selected state and background taken from the item's own selected flag and index.
 */
package com.ralmelia.line.cwbiz.login.adapter;

import androidx.annotation.NonNull;

import com.cechat.face.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralmelia.line.model.login.DictionaryInfo;

import java.util.List;

public class FcLanguageAdapter extends BaseQuickAdapter<DictionaryInfo, BaseViewHolder> {

    public FcLanguageAdapter(List<DictionaryInfo> data) {
        super(R.layout.fc_login_language_item, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, DictionaryInfo itemData) {
        baseViewHolder.setText(R.id.tv_language, itemData.getDictValue());
        baseViewHolder.getView(R.id.tv_language).setSelected(itemData.isSelected());
        // Background is set only for selected items: index 1 gets fc_login_selector_language_item,
        // and any other index, such as 0 or 2, gets the green variant.
        if (itemData.isSelected()) {
            if (itemData.getIndex() == 1) {
                baseViewHolder.getView(R.id.tv_language).setBackgroundResource(R.drawable.fc_login_selector_language_item);
            } else {
                baseViewHolder.getView(R.id.tv_language).setBackgroundResource(R.drawable.fc_login_selector_language_item_green);
            }
        }
    }
}
