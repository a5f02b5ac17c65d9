/*
 * Requests the app init data once per loadInitData call. On success it stores the data in
 * AppConfigManager, and it reports the outcome as a Boolean on initDone. The request is composed
 * with Schedulers.ioToMain before subscribing, and both callbacks end by posting to initDone.
 */
package com.ralmelia.line.cwbiz.init;

import android.app.Application;

import androidx.annotation.NonNull;

import com.ralmelia.line.model.init.InitInfo;
import com.mirage.platform.base.BaseViewModel;
import com.mirage.platform.bus.event.SingleLiveEvent;

import api.ApiService;

import config.AppConfigManager;

import net.ApiCallback;
import net.Schedulers;

public class FcLaunchViewModel extends BaseViewModel<ApiService> {

    /**
     * true once the init data is stored, false when the request failed.
     */
    public SingleLiveEvent<Boolean> initDone = new SingleLiveEvent<>();

    public FcLaunchViewModel(@NonNull Application application, ApiService apiService) {
        super(application, apiService);
    }

    public void loadInitData() {
        model.appInit()
                .compose(Schedulers.ioToMain())
                .subscribe(new ApiCallback<InitInfo>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // Nothing is stored on failure, so AppConfigManager keeps whatever config
                        // it already held.
                        initDone.postValue(false);
                    }

                    @Override
                    public void onSuccess(InitInfo result) {
                        // The config is set before true is posted, so by the time an observer sees
                        // true the new config is already in place.
                        AppConfigManager.getInstance().setConfig(result);
                        initDone.postValue(true);
                    }
                });
    }
}
