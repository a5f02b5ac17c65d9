/*
 * An Application subclass that sets app-wide defaults at start and hands out a camera pipeline it
 * builds on demand. onCreate installs the classic header and footer as SmartRefreshLayout's
 * defaults and applies a language, preferring the stored app language over the logged-in user's.
 * getCameraVideoManager builds a CameraVideoManager with a beauty preprocessor on its first call
 * and returns that same one afterwards. The static uploadFcmAndAppsFlyer signs in to the IM SDK
 * and sends the device's push token to the server.
 */
package com.ralmelia.line.app;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ralmelia.line.model.login.LoginInfo;
import com.mirage.platform.base.BaseApplication;
import com.mirage.platform.entity.NullResult;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import api.ApiService;
import capture.BeautyPreprocessor;

import io.agora.capture.video.camera.CameraVideoManager;

import manager.AccountManager;
import net.Schedulers;
import net.ApiCallback;

/**
 * The app's Application: restores the app language (else the user's); the camera pipeline is made on first use.
 * The network layer and RTM start lazily (RtmManager needs the init data).
 */
public class FcApplication extends BaseApplication {

    private CameraVideoManager cameraVideoManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any screen inflates a SmartRefreshLayout, so every refresh layout that has no
        // header or footer of its own gets these.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
        String language = getLanguage();
        // A non-null stored language wins; the user info's language is used only when getLanguage
        // returns null.
        setLanguage(language != null ? language : AccountManager.getInstance().getUserInfo().getLanguage());
    }

    public CameraVideoManager getCameraVideoManager() {
        // Built on the first call only, so all callers share one camera pipeline.
        if (cameraVideoManager == null) {
            cameraVideoManager = new CameraVideoManager(this, new BeautyPreprocessor());
        }
        return cameraVideoManager;
    }

    /**
     * Run by the main screen once logged in: signs the user in to IM with the login's IM account and
     * reports the device's push token, with its AppsFlyer id, to the server.
     */
    public static void uploadFcmAndAppsFlyer() {
        LoginInfo loginInfo = AccountManager.getInstance().getLoginInfo();
        // Builds the IM SDK's own LoginInfo type from the IM id and token held in this app's login
        // info.
        NIMClient.getService(AuthService.class).login(new com.netease.nimlib.sdk.auth.LoginInfo(loginInfo.getImId(), loginInfo.getImToken()));
        // The token arrives asynchronously and is submitted only on success, together with the
        // AppsFlyer UID; the server reply is delivered on the main thread.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token ->
                ApiService.getInstance().submitFirebaseToken(token, AppsFlyerLib.getInstance().getAppsFlyerUID(getInstance()))
                        .compose(Schedulers.ioToMain()).subscribe(new ApiCallback<NullResult>() {
                            @Override
                            public void onSuccess(NullResult result) {
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                            }
                        }));
    }
}
