// Stand-in for Google Sign-In (play-services-auth): sign-in failure codes.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInStatusCodes {
    public static final int SIGN_IN_FAILED = 12500;
    public static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignInStatusCodes() {
    }
}
