/*
 * Shared helpers that drive the app through its real screens. loginScreen walks from the launch
 * screen to the login screen, loginAccount and loginVisitor sign in there, and mainTab relaunches
 * for the stored session and opens one menu tab. Each lookup waits through idleUntil until the
 * view or data it needs exists. The static mainScreen ties mainTab to the @After hook, which tears
 * the screen down so the next test starts without a live main screen.
 */
package com.ralmelia.line.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowToast;

import api.ApiService;
import dialog.AccountDialog;

/** Session set-up through the app's own screens, shared by the discover and user tests. */
public abstract class UserTestBase extends AppTestBase {
    /** The main screen mainTab opened last (to pause and resume it). */
    protected static ActivityController<FcMainActivity> mainScreen;

    /** Ends the main screen, so its tabs leave the app-wide bus before the next test. */
    @After
    public void closeMain() {
        // The controller steps through pause, stop and destroy in lifecycle order. The null check
        // covers tests that never called mainTab.
        if (mainScreen != null) mainScreen.pause().stop().destroy();
        mainScreen = null;
    }

    /** Launch screen (stores the init data) → login screen, agreement ticked. */
    private static FcLoginActivity loginScreen() {
        launch(FcLaunchActivity.class, new Intent());
        // nextStarted takes the intent the launch screen started. Robolectric only records it, so
        // it is launched here by hand.
        Intent login = nextStarted();
        assertEquals(FcLoginActivity.class.getName(), login.getComponent().getClassName());
        FcLoginActivity activity = launch(FcLoginActivity.class, login);
        View agree = activity.findViewById(R.id.iv_agree);
        // A second click would untick an already ticked box, so it is clicked only when
        // unselected.
        if (!agree.isSelected()) agree.performClick();
        return activity;
    }

    /** Named-account login through the account dialog; returns the screen the app opens next. */
    protected static Intent loginAccount(String account, String pwd) {
        FcLoginActivity activity = loginScreen();
        activity.findViewById(R.id.btn_show_account).performClick();
        // The dialog these clicks open is read back from ShadowDialog as an AccountDialog.
        activity.findViewById(R.id.btn_account).performClick();
        AccountDialog dialog = (AccountDialog) ShadowDialog.getLatestDialog();
        dialog.nameEdit.setText(account);
        dialog.pwdEdit.setText(pwd);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return nextStarted();
    }

    /** Visitor login; returns the screen the app opens next. */
    protected static Intent loginVisitor() {
        loginScreen().findViewById(R.id.btn_visitor).performClick();
        return nextStarted();
    }

    /** The main screen as the launch screen opens it for a stored session, with tab index shown. */
    protected static FcMainActivity mainTab(int index) {
        launch(FcLaunchActivity.class, new Intent());
        // setup runs create, start and resume with the intent the launch screen started. The
        // controller is kept so closeMain can end it.
        mainScreen = Robolectric.buildActivity(FcMainActivity.class, nextStarted()).setup();
        FcMainActivity main = mainScreen.get();
        RecyclerView menu = main.findViewById(R.id.rv_menu);
        idleUntil(() -> menu.getChildCount() > index);
        menu.getChildAt(index).performClick();
        // the main screen's permission request is not what the tests look for
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        return main;
    }

    /** Waits until the recycler shows at least n rows (header included). */
    protected static void rows(RecyclerView list, int n) {
        idleUntil(() -> {
            // Each poll forces a measure and layout on a 1080-wide, 20000-tall area, so the
            // recycler creates child views for as many rows as fit.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 20000);
            return list.getChildCount() >= n;
        });
    }

    /** The row the recycler shows for that adapter position (header included). */
    protected static View row(RecyclerView list, int position) {
        rows(list, position + 1);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The header view a list adapter shows first. */
    protected static View header(RecyclerView list) {
        return ((ViewGroup) row(list, 0)).getChildAt(0);
    }

    protected static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** The fragment of that type in the manager once its view exists. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        Object[] found = new Object[1];
        idleUntil(() -> {
            // Fragments whose view is not created yet are skipped. The one-slot array lets the
            // lambda hand out its result, and the last match wins.
            for (Fragment f : manager.getFragments()) if (type.isInstance(f) && f.getView() != null) found[0] = f;
            return found[0] != null;
        });
        return (T) found[0];
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** How many users the signed-in user follows, as the backend tells. */
    protected static int following() {
        // blockingFirst waits on the test thread for the backend's reply.
        return ApiService.getInstance().getFollowList(1, 20).blockingFirst().getData().getList().size();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
