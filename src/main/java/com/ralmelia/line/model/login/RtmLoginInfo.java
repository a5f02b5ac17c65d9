/*
 * Read-only pair of an rtm token and a user id, both null by default.
 */
package com.ralmelia.line.model.login;

public class RtmLoginInfo {
    private String token;
    private String userId;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
