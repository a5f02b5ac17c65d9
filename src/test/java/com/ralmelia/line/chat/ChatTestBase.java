/*
 * Logs in the demo user along the app's own path and opens the main screen as home. Every activity
 * it builds is recorded, so each test's activities are torn down afterwards. The call and peer
 * helpers let a test act as another user over plain HTTP against the same backend, outside the
 * app's client. Tests call loginDemo first, because start(Intent) and the chat helpers use home
 * and the saved login.
 */
package com.ralmelia.line.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralmelia.line.AppTestBase;
import com.ralmelia.line.cwbiz.init.FcLaunchActivity;
import com.ralmelia.line.cwbiz.main.FcMainActivity;
import com.ralmelia.line.model.login.RegisterInfo;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import api.ApiService;
import manager.AccountManager;

/** The demo user logged in as the app does (init data, login, main screen with RTM and IM); peers act over HTTP. */
abstract class ChatTestBase extends AppTestBase {
    /**
     * This list holds every controller built by start, in creation order, and closeActivities
     * relies on that order.
     */
    final List<ActivityController<?>> started = new ArrayList<>();
    /** The main screen, the context the app starts chats and calls from. */
    Activity home;

    @After
    public void closeActivities() {
        // The list is walked backwards, so the newest activity is destroyed first, as a back stack
        // unwinds. Activities the test already destroyed are skipped, so their lifecycle is not
        // driven a second time.
        for (int i = started.size() - 1; i >= 0; i--) {
            ActivityController<?> c = started.get(i);
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    /** Launch screen (init data), account login through the repository, then the main screen. */
    void loginDemo() {
        // The launch screen runs only for its init data, and the intent it starts is taken off the
        // queue.
        start(FcLaunchActivity.class, new Intent());
        nextStarted();
        // Login type 4 is the account-and-password login, the same type peer sends for seed
        // providers.
        RegisterInfo info = new RegisterInfo(4, null);
        info.setResetStatus(0);
        info.setAccount("demo");
        info.setPwd("123456");
        AccountManager.getInstance().saveLoginInfo(ApiService.getInstance().login(info).blockingFirst().getData());
        AccountManager.getInstance().setUserInfo(ApiService.getInstance().getLoginUserInfo().blockingFirst().getData());
        home = start(FcMainActivity.class, new Intent());
        // Clearing the queue means that a test's nextStarted sees only the intents started by its
        // own actions.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass points the intent at type within the application context, replacing any
        // component it named. setup then runs the activity up to resumed.
        ActivityController<T> c = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type));
        started.add(c);
        return c.setup().get();
    }

    /** Starts the activity the intent names, as the system would for the app's startActivity. */
    Activity start(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component name, and asSubclass throws if it is not an
        // Activity.
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** A route called as another user (token) or without one; returns the reply's data. */
    JsonObject call(String path, String token, Object body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(backend.getBaseUrl() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        // deviceId "peer" marks these requests as coming from a device other than the app's.
        http.setRequestProperty("deviceId", "peer");
        if (token != null) http.setRequestProperty("token", token);
        try (OutputStream out = http.getOutputStream()) {
            // The body is serialised with Gson, so a JsonObject, a Map or a model object can all
            // be sent.
            out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            JsonObject reply = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // Any reply code other than 200 fails the test with the whole reply as the message.
            if (reply.get("code").getAsInt() != 200) throw new AssertionError(reply.toString());
            // Data that is null, an array or a primitive comes back as an empty object, so callers
            // reading a field get null instead of an exception.
            return reply.get("data").isJsonObject() ? reply.getAsJsonObject("data") : new JsonObject();
        }
    }

    /** A seed provider's login info (token, userId, rtmToken, imId, imToken). */
    JsonObject peer(String account) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("loginType", 4);
        body.addProperty("account", account);
        body.addProperty("pwd", "123456");
        // No token is sent, because the login route is what hands one out.
        return call("api/v2/ums/account/userLogin", null, body);
    }
}
