// Stands in for the NetEase IM SDK call result (com.netease.nimlib.sdk.InvocationFuture); the callback runs on the main thread.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
