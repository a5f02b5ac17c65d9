// Stands in for the Agora RTM 1.x SDK client (io.agora.rtm.RtmClient): login, peer messages and call invitations between clients of this JVM.
package io.agora.rtm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RtmClient {
    static final Map<String, RtmClient> ONLINE = new ConcurrentHashMap<>();
    static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

    final RtmClientListener listener;
    final RtmCallManager callManager = new RtmCallManager(this);
    volatile String userId;

    RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the context and app ID and never throws, while the SDK's createInstance uses the app
     * ID to initialize and raises an exception when initialization fails.
     */
    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) throws Exception {
        return new RtmClient(listener);
    }

    /**
     * Error codes as the SDK's LoginError: 3 empty user id, 5 token not granted to this user id, 8 already logged in.
     * Logging in a user id that is online elsewhere aborts the other client (state 5, reason 12).
     */
    public void login(String token, String userId, ResultCallback<Void> callback) {
        // The token is checked only against the grants kept in this JVM; the SDK has Agora's
        // servers verify it.
        String granted = userId == null ? null : TOKENS.get(userId);
        int code = this.userId != null ? 8 : userId == null || userId.isEmpty() ? 3 : granted == null || !granted.equals(token) ? 5 : 0;
        if (code == 0) {
            this.userId = userId;
            RtmClient old = ONLINE.put(userId, this);
            if (old != null && old != this) {
                old.userId = null;
                post(() -> old.listener.onConnectionStateChanged(5, 12));
            }
            post(() -> listener.onConnectionStateChanged(3, 2));
        }
        done(callback, code, code == 0 ? null : "login failed");
    }

    public void logout(ResultCallback<Void> callback) {
        if (userId != null) {
            ONLINE.remove(userId, this);
            userId = null;
            post(() -> listener.onConnectionStateChanged(1, 8));
        }
        done(callback, 0, null);
    }

    public RtmCallManager getRtmCallManager() {
        return callManager;
    }

    /**
     * The backend's grant: the token a user id may log in with (replaces an earlier grant).
     */
    public static void grantToken(String userId, String token) {
        TOKENS.put(userId, token);
    }

    /**
     * The backend's peer message to a user, from peer id "system". Returns false when the user is not logged in.
     */
    public static boolean sendServerMessage(String userId, String text) {
        RtmClient client = ONLINE.get(userId);
        if (client == null) return false;
        RtmMessage message = new RtmMessage();
        message.setText(text);
        post(() -> client.listener.onMessageReceived(message, "system"));
        return true;
    }

    /**
     * Every result and event here runs on the main looper; the SDK calls listeners on its own
     * thread, so code that works here only because it touches views from a callback may fail with
     * the real client.
     */
    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static void done(ResultCallback<Void> callback, int code, String description) {
        if (callback == null) return;
        post(() -> {
            if (code == 0) callback.onSuccess(null);
            else callback.onFailure(new ErrorInfo(code, description));
        });
    }
}
