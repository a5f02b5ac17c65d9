/*
 * The constructor builds a client that asks for an ID token for the configured web client id and
 * for the email. signIn registers a one-shot launcher, starts the sign-in intent and passes the
 * returned intent to handleSignInResult, which reports to the callback.
 */
package sociallogin;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import com.cechat.face.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;

/**
 * Google sign-in. The sign-in result is delivered through the activity's result registry, so it
 * arrives whether or not the host forwards onActivityResult.
 */
public class GoogleLoginHelper {
    public final ComponentActivity activity;
    public final GoogleSignInClient client;
    public GoogleLoginCallback callback;

    public GoogleLoginHelper(Activity activity) {
        // The activity must be a ComponentActivity, or this cast throws.
        this.activity = (ComponentActivity) activity;
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(activity.getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        client = GoogleSignIn.getClient(activity, options);
    }

    public void setCallback(GoogleLoginCallback callback) {
        this.callback = callback;
    }

    public void signIn() {
        ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        // Registered on each call rather than at creation, so signIn works after the activity has
        // started; unregistering in the callback frees the key for the next call.
        launcher[0] = activity.getActivityResultRegistry().register("GoogleLoginHelper",
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    launcher[0].unregister();
                    handleSignInResult(result.getData());
                });
        launcher[0].launch(client.getSignInIntent());
    }

    /**
     * Reports the signed-in account, or the sign-in status code on failure (12501 cancelled).
     */
    public void handleSignInResult(Intent data) {
        try {
            // The task built from the returned intent is already complete, so getResult does not
            // block; a failure status is thrown as ApiException.
            callback.onSuccess(GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class));
        } catch (ApiException e) {
            callback.onFailed(e.getStatusCode());
        }
    }

    public void signOut() {
        // Returns without waiting; the sign-out task's result is not observed.
        client.signOut();
    }

    public interface GoogleLoginCallback {
        void onSuccess(@Nullable GoogleSignInAccount account);

        void onFailed(int status);
    }
}
