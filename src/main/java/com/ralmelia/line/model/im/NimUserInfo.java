/*
 * Pairs a name and an avatar with a nested UserExtInfo of user id and register source; everything
 * is read-only.
 */
package com.ralmelia.line.model.im;

public class NimUserInfo {
    private String name;
    private String avatar;
    private UserExtInfo userExtInfo;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public UserExtInfo getUserExtInfo() {
        return userExtInfo;
    }

    /**
     * Null until filled, so callers must check it before reading the id.
     */
    public static class UserExtInfo {
        private String userId;
        private String regSource;

        public String getRegSource() {
            return regSource;
        }

        public String getUserId() {
            return userId;
        }
    }
}
