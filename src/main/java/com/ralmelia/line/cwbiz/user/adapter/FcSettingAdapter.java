/*
 * Binds settings rows of two kinds. Type 0 is a function row with a title and an optional value,
 * and type 1 is a logout row that gets no data. The row code decides which value, if any, appears
 * beside a function row's title.
 */
package com.ralmelia.line.cwbiz.user.adapter;

import androidx.annotation.NonNull;

import com.cechat.face.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralmelia.line.model.user.SettingMenuInfo;
import com.mirage.platform.base.BaseApplication;

import config.AppConfig;

import util.CacheUtils;

/**
 * <p>文件描述：设置页列表适配器<p>
 *
 */
public class FcSettingAdapter extends BaseMultiItemQuickAdapter<SettingMenuInfo, BaseViewHolder> {

    /**
     * Each SettingMenuInfo's item type picks the layout: 0 is the function row and 1 the logout
     * row. convert switches on the same two values.
     */
    public FcSettingAdapter() {
        addItemType(0, R.layout.fc_user_setting_item_function);
        addItemType(1, R.layout.fc_user_setting_item_logout);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SettingMenuInfo item) {
        // A view type other than 0 or 1 is skipped, so nothing is bound for it.
        switch (helper.getItemViewType()) {
            case 0:
                bindFunctionItem(helper, item);
                break;
            case 1:
                bindLogoutItem(helper, item);
                break;
            default:
                break;
        }
    }

    /**
     * 功能项.
     */
    public void bindFunctionItem(BaseViewHolder helper, SettingMenuInfo item) {
        helper.setText(R.id.title_tv, item.getTitle());

        // A null code throws NullPointerException, because a switch on a null String does. Only
        // these two codes fill content_tv; any other row clears it.
        switch (item.getCode()) {
            case "2141411":
                helper.setText(R.id.content_tv, AppConfig.appLanguage);
                break;
            case "2141417":
                // The cache size is read again on every bind, using the application instance, so a
                // rebind after clearing the cache shows the new size.
                helper.setText(R.id.content_tv, CacheUtils.getCacheSize(BaseApplication.getInstance()));
                break;
            default:
                helper.setText(R.id.content_tv, "");
                break;
        }
    }

    public void bindLogoutItem(BaseViewHolder helper, SettingMenuInfo item) {
        // 暂时不需要处理
    }

}
