package com.ralmelia.line.call;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cechat.face.R;
import com.ralmelia.line.AppTestBase;
import com.ralmelia.line.cwbiz.init.FcLaunchActivity;
import com.ralmelia.line.cwbiz.login.FcLoginActivity;
import com.ralmelia.line.cwbiz.main.FcMainActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import u2.AccountDialog;

/** Signs in through the launch and login screens and opens the main screen, as a user would. */
abstract class CallTestBase extends AppTestBase {

    final List<ActivityController<?>> started = new ArrayList<>();

    /** Destroys what the test opened, so no screen or view model of it outlives the test (RTM listeners, flags). */
    @After
    public void destroyStarted() {
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the app
            }
        }
    }

    /** Builds and shows the activity an intent names, keeping its controller for destroy(). */
    <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** As idleUntil, but the main looper's clock follows real time, so delayed posts run too. */
    static void await(BooleanSupplier done) {
        long[] last = {System.currentTimeMillis()};
        idleUntil(() -> {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last[0]));
            last[0] = now;
            return done.getAsBoolean();
        });
    }

    /** The next started activity's intent, letting delayed posts run meanwhile. */
    static Intent nextStartedAwaiting() {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Launch screen (init data) → login screen → account login (null: visitor); returns the next screen's intent. */
    Intent login(String account) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(FcLaunchActivity.class, null);
        FcLoginActivity login = open(FcLoginActivity.class, nextStarted());
        click(login, R.id.iv_agree);
        if (account == null) {
            click(login, R.id.btn_visitor);
            return nextStarted();
        }
        click(login, R.id.btn_show_account);
        click(login, R.id.btn_account);
        AccountDialog dialog = (AccountDialog) ShadowDialog.getLatestDialog();
        dialog.nameEdit.setText(account);
        dialog.pwdEdit.setText("123456");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return nextStarted();
    }

    /** The main screen of a signed-in user: its RTM client is logged in, the match tab is the first page. */
    FcMainActivity startMain(String account) {
        Intent next = login(account);
        // a new visitor first picks a language (6007); the main screen comes after it
        FcMainActivity main = open(FcMainActivity.class, account != null ? next
                : new Intent(RuntimeEnvironment.getApplication(), FcMainActivity.class));
        idleUntil(() -> fragment(main, com.ralmelia.line.cwbiz.match.FcMatchFragment.class) != null);
        return main;
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
