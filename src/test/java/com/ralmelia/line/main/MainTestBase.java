/*
 * Signs the seed account demo in by driving the real launch screen, login screen and account
 * dialog. It then builds the main screen from the intent the login starts and waits for its menu
 * to load. Every activity built through start is recorded in started, so destroyActivities can
 * tear it down after each test. post and tokenOf reach the test backend directly over HTTP, as a
 * second signed-in device would, so tests can cause server-side events that the signed-in app then
 * receives.
 */
package com.ralmelia.line.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cechat.face.R;
import com.ralmelia.line.AppTestBase;
import com.ralmelia.line.cwbiz.login.FcLoginActivity;
import com.ralmelia.line.cwbiz.main.FcMainActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dialog.AccountDialog;

/** Signs in as the app does (launch → login screen → account dialog) and opens the main screen the login starts. */
public abstract class MainTestBase extends AppTestBase {
    /**
     * Controllers are kept in start order. The list is never cleared, so the destroyed check below
     * decides what still needs tearing down.
     */
    final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void destroyActivities() {
        for (ActivityController<?> c : started) {
            // Skipping activities that are already destroyed lets this run twice in one test. That
            // happens when a test calls it midway to restart the main screen and JUnit calls it
            // again afterwards.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() moves the activity through create, start, resume and visible, so the returned
        // activity has its views in place.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /** The intent the login screen starts after an account login. */
    Intent login(String account) {
        // With a null intent Robolectric builds a default intent for the launch activity.
        start(com.ralmelia.line.cwbiz.init.FcLaunchActivity.class, null);
        Intent next = nextStarted();
        assertEquals(FcLoginActivity.class.getName(), next.getComponent().getClassName());
        FcLoginActivity login = start(FcLoginActivity.class, next);
        // The agreement is ticked before any login button is used; without the tick a login tap
        // only shows a tip.
        login.findViewById(R.id.iv_agree).performClick();
        login.findViewById(R.id.btn_show_account).performClick();
        login.findViewById(R.id.btn_account).performClick();
        AccountDialog dialog = (AccountDialog) ShadowDialog.getLatestDialog();
        dialog.nameEdit.setText(account);
        dialog.pwdEdit.setText("123456");
        // The same password is sent by tokenOf and the start-test login helpers.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        next = nextStarted();
        assertEquals(FcMainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Main screen of the seed account "demo", its tabs loaded. */
    FcMainActivity startMain(Intent intent) {
        FcMainActivity main = start(FcMainActivity.class, intent);
        RecyclerView menu = main.findViewById(R.id.rv_menu);
        // The menu list gets an adapter and items only once the tabs are loaded, so a non-empty
        // adapter marks the screen as ready.
        idleUntil(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() > 0);
        while (shadowOf(main).getNextStartedActivity() != null) ; // the permission request
        // The loop above consumed every intent the main screen started, so none is pending when
        // this returns.
        return main;
    }

    /** A backend call as another device would make it; returns the reply's data. */
    JsonObject post(String path, String token, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backend.getBaseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            if (token != null) c.setRequestProperty("token", token);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            JsonObject reply = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
            // The whole reply serves as the assertion message, so a non-200 code shows the
            // server's answer in the failure.
            assertEquals(reply.toString(), 200, reply.get("code").getAsInt());
            // A data field that is not an object, such as null or a string, becomes an empty
            // object instead of failing here.
            return reply.get("data").isJsonObject() ? reply.getAsJsonObject("data") : new JsonObject();
        } catch (java.io.IOException e) {
            // Connection errors, and HTTP error statuses that make getInputStream throw, surface
            // as test failures instead of checked exceptions.
            throw new AssertionError(e);
        }
    }

    /** The session token of a seed account signed in elsewhere. */
    String tokenOf(String account) {
        // loginType 4 is the account-and-password login, the same type repoLogin fills with
        // credentials.
        return post("api/v2/ums/account/userLogin", null, "{\"loginType\":4,\"account\":\"" + account + "\",\"pwd\":\"123456\"}").get("token").getAsString();
    }

    FcMainActivity startMain() {
        return startMain(login("demo"));
    }
}
