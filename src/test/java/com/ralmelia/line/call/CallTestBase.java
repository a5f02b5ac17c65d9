/*
 * Drives the app in Robolectric as a user and the system would. It signs in through the launch and
 * login screens, opens each screen via open, and winds down finished screens via settle. Every
 * opened ActivityController is kept in started, and teardown destroys them all so no screen's
 * listeners or flags leak into the next test. Backend state is reached both through the app and
 * directly over HTTP by call, which lets tests act as other clients such as busy visitors. The
 * await helpers advance the main looper with real time, so delayed posts run while a test waits.
 */
package com.ralmelia.line.call;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.cechat.face.R;
import com.ralmelia.line.AppTestBase;
import com.ralmelia.line.cwbiz.chat.FcChatVideoActivity;
import com.ralmelia.line.cwbiz.init.FcLaunchActivity;
import com.ralmelia.line.cwbiz.login.FcLoginActivity;
import com.ralmelia.line.cwbiz.main.FcMainActivity;
import com.ralmelia.line.model.chat.ReqCallInfo;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import rtc.RtcEngineManager;
import dialog.AccountDialog;

/** Signs in through the launch and login screens and opens the main screen, as a user would. */
abstract class CallTestBase extends AppTestBase {

    /**
     * Every controller open created, oldest first; top, settle and destroyStarted rely on this
     * order.
     */
    final List<ActivityController<?>> started = new ArrayList<>();

    /** Destroys what the test opened, so no screen or view model of it outlives the test (RTM listeners, flags). */
    @After
    public void destroyStarted() {
        // Ends newest first, so each screen goes before the one it was opened over.
        for (int i = started.size() - 1; i >= 0; i--) end(started.get(i));
        // Leaving the RTC channel only when an engine exists, since a test that never reached a
        // call has none.
        if (RtcEngineManager.getInstance().getRtcEngine() != null) RtcEngineManager.getInstance().leaveChannel();
    }

    /**
     * Shows the activity an intent names as the system does: finished screens go, the one below pauses and stops
     * (so its timers and animations rest, as on a device).
     */
    <T extends Activity> T open(Class<T> type, Intent intent) {
        // Clears finished screens first, so top below is the one actually visible.
        settle();
        ActivityController<?> below = top();
        // Pauses the lower screen before the new one runs through setup, then stops it afterwards,
        // in the order the system uses.
        if (below != null) below.pause();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        if (below != null) below.stop();
        // Recorded so settle and teardown can end it later.
        started.add(controller);
        return controller.get();
    }

    /** After a screen finished: destroys it and brings the screen below back, as the system does. */
    void settle() {
        // Destroys every finishing screen still alive; end skips ones already destroyed, so
        // repeated calls are harmless.
        for (ActivityController<?> controller : started)
            if (controller.get().isFinishing()) end(controller);
        ActivityController<?> top = top();
        // A stopped top screen (CREATED) is restarted and resumed, as when the screen above it
        // closes.
        if (top != null && state(top) == Lifecycle.State.CREATED) top.restart().resume();
    }

    private ActivityController<?> top() {
        // Walks from the newest and skips finishing or destroyed screens; null when none is left.
        for (int i = started.size() - 1; i >= 0; i--)
            if (!started.get(i).get().isFinishing() && state(started.get(i)) != Lifecycle.State.DESTROYED) return started.get(i);
        return null;
    }

    private static Lifecycle.State state(ActivityController<?> controller) {
        // Every screen opened here is cast to LifecycleOwner, so open only suits AndroidX
        // activities.
        return ((LifecycleOwner) controller.get()).getLifecycle().getCurrentState();
    }

    private static void end(ActivityController<?> controller) {
        // Steps down one lifecycle stage at a time, rereading the state each step, since a
        // controller must pass through pause and stop before destroy.
        if (state(controller) == Lifecycle.State.RESUMED) controller.pause();
        if (state(controller).isAtLeast(Lifecycle.State.STARTED)) controller.stop();
        if (state(controller) != Lifecycle.State.DESTROYED) controller.destroy();
    }

    /** As idleUntil, but the main looper's clock follows real time, so delayed posts run too. */
    static void await(BooleanSupplier done) {
        // The array holds the last poll time, because the lambda can only capture effectively
        // final variables.
        long[] last = {System.currentTimeMillis()};
        idleUntil(() -> {
            long now = System.currentTimeMillis();
            // Advances the looper by the real time since the previous poll; for example, a poll
            // 120 ms after the last runs every post due within those 120 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last[0]));
            last[0] = now;
            return done.getAsBoolean();
        });
    }

    /** The next started activity's intent, letting delayed posts run meanwhile. */
    static Intent nextStartedAwaiting() {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each started intent is handed
        // out once; the array carries it out of the lambda.
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Another client of the backend: posts a JSON body for the token's user and returns the reply's data. */
    JsonObject call(String token, String path, String body) {
        try {
            // Plain HTTP against the test backend, bypassing the app's client, so its session is
            // not affected.
            HttpURLConnection http = (HttpURLConnection) new URL(backend.getBaseUrl() + path).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            // A null token sends no token header, as the login calls in busyProviders and Callee
            // require.
            if (token != null) http.setRequestProperty("token", token);
            http.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            JsonObject reply = JsonParser.parseReader(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
            // Fails the test on any reply code other than 200, with the whole reply as the
            // message.
            assertEquals(reply.toString(), 200, reply.get("code").getAsInt());
            return reply.get("data").getAsJsonObject();
        } catch (IOException e) {
            // An HTTP error status makes getInputStream throw an IOException, which surfaces
            // unchecked so callers need not declare it.
            throw new UncheckedIOException(e);
        }
    }

    /** Busies every online provider with a pending call from a visitor of its own: provider id → [visitor token, channel id]. */
    Map<String, String[]> busyProviders() {
        Map<String, String[]> calls = new HashMap<>();
        // 20005 is not in this list, so she is never busied here.
        for (String provider : new String[]{"20001", "20002", "20003", "20004", "20006"}) {
            // A distinct deviceId per provider gives each one its own visitor account.
            String token = call(null, "api/v2/ums/account/userLogin", "{\"loginType\":5,\"deviceId\":\"busy" + provider + "\"}").get("token").getAsString();
            // Funds the visitor with a coins_100 purchase, so the invitation below is not refused
            // for balance.
            call(token, "api/v1/wallet/googlePay/googlePayNotify", "{\"rcOrderId\":\"o" + provider + "\",\"productId\":\"coins_100\"}");
            // The invitation stays pending, which keeps the provider busy until free cancels it.
            String id = call(token, "api/v1/rtc/channel/invite", "{\"toUserId\":\"" + provider + "\"}").get("id").getAsString();
            calls.put(provider, new String[]{token, id});
        }
        return calls;
    }

    /** The visitor of a busy provider hangs up, so the provider is free. */
    void free(String[] busyCall) {
        // Cancels with the visitor's own token and the invitation id kept by busyProviders.
        call(busyCall[0], "api/v1/rtc/channel/cancelInvite", "{\"id\":\"" + busyCall[1] + "\",\"reason\":\"1\"}");
    }

    /** The video screen as a profile page opens it for a call to the provider. */
    FcChatVideoActivity callProvider(String userId, String nickName) {
        // The IM account is "im" followed by the user id, matching the ids NimHub uses in
        // InCallTest.
        ReqCallInfo info = new ReqCallInfo(userId, "im" + userId, "1");
        info.setCallInfo(nickName, null, null);
        return open(FcChatVideoActivity.class, new Intent(RuntimeEnvironment.getApplication(), FcChatVideoActivity.class).putExtra("callInfo", info));
    }

    /** demo calls the provider from her profile; she answers and joins: the call runs. */
    FcChatVideoActivity connectedCall(Callee provider, String nickName) {
        startMain("demo");
        FcChatVideoActivity video = callProvider(provider.userId, nickName);
        // Waits for the invitation first, because accept answers the last invitation Callee
        // received.
        idleUntil(() -> !provider.invitations.isEmpty());
        provider.accept();
        // Joining must be reported by hand through the RTC handler for the call to count as
        // running.
        remoteJoins(provider.userId);
        return video;
    }

    static void revokeCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** The user denies what the screen asked for in the system's permission dialog. */
    static void denyAsked(Activity activity) {
        ShadowActivity.PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
        // One denied result per requested permission, since the result array must match the
        // request in length.
        int[] denied = new int[ask.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Delivers the result straight to the activity, then idles so whatever it posts runs
        // before the caller checks.
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, denied);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the positive button of the dialog on top. */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted, so the dialog's effect is visible when confirm returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The provider's side joins the RTC channel (the RTC stand-in never reports it by itself). */
    static void remoteJoins(String userId) {
        // The user id must be numeric, since it becomes the RTC uid.
        RtcEngineManager.getInstance().eventHandler.onUserJoined(Integer.parseInt(userId), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launch screen (init data) → login screen → account login (null: visitor); returns the next screen's intent. */
    Intent login(String account) {
        // Granting these up front keeps the login flow free of permission requests; revokeCamera
        // takes them back when a test needs that.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(FcLaunchActivity.class, null);
        FcLoginActivity login = open(FcLoginActivity.class, nextStarted());
        // The agreement box is ticked before either login button is used.
        click(login, R.id.iv_agree);
        if (account == null) {
            click(login, R.id.btn_visitor);
            return nextStarted();
        }
        click(login, R.id.btn_show_account);
        click(login, R.id.btn_account);
        AccountDialog dialog = (AccountDialog) ShadowDialog.getLatestDialog();
        dialog.nameEdit.setText(account);
        // Every test account signs in with the same password, which Callee uses as well.
        dialog.pwdEdit.setText("123456");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return nextStarted();
    }

    /** The main screen of a signed-in user: its RTM client is logged in, the match tab is the first page. */
    FcMainActivity startMain(String account) {
        // The intent login returns is already taken off the started queue, so a visitor's unused
        // intent is not left behind.
        Intent next = login(account);
        // a new visitor first picks a language (6007); the main screen comes after it
        FcMainActivity main = open(FcMainActivity.class, account != null ? next
                : new Intent(RuntimeEnvironment.getApplication(), FcMainActivity.class));
        // Returns only once the match fragment is attached, so later steps find the main screen
        // fully built.
        idleUntil(() -> fragment(main, com.ralmelia.line.cwbiz.match.FcMatchFragment.class) != null);
        return main;
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first attached fragment of the type, or null if none is attached yet.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        // Throws ClassCastException when the view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
