// Stands in for the NetEase IM SDK entry (com.netease.nimlib.sdk.NIMClient): services of the in-memory IM in this JVM.
package com.netease.nimlib.sdk;

public class NIMClient {
    /**
     * MsgService, MsgServiceObserve, FriendService, AuthService and UserService are all served by the one in-memory hub.
     */
    public static <T> T getService(Class<T> clazz) {
        return clazz.cast(NimHub.INSTANCE);
    }
}
