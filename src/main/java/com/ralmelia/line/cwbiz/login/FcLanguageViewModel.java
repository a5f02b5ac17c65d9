/*
 * Keeps the full list of native-language dictionary entries, tracks a working selection of at most
 * two, and saves that selection to the server. loadLanguageList fills allLanguages from the
 * dictionary request and posts languageListLoaded. The view flips an entry's selected flag and
 * then calls selectLanguage, which keeps selectedLanguages in order with indexes 1 and 2 and posts
 * selectionChanged. saveLanguages sends the first and second dictionary keys and posts saveDone.
 * Failures from either request are posted to errorEvent with the server's code and message.
 */
package com.ralmelia.line.cwbiz.login;

import android.app.Application;

import androidx.annotation.NonNull;

import com.ralmelia.line.model.login.DictionaryInfo;
import com.mirage.platform.base.BaseViewModel;
import com.mirage.platform.bus.event.SingleLiveEvent;
import com.mirage.platform.entity.ErrorItem;
import com.mirage.platform.entity.NullResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiService;

import net.ApiCallback;
import net.Schedulers;

import util.LogUtils;

public class FcLanguageViewModel extends BaseViewModel<ApiService> {

    public String tag = getClass().getSimpleName();

    /**
     * Filled by the success callback of loadLanguageList; the view reads it after
     * languageListLoaded fires.
     */
    public List<DictionaryInfo> allLanguages = new ArrayList<>();
    //用作临时记录，点击确认后才记录到user中
    public List<DictionaryInfo> selectedLanguages = new ArrayList<>();

    public SingleLiveEvent<Boolean> selectionChanged = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> languageListLoaded = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> saveDone = new SingleLiveEvent<>();
    /**
     * Shared by the load and save requests, so an observer cannot tell from the item alone which
     * request failed.
     */
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();

    public FcLanguageViewModel(@NonNull Application application, ApiService apiService) {
        super(application, apiService);
    }


    /**
     * Posting on selectionChanged is the only refresh signal this view model sends after a selection
     * change.
     */
    public void notifyChanged() {
        selectionChanged.postValue(true);
    }

    /**
     * Expects the caller to have toggled info's selected flag already. A selected item is appended
     * with index 1 or 2. With [A(1), B(2)], selecting C deselects and drops A, renumbers B to 1
     * and appends C as 2; deselecting A likewise renumbers B to 1.
     */
    public void selectLanguage(DictionaryInfo info, int position) {
        // The caller has already flipped the flag, so true means this tap added the entry and
        // false means it removed it.
        if (info.isSelected()) {
            // at most two languages are kept; the oldest one is dropped
            if (selectedLanguages.size() == 2) {
                // The evicted entry's flag is cleared so the list shows it unselected; after
                // remove(0), get(0) is the former second entry, which is why it is renumbered to
                // 1.
                selectedLanguages.get(0).setSelected(false);
                selectedLanguages.remove(0);
                info.setIndex(2);
                selectedLanguages.get(0).setIndex(1);
            } else if (selectedLanguages.size() == 1) {
                info.setIndex(2);
            } else {
                info.setIndex(1);
            }
            selectedLanguages.add(info);
        } else {
            // List.remove(Object) drops the first element equal to info; if none matches, the list
            // is unchanged.
            selectedLanguages.remove(info);
            if (selectedLanguages.size() == 1) {
                selectedLanguages.get(0).setIndex(1);
            }
        }
        notifyChanged();
    }

    public void loadLanguageList() {
        Map<String, String> params = new HashMap<>();
        // The dictType value picks which dictionary the server returns.
        params.put("dictType", "native_language");
        model.getDictionary(params)
                .compose(Schedulers.ioToMain())
                .subscribe(new ApiCallback<List<DictionaryInfo>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(List<DictionaryInfo> result) {
                        LogUtils.debug(tag, "-->reqLanguageList success");
                        // Results are appended, not swapped in, so entries from an earlier
                        // successful load stay in the list.
                        allLanguages.addAll(result);
                        languageListLoaded.postValue(true);
                    }
                });
    }

    public void saveLanguages() {
        String nativeLanguage1 = null;
        String nativeLanguage2 = null;
        // Element 0 holds index 1 from selectLanguage, so it becomes the first language; with a
        // single entry the second key stays null.
        if (selectedLanguages.size() >= 2) {
            nativeLanguage1 = selectedLanguages.get(0).getDictKey();
            nativeLanguage2 = selectedLanguages.get(1).getDictKey();
        } else {
            nativeLanguage1 = selectedLanguages.get(0).getDictKey();
        }

        model.saveNativeLanguage(nativeLanguage1, nativeLanguage2)
                .compose(Schedulers.ioToMain())
                .subscribe(new ApiCallback<NullResult>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(NullResult result) {
                        // Only signals completion; selectedLanguages is left unchanged.
                        saveDone.postValue(true);
                    }
                });
    }

}
