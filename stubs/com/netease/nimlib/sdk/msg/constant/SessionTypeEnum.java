// Stands in for the NetEase IM SDK session types (com.netease.nimlib.sdk.msg.constant.SessionTypeEnum).
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    None, P2P, Team
}
