/*
 * Serves FcSettingFragment: fetches the settings for a page code, sends the logout request, and
 * clears the cache and the local session when asked. loadSettings posts either the settings or an
 * ErrorItem. requestLogout posts true whether the server call succeeds or fails, and the fragment
 * then calls clearUserSession. clearCache and clearUserSession take effect at once, with no
 * network call.
 */
package com.ralmelia.line.cwbiz.user;

import android.app.Application;

import androidx.annotation.NonNull;

import com.ralmelia.line.model.user.SettingInfo;
import com.mirage.platform.base.BaseApplication;
import com.mirage.platform.base.BaseViewModel;
import com.mirage.platform.bus.event.SingleLiveEvent;
import com.mirage.platform.entity.ErrorItem;
import com.mirage.platform.entity.NullResult;

import api.ApiService;

import manager.SessionManager;

import manager.AccountManager;

import net.ApiCallback;
import net.Schedulers;

import util.CacheUtils;

public class FcSettingViewModel extends BaseViewModel<ApiService> {
    public SingleLiveEvent<SettingInfo> settingInfoEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> logoutResult = new SingleLiveEvent<>();
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();

    public FcSettingViewModel(@NonNull Application application, ApiService apiService) {
        super(application, apiService);
    }

    //clear cache
    public void clearCache() {
        // Clears the cache through the application context, so the call does not depend on any
        // activity.
        CacheUtils.clear(BaseApplication.getInstance());
    }

    //clear login
    public void clearUserSession() {
        // The session is ended first, then the stored account information is cleared.
        SessionManager.getInstance().logout();
        AccountManager.getInstance().clearUserInfo();
    }

    /*
     *  request logout
     */
    public void requestLogout() {
        model
                .logout()
                .compose(Schedulers.ioToMain())
                .subscribe(new ApiCallback<NullResult>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // Failure also posts true, so a failed server logout still leads to the
                        // local logout in the fragment.
                        logoutResult.postValue(true);
                    }

                    @Override
                    public void onSuccess(NullResult result) {
                        logoutResult.postValue(true);
                    }
                });
    }

    /*
     *  query settings by code
     */
    public void loadSettings(String code) {
        model
                .getSettings(code)
                .compose(Schedulers.ioToMain())
                .subscribe(new ApiCallback<SettingInfo>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // No loading state is handled here; the fragment's showError dismisses it.
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(SettingInfo settingInfo) {
                        // The settings object is posted as received; filtering of hidden rows
                        // happens in the fragment.
                        settingInfoEvent.postValue(settingInfo);
                    }
                });
    }
}
