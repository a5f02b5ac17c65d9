// Stands in for the NetEase IM SDK user profile (com.netease.nimlib.sdk.uinfo.model.NimUserInfo).
package com.netease.nimlib.sdk.uinfo.model;

public interface NimUserInfo {
    String getName();
}
