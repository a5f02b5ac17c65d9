// Stands in for the NetEase IM SDK user service (com.netease.nimlib.sdk.uinfo.UserService): the accounts' profiles.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public interface UserService {
    /**
     * The account's profile, or null when it is not known.
     */
    NimUserInfo getUserInfo(String account);
}
