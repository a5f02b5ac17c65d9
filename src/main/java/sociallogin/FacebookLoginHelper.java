/*
 * Construction registers one callback with the shared LoginManager; login starts the flow, and the
 * outcome goes to whatever callback setCallback stored. Success needs a second, asynchronous Graph
 * request, so onSuccess arrives only after both the login and that request finish.
 */
package sociallogin;

import android.app.Activity;
import android.content.Context;

import androidx.activity.result.ActivityResultRegistryOwner;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.ralmelia.line.model.login.FBUserInfo;

import java.util.Collections;

import util.JsonUtils;

/**
 * Facebook login. The result comes back through the activity's result registry to
 * callbackManager; on success the profile ("me") is fetched before the callback runs.
 * Errors: 80001 cancelled, 80002 failed.
 */
public class FacebookLoginHelper {
    public final CallbackManager callbackManager = CallbackManager.Factory.create();
    /**
     * Read only when an outcome arrives, so it must be set before the login completes.
     */
    public FacebookLoginCallback callback;

    public FacebookLoginHelper(Context context) {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                // The profile JSON is parsed into FBUserInfo; when the request returns no object,
                // onSuccess still runs with a null profile.
                GraphRequest.newMeRequest(result.getAccessToken(), (object, response) ->
                        callback.onSuccess(result, object == null ? null : JsonUtils.fromJson(object.toString(), FBUserInfo.class)))
                        .executeAsync();
            }

            @Override
            public void onCancel() {
                callback.onError(80001, "");
            }

            @Override
            public void onError(FacebookException error) {
                callback.onError(80002, error.getMessage());
            }
        });
    }

    public void setCallback(FacebookLoginCallback callback) {
        this.callback = callback;
    }

    public void login(Activity activity) {
        // The activity must implement ActivityResultRegistryOwner, or the cast throws
        // ClassCastException; only public_profile is requested.
        LoginManager.getInstance().logIn((ActivityResultRegistryOwner) activity, callbackManager, Collections.singletonList("public_profile"));
    }

    public void logout() {
        LoginManager.getInstance().logOut();
    }

    public interface FacebookLoginCallback {
        void onError(int code, String msg);

        void onSuccess(LoginResult loginResult, FBUserInfo fbUserInfo);
    }
}
