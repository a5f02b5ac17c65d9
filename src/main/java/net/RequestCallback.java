/*
 * Callback for RTM-style requests: a typed result or an ErrorItem.
 */
package net;

import com.mirage.platform.entity.ErrorItem;

public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailure(ErrorItem error);
}
