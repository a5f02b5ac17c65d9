// Stand-in for the Facebook SDK (com.facebook.internal): the CallbackManager that LoginManager registers its result handler with.
package com.facebook.internal;

import android.content.Intent;
import android.util.SparseArray;

import com.facebook.CallbackManager;

public final class CallbackManagerImpl implements CallbackManager {
    /** Request code of the login screen. */
    public static final int LOGIN_REQUEST_CODE = 0xface;

    private final SparseArray<Callback> callbacks = new SparseArray<>();

    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        return callback != null && callback.onActivityResult(resultCode, data);
    }
}
