/*
 * Exercises every way into the app from the login screen. That covers visitor, Google and Facebook
 * sign-in answered through their result intents, the account dialog, and the dialogs shown when
 * the device already holds the other kind of account. Each test starts at loginScreen, usually
 * with the agreement ticked. It then checks the next started screen and reads the backend's view
 * of the user through backendUser. Where a test first calls repoLogin, a session is registered for
 * the device without being stored locally; that sets up the device-conflict cases.
 */
package com.ralmelia.line.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.cechat.face.R;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.ralmelia.line.cwbiz.login.FcLoginActivity;
import com.ralmelia.line.cwbiz.login.FcSelectLanguageActivity;
import com.ralmelia.line.cwbiz.main.FcMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dialog.MessageDialog;
import manager.AccountManager;
import dialog.AccountDialog;
import widget.ConfirmDialog;

/** Guest, Google, Facebook and account login, the device-conflict dialogs, the agreement. */
public class LoginTest extends StartTestBase {

    private static AccountDialog accountDialog(FcLoginActivity login, String name, String pwd) {
        // btn_show_account is tapped before btn_account, matching the order a user reaches the
        // account option.
        click(login, R.id.btn_show_account);
        click(login, R.id.btn_account);
        AccountDialog dialog = (AccountDialog) ShadowDialog.getLatestDialog();
        dialog.nameEdit.setText(name);
        dialog.pwdEdit.setText(pwd);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog is returned so a test can check that it closed after a successful login.
        return dialog;
    }

    private static <T extends AlertDialog> T awaitDialog(Class<T> type) {
        // Both the type and isShowing are checked because the latest dialog may be another one,
        // such as the loading dialog, or one already dismissed.
        idleUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    @Test
    public void visitorLoginOpensLanguageChoice() {
        FcLoginActivity login = loginScreen(true);
        click(login, R.id.btn_visitor);
        assertStarts(FcSelectLanguageActivity.class, nextStarted());
        // The login screen finishes itself once the next screen is started.
        assertTrue(login.isFinishing());
        // Login way 5 is the visitor login, the same type repoLogin(5, null) sends.
        assertEquals(5, backendUser().getLoginWay());
        // after a sign-out the login screen marks the visitor button as the last one used
        AccountManager.getInstance().clearUserInfo();
        // loginScreen(false) runs the launcher again; with the user info cleared it routes back to
        // login.
        Activity again = loginScreen(false);
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_visitor_last).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.tv_google_last).getVisibility());
    }

    @Test
    public void notAgreedShowsTipAndSendsNothing() {
        FcLoginActivity login = loginScreen(false);
        click(login, R.id.btn_visitor);
        // Without the tick the tap stops at a toast, with no session and no started screen.
        assertEquals(login.getString(R.string.fc_login_agree_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(AccountManager.getInstance().isLogin());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void googleLogin() {
        FcLoginActivity login = loginScreen(true);
        click(login, R.id.btn_google);
        // RESULT_OK returns the sign-in result to the login screen, which then logs in to the
        // backend as login way 1.
        answerSignIn(login, Activity.RESULT_OK);
        assertStarts(FcSelectLanguageActivity.class, nextStarted());
        assertEquals(1, backendUser().getLoginWay());
    }

    @Test
    public void googleFailureShowsToast() {
        FcLoginActivity login = loginScreen(true);
        // The failure is set for the next sign-in only, and the app turns it into the toast text
        // checked below.
        GoogleSignIn.failNextSignInForTest(12500);
        click(login, R.id.btn_google);
        answerSignIn(login, Activity.RESULT_OK);
        assertEquals("Service unavailable", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountManager.getInstance().isLogin());
    }

    /** Sign-in that hands back no account closes the loading shown at the tap. */
    @Test
    public void googleWithoutAccountClosesLoading() {
        FcLoginActivity login = loginScreen(true);
        click(login, R.id.btn_google);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The callback is called directly with a null account, the case in which the loading
        // dialog shown at the tap must be closed.
        login.googleLogin.callback.onSuccess(null);
        assertFalse(loading.isShowing());
    }

    @Test
    public void facebookLoginSendsProfileName() {
        FcLoginActivity login = loginScreen(true);
        click(login, R.id.btn_facebook);
        answerSignIn(login, Activity.RESULT_OK);
        assertStarts(FcSelectLanguageActivity.class, nextStarted());
        // The nickname the backend stores comes from the Facebook profile, not from any field on
        // the login screen.
        assertEquals("Local Facebook User", backendUser().getNickName());
    }

    @Test
    public void facebookFailureShowsMessage() {
        FcLoginActivity login = loginScreen(true);
        LoginManager.failNextLoginForTest("denied");
        click(login, R.id.btn_facebook);
        answerSignIn(login, Activity.RESULT_OK);
        // The toast text is the login-failed string, a colon, and the message given to
        // failNextLoginForTest.
        awaitToast(login.getString(R.string.fc_login_failed) + ":denied");
    }

    @Test
    public void accountLoginOpensMain() {
        FcLoginActivity login = loginScreen(true);
        AccountDialog dialog = accountDialog(login, "demo", "123456");
        assertStarts(FcMainActivity.class, nextStarted());
        // A successful account login also dismisses the dialog.
        assertFalse(dialog.isShowing());
        assertEquals(4, backendUser().getLoginWay());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        FcLoginActivity login = loginScreen(true);
        accountDialog(login, "demo", "wrong");
        // The server's error text reaches the toast unchanged.
        awaitToast("Incorrect password");
        assertFalse(AccountManager.getInstance().isLogin());
    }

    /** Formal login on a device with an unbound visitor account asks; YES logs in anyway. */
    @Test
    public void reloginAfterVisitorConflict() {
        // Registers a visitor for this device on the backend. The local store stays empty, so the
        // app still opens the login screen.
        repoLogin(5, null);
        FcLoginActivity login = loginScreen(true);
        accountDialog(login, "demo", "123456");
        ConfirmDialog dialog = awaitDialog(ConfirmDialog.class);
        // The message names the visitor conflict. Confirming with the positive button lets the
        // account login go ahead as way 4.
        assertEquals(login.getString(R.string.fc_register_device_tips_visitors), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertStarts(FcMainActivity.class, nextStarted());
        assertEquals(4, backendUser().getLoginWay());
    }

    @Test
    public void visitorOnFormalDeviceIsRefused() {
        // A formal account already registered on the device causes a later visitor login to be
        // refused.
        repoLogin(4, null);
        FcLoginActivity login = loginScreen(true);
        click(login, R.id.btn_visitor);
        MessageDialog dialog = awaitDialog(MessageDialog.class);
        // The refusal is a MessageDialog, and no session is stored afterwards.
        assertEquals(login.getString(R.string.fc_register_device_tips_account), shadowOf(dialog).getMessage());
        assertFalse(AccountManager.getInstance().isLogin());
    }

    /** The ticked agreement is kept for the next start; the buttons and links come from the init data. */
    @Test
    public void agreementKeptAndLinksOpenLegalPages() {
        loginScreen(true);
        // A second start without tapping the tick shows that the earlier tick was remembered.
        FcLoginActivity again = loginScreen(false);
        assertTrue(again.findViewById(R.id.iv_agree).isSelected());
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_google).getVisibility());
        // The Google button's visibility and the app name both come from the init data the
        // launcher stored.
        assertEquals("CeChat", ((TextView) again.findViewById(R.id.tv_app_name)).getText().toString());
        TextView text = again.findViewById(R.id.tv_agreement);
        // The test relies on span order: the first link opens the protocol page and the second the
        // privacy page, both on the backend's base URL.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(text);
        assertEquals(backend.getBaseUrl() + "h5/protocol", nextStarted().getStringExtra("url"));
        links[1].onClick(text);
        assertEquals(backend.getBaseUrl() + "h5/privacy", nextStarted().getStringExtra("url"));
    }
}
