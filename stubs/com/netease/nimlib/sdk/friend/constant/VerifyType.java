// Stands in for the NetEase IM SDK friend verify types (com.netease.nimlib.sdk.friend.constant.VerifyType).
package com.netease.nimlib.sdk.friend.constant;

public enum VerifyType {
    DIRECT_ADD, VERIFY_REQUEST
}
