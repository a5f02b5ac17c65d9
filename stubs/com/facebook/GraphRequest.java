// Stand-in for the Facebook SDK (com.facebook): the "me" graph request answers with the local account's id and name on the main thread.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void executeAsync() {
        JSONObject me = new JSONObject();
        try {
            me.put("id", accessToken.getUserId()).put("name", "Local Facebook User");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(me, new GraphResponse()));
    }
}
