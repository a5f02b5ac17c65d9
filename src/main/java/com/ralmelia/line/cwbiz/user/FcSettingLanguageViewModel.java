/*
 * Loads the language options for FcSettingLanguageFragment and records which one was picked.
 * loadLanguages requests dictionary entries of type native_language through ApiService and posts
 * either the list to languageList or an ErrorItem to errorEvent; the loading indicator it shows is
 * dismissed in both callbacks. selectLanguage reads from the loaded list, so it needs
 * loadLanguages to have succeeded first.
 */
package com.ralmelia.line.cwbiz.user;

import android.app.Application;

import androidx.annotation.NonNull;

import com.ralmelia.line.model.login.DictionaryInfo;
import com.mirage.platform.base.BaseViewModel;
import com.mirage.platform.bus.event.SingleLiveEvent;
import com.mirage.platform.entity.ErrorItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiService;

import net.ApiCallback;
import net.Schedulers;

import util.LogUtils;

public class FcSettingLanguageViewModel extends BaseViewModel<ApiService> {
    /**
     * Tag for the log lines in loadLanguages.
     */
    public final String tag = getClass().getSimpleName();

    public SingleLiveEvent<List<DictionaryInfo>> languageList = new SingleLiveEvent<>();

    //error
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();

    //selected
    public SingleLiveEvent<DictionaryInfo> selectedLanguageEvent = new SingleLiveEvent<>();

    public FcSettingLanguageViewModel(@NonNull Application application, ApiService apiService) {
        super(application, apiService);
    }

    //select language
    public void selectLanguage(int position) {
        // The position must index the list last posted by loadLanguages; before any list is
        // posted, getValue returns null.
        selectedLanguageEvent.postValue(languageList.getValue().get(position));
    }

    /*
     *  dictType: native_language
     */
    public void loadLanguages() {
        showLoading();
        Map<String, String> paramMap = new HashMap<>();
        // dictType is the only request parameter and selects the native_language dictionary.
        paramMap.put("dictType", "native_language");
        model
                .getDictionaryList(paramMap)
                .compose(Schedulers.ioToMain())
                .subscribe(new ApiCallback<List<DictionaryInfo>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        LogUtils.error(tag, "-->reqLanguageList errorCode = " + errorCode +
                                "，errorMsg = " + errorMsg);
                        dismissLoading();
                        // The failure is passed on with the server's code and message so the
                        // fragment can show it.
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(List<DictionaryInfo> infoList) {
                        LogUtils.info(tag, "-->reqLanguageList success");
                        dismissLoading();
                        // postValue delivers the list to the fragment's observer on the main
                        // thread.
                        languageList.postValue(infoList);
                    }
                });
    }
}
