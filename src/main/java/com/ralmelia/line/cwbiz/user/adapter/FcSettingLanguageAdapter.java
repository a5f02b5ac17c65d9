/*
 * Lists the languages from dictionary entries, each showing its value, with a marker beside the
 * entry whose key matches the selected key.
 */
package com.ralmelia.line.cwbiz.user.adapter;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.cechat.face.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralmelia.line.cwbiz.user.FcSettingLanguageViewModel;
import com.ralmelia.line.model.login.DictionaryInfo;

import config.AppConfig;

import java.util.List;

import format.StringFormatUtil;

/**
 * <p>文件描述：设置语言列表适配器<p>
 *
 */
public class FcSettingLanguageAdapter extends BaseQuickAdapter<DictionaryInfo, BaseViewHolder> {

    /**
     * Starts from AppConfig.appLanguage as read when the adapter is created.
     */
    public String selectedKey = AppConfig.appLanguage;

    public FcSettingLanguageAdapter(FcSettingLanguageViewModel viewModel, List<DictionaryInfo> list) {
        super(R.layout.fc_user_setting_language_item, list);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DictionaryInfo item) {
        helper.setText(R.id.language_tv, item.getDictValue());
        // The marker shows only when selectedKey is non-empty and equals this entry's key. An
        // empty or null selectedKey hides the marker on every row.
        helper.setVisible(R.id.select_language_tv, StringFormatUtil.isNotEmpty(selectedKey) && selectedKey.equals(item.getDictKey()));
    }

    /**
     * 设置选中Key值
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedKey(String selectedKey) {
        // Every row is rebound, so the old selection's marker is hidden and the new one's is shown
        // in one pass.
        this.selectedKey = selectedKey;
        notifyDataSetChanged();
    }
}
