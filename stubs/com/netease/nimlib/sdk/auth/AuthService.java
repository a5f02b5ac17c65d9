// Stands in for the NetEase IM SDK auth service (com.netease.nimlib.sdk.auth.AuthService).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

public interface AuthService {
    /**
     * Fails with code 302 unless the token was granted to the account.
     */
    InvocationFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
