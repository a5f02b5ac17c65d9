/*
 * Read-only login result that carries a token and user id, plus a separate rtm token and an im id
 * with its own im token. No method here assigns them, so each starts null.
 */
package com.ralmelia.line.model.login;

public class LoginInfo {
    private String token;
    private String userId;
    private String rtmToken;
    private String imId;
    private String imToken;

    public String getImId() {
        return imId;
    }

    public String getImToken() {
        return imToken;
    }

    public String getRtmToken() {
        return rtmToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
