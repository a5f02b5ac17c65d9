// Stands in for the NetEase IM SDK message status (com.netease.nimlib.sdk.msg.constant.MsgStatusEnum).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    sending, success, fail
}
