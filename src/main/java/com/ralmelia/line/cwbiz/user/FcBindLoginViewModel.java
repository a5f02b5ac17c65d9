/*
 * Runs the server side of third-party login for the bind screen. Each method calls thirdPartyLogin
 * with a provider type and token and moves the work through Schedulers.ioToMain. It then posts
 * either the LoginInfo on loginResult or the server's error code and message on errorEvent, and
 * FcBindLoginFragment observes both events.
 */
package com.ralmelia.line.cwbiz.user;

import android.app.Application;

import androidx.annotation.NonNull;

import com.ralmelia.line.model.login.LoginInfo;
import com.mirage.platform.base.BaseViewModel;
import com.mirage.platform.bus.event.SingleLiveEvent;
import com.mirage.platform.entity.ErrorItem;

import net.ApiCallback;
import net.Schedulers;

import util.LogUtils;

import api.ApiService;

public class FcBindLoginViewModel extends BaseViewModel<ApiService> {

    public static final String TAG = "FcBindLoginViewModel";

    /**
     * Carry the outcome of the latest login call to the fragment: the login info on success, and
     * the code plus message on failure.
     */
    public SingleLiveEvent<LoginInfo> loginResult;
    public SingleLiveEvent<ErrorItem> errorEvent;

    public FcBindLoginViewModel(@NonNull Application application, ApiService apiService) {
        super(application, apiService);
        loginResult=new SingleLiveEvent<>();
        errorEvent = new SingleLiveEvent<>();
    }

    /**
     * Type 2 matches the fragment's Facebook loginType. The photo and the fourth argument are
     * null, and the user name goes in the last position, unlike googleLogin.
     */
    public void facebookLogin(String idToken,String nickname) {
        model.thirdPartyLogin(2, idToken, null, null,nickname)
                .compose(Schedulers.ioToMain())
                .subscribe(new ApiCallback<LoginInfo>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        LogUtils.error(TAG, "-->errorCode = " + errorCode + "，errorMsg = " + errorMsg);
                        // The code is passed through unchanged because the fragment switches on it
                        // to choose between a toast and a dialog.
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        LogUtils.debug(TAG, "-->facebook login success");
                        loginResult.postValue(loginInfo);
                    }
                });
    }

    /**
     * Type 1 matches the fragment's Google loginType. The photo URL and name fill the third and
     * fourth positions, and the last one stays null.
     */
    public void googleLogin(String idToken, String portraitUrl, String nickName) {
        model.thirdPartyLogin(1, idToken, portraitUrl, nickName, null)
                .compose(Schedulers.ioToMain())
                .subscribe(new ApiCallback<LoginInfo>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        LogUtils.error(TAG, "-->errorCode = " + errorCode + "，errorMsg = " + errorMsg);
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        LogUtils.debug(TAG, "-->google login success");
                        loginResult.postValue(loginInfo);
                    }
                });
    }
}
