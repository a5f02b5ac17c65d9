package com.ralmelia.line.call;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cechat.face.R;
import com.ralmelia.line.AppTestBase;
import com.ralmelia.line.cwbiz.init.FcLaunchActivity;
import com.ralmelia.line.cwbiz.login.FcLoginActivity;
import com.ralmelia.line.cwbiz.main.FcMainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import u2.AccountDialog;

/** Signs in through the launch and login screens and opens the main screen, as a user would. */
abstract class CallTestBase extends AppTestBase {

    /** Launch screen (init data) → login screen → account login; returns the main screen's intent. */
    static Intent login(String account) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launch(FcLaunchActivity.class, null);
        FcLoginActivity login = launch(FcLoginActivity.class, nextStarted());
        click(login, R.id.iv_agree);
        click(login, R.id.btn_show_account);
        click(login, R.id.btn_account);
        AccountDialog dialog = (AccountDialog) ShadowDialog.getLatestDialog();
        dialog.nameEdit.setText(account);
        dialog.pwdEdit.setText("123456");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return nextStarted();
    }

    /** The main screen of a signed-in user: its RTM client is logged in, the match tab is the first page. */
    static FcMainActivity startMain(String account) {
        FcMainActivity main = launch(FcMainActivity.class, login(account));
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
