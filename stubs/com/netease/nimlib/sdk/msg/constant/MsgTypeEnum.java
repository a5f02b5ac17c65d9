// Stands in for the NetEase IM SDK message types (com.netease.nimlib.sdk.msg.constant.MsgTypeEnum).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    undef, text, image
}
