// Stand-in for the Facebook Login SDK (com.facebook.login): login through an activity result; RESULT_OK hands back one local account (token made on this machine).
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistryOwner;
import androidx.activity.result.contract.ActivityResultContracts;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private static final AccessToken LOCAL_TOKEN = new AccessToken("facebook-local-" + UUID.randomUUID(),
            "local-facebook-user");
    private static String failureForTest;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** For tests only: the next login result fails with this message; null clears it. */
    public static synchronized void failNextLoginForTest(String message) {
        failureForTest = message;
    }

    /** Launches the login screen through the owner's result registry; its result goes to callbackManager. */
    @SuppressWarnings("unchecked")
    public void logIn(ActivityResultRegistryOwner owner, CallbackManager callbackManager,
            Collection<String> permissions) {
        ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = owner.getActivityResultRegistry().register("facebook-login",
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    launcher[0].unregister();
                    callbackManager.onActivityResult(CallbackManagerImpl.LOGIN_REQUEST_CODE, result.getResultCode(),
                            result.getData());
                });
        launcher[0].launch(new Intent("com.facebook.LOGIN"));
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE,
                (resultCode, data) -> {
                    String failure;
                    synchronized (LoginManager.class) {
                        failure = failureForTest;
                        failureForTest = null;
                    }
                    if (failure != null) {
                        callback.onError(new FacebookException(failure));
                    } else if (resultCode == Activity.RESULT_OK) {
                        callback.onSuccess(new LoginResult(LOCAL_TOKEN));
                    } else {
                        callback.onCancel();
                    }
                    return true;
                });
    }

    public void logOut() {
    }
}
