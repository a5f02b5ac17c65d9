// Stand-in for Google Sign-In (play-services-auth): a signed-in account.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String idToken;
    private final String displayName;

    GoogleSignInAccount(String idToken, String displayName) {
        this.idToken = idToken;
        this.displayName = displayName;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The local account has no photo. */
    public Uri getPhotoUrl() {
        return null;
    }
}
