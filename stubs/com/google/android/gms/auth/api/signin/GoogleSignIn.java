// Stand-in for Google Sign-In (play-services-auth): any sign-in result hands back one local account whose id token is made on this machine; a test may make the next one fail.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class GoogleSignIn {
    private static final GoogleSignInAccount LOCAL_ACCOUNT = new GoogleSignInAccount(
            "google-local-" + UUID.randomUUID(), "Local Google User");
    private static int failureStatusForTest;

    private GoogleSignIn() {
    }

    /** For tests only: the next sign-in result fails with this status code (e.g. 12501 cancelled); 0 clears it. */
    public static synchronized void failNextSignInForTest(int statusCode) {
        failureStatusForTest = statusCode;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** A result without data (the screen was left) fails with SIGN_IN_CANCELLED. */
    public static synchronized Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        int status = data == null ? GoogleSignInStatusCodes.SIGN_IN_CANCELLED : failureStatusForTest;
        failureStatusForTest = 0;
        return status != 0 ? Tasks.forException(new ApiException(status)) : Tasks.forResult(LOCAL_ACCOUNT);
    }
}
