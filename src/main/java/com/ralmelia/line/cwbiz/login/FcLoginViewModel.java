/*
 * Holds login state and runs the login requests for the login screen. Each login method sets
 * loginType (1 Google, 2 Facebook, 4 account, 5 visitor), builds a RegisterInfo with reset status
 * 0, keeps what resetLogin needs (token, display name or account request), and posts the server
 * result to loginSuccess or loginError. After a success the activity calls fetchUserInfo, which
 * stores a non-empty user in AccountManager and posts userInfoLoaded. resetLogin resends the last
 * attempt with reset status 1. agreed mirrors the agreement tick managed by the activity.
 */
package com.ralmelia.line.cwbiz.login;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import com.ralmelia.line.model.login.LoginInfo;
import com.ralmelia.line.model.login.RegisterInfo;
import com.ralmelia.line.model.login.UserInfo;
import com.mirage.platform.base.BaseViewModel;
import com.mirage.platform.bus.event.SingleLiveEvent;
import com.mirage.platform.entity.ErrorItem;

import api.ApiService;

import manager.AccountManager;

import net.ApiCallback;
import net.Schedulers;

import utils.CollectionUtils;
import util.LogUtils;

public class FcLoginViewModel extends BaseViewModel<ApiService> {

    public String tag = getClass().getSimpleName();
    /**
     * Saved by the Facebook login so resetLogin can resend it.
     */
    public String displayName;
    //第三方登录token
    public String thirdPartyToken;
    /**
     * Request object of the last account login; resetLogin reuses this same object.
     */
    public RegisterInfo accountInfo;

    /**
     * Set as soon as a login method starts, before the server answers; the activity also loads it
     * from the stored last type.
     */
    public ObservableInt loginType = new ObservableInt(0);
    public ObservableBoolean agreed = new ObservableBoolean(false);

    public SingleLiveEvent<LoginInfo> loginSuccess = new SingleLiveEvent<>();
    public SingleLiveEvent<UserInfo> userInfoLoaded = new SingleLiveEvent<>();
    public SingleLiveEvent<ErrorItem> loginError = new SingleLiveEvent<>();

    public FcLoginViewModel(@NonNull Application application, ApiService apiService) {
        super(application, apiService);
    }


    /**
     * google登陆
     */
    public void loginWithGoogle(String idToken) {
        loginType.set(1);
        this.thirdPartyToken = idToken;
        // The first argument passes the same number as loginType and the second the token; the
        // same pattern is used for every type.
        RegisterInfo registerInfo = new RegisterInfo(1, idToken);
        // Reset status is 0 on every first attempt and 1 only in resetLogin.
        registerInfo.setResetStatus(0);
        model.login(registerInfo)
                .compose(Schedulers.ioToMain())
                .subscribe(new ApiCallback<LoginInfo>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        LogUtils.error(tag, "-->errorCode = " + errorCode + "，errorMsg = " + errorMsg);
                        loginError.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(LoginInfo result) {
                        LogUtils.debug(tag, "-->google login success");
                        loginSuccess.postValue(result);
                    }
                });
    }

    public void loginWithAccount(String accountId, String password) {
        loginType.set(4);
        RegisterInfo registerInfo = new RegisterInfo(4, null);
        registerInfo.setResetStatus(0);
        registerInfo.setAccount(accountId);
        registerInfo.setPwd(password);
        // Kept so resetLogin can resend the same account and password.
        accountInfo = registerInfo;
        model.login(registerInfo)
                .compose(Schedulers.ioToMain())
                .subscribe(new ApiCallback<LoginInfo>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        LogUtils.error(tag, "-->errorCode = " + errorCode + "，errorMsg = " + errorMsg);
                        loginError.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(LoginInfo result) {
                        LogUtils.debug(tag, "-->account login success");
                        loginSuccess.postValue(result);
                    }
                });
    }


    /**
     * facebook登陆
     */
    public void loginWithFacebook(String accessToken, String displayName) {
        loginType.set(2);
        this.thirdPartyToken = accessToken;
        this.displayName = displayName;
        RegisterInfo registerInfo = new RegisterInfo(2, accessToken);
        registerInfo.setResetStatus(0);
        registerInfo.setName(displayName);
        model.login(registerInfo)
                .compose(Schedulers.ioToMain())
                .subscribe(new ApiCallback<LoginInfo>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        LogUtils.error(tag, "-->errorCode = " + errorCode + "，errorMsg = " + errorMsg);
                        loginError.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(LoginInfo result) {
                        LogUtils.debug(tag, "-->facebook login success");
                        loginSuccess.postValue(result);
                        loginType.set(2);
                    }
                });
    }


    public void loginAsVisitor() {
        loginType.set(5);
        // Cleared so a later resetLogin for a visitor sends no token from an earlier third-party
        // attempt.
        this.thirdPartyToken = null;
        RegisterInfo registerInfo = new RegisterInfo(5, null);
        registerInfo.setResetStatus(0);
        model.login(registerInfo)
                .compose(Schedulers.ioToMain())
                .subscribe(new ApiCallback<LoginInfo>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        LogUtils.error(tag, "-->errorCode = " + errorCode + "，errorMsg = " + errorMsg);
                        loginError.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(LoginInfo result) {
                        LogUtils.debug(tag, "-->visitor login success");
                        loginSuccess.postValue(result);
                    }
                });
    }

    public void fetchUserInfo() {
        model.getLoginUserInfo()
                .compose(Schedulers.ioToMain())
                .subscribe(new ApiCallback<UserInfo>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        LogUtils.error(tag, "-->errorCode = " + errorCode + "，errorMsg = " + errorMsg);
                        loginError.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(UserInfo result) {
                        LogUtils.debug(tag, "-->getLoginUserInfo success");
                        // A non-empty result replaces the user in AccountManager, but
                        // userInfoLoaded fires either way.
                        if (CollectionUtils.isNotEmpty(result))
                            AccountManager.getInstance().setUserInfo(result);
                        userInfoLoaded.postValue(result);
                    }
                });
    }

    /**
     * Replays the last attempt using the current loginType and stored token, or the stored account
     * and password. Only Facebook carries the display name. The local loginType shadows the field.
     */
    public void resetLogin() {
        int loginType = this.loginType.get();
        // Type 4 reuses the stored account request; other types build a fresh one from the saved
        // token, e.g. type 1 with the Google ID token, or type 5 with a null token.
        RegisterInfo registerInfo = loginType == 4 ? accountInfo : new RegisterInfo(loginType, thirdPartyToken);
        // For type 4 this also changes the stored accountInfo object.
        registerInfo.setResetStatus(1);
        if (loginType == 2) {
            registerInfo.setName(displayName);
        }
        model.login(registerInfo)
                .compose(Schedulers.ioToMain())
                .subscribe(new ApiCallback<LoginInfo>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        LogUtils.error(tag, "-->errorCode = " + errorCode + "，errorMsg = " + errorMsg);
                        loginError.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(LoginInfo result) {
                        LogUtils.debug(tag, "-->reset login success");
                        loginSuccess.postValue(result);
                    }
                });
    }

}
