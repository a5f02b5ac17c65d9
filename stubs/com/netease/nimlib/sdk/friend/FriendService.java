// Stands in for the NetEase IM SDK friend service (com.netease.nimlib.sdk.friend.FriendService), acting for the logged-in account.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

public interface FriendService {
    boolean isMyFriend(String account);

    /**
     * DIRECT_ADD makes both accounts friends; VERIFY_REQUEST only asks.
     */
    InvocationFuture<Void> addFriend(AddFriendData data);
}
