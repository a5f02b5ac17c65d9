/*
 * Shared helpers for the start-up tests. startApp runs the launcher exactly as the manifest
 * declares it and returns where it routes, and loginScreen builds on that. The remaining helpers
 * answer sign-in screens, wait for toasts and reach the backend through ApiService. repoLogin and
 * backendUser block on their observables, so their results are ready when they return.
 */
package com.ralmelia.line.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.cechat.face.R;
import com.ralmelia.line.AppTestBase;
import com.ralmelia.line.cwbiz.init.FcLaunchActivity;
import com.ralmelia.line.cwbiz.login.FcLoginActivity;
import com.ralmelia.line.model.login.LoginInfo;
import com.ralmelia.line.model.login.RegisterInfo;
import com.ralmelia.line.model.login.UserInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import api.ApiService;

/** Starts the app as the launcher does and drives its login screens. */
abstract class StartTestBase extends AppTestBase {

    /** Starts the manifest's launcher activity (it stores the init data) and returns the intent it routes to. */
    static Intent startApp() {
        Application app = RuntimeEnvironment.getApplication();
        // Using the package manager's launch intent checks that the manifest still names
        // FcLaunchActivity as the launcher.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertStarts(FcLaunchActivity.class, intent);
        launch(FcLaunchActivity.class, intent);
        return nextStarted();
    }

    /** The login screen the launcher opens, the agreement ticked when asked. */
    static FcLoginActivity loginScreen(boolean agree) {
        Intent next = startApp();
        assertStarts(FcLoginActivity.class, next);
        FcLoginActivity login = launch(FcLoginActivity.class, next);
        if (agree) {
            click(login, R.id.iv_agree);
        }
        return login;
    }

    /** Answers the sign-in screen (Google or Facebook) the activity started. */
    static void answerSignIn(Activity activity, int resultCode) {
        // The sign-in screen the activity started last is answered with the given result code and
        // an empty data intent.
        shadowOf(activity).receiveResult(nextStarted(), resultCode, new Intent());
    }

    /** Waits for the toast (the app shows it after its request comes back). */
    static void awaitToast(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static void assertStarts(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** The repository's login as the app sends it; returns the session without storing it. */
    static LoginInfo repoLogin(int type, String token) {
        RegisterInfo info = new RegisterInfo(type, token);
        // Only the account login (type 4) needs credentials; other types send just the type and
        // the token.
        if (type == 4) {
            info.setAccount("demo");
            info.setPwd("123456");
        }
        // blockingFirst waits for the response, and the session is returned without being saved to
        // AccountManager.
        return ApiService.getInstance().login(info).blockingFirst().getData();
    }

    /** The signed-in user as the backend holds it (through the stored token). */
    static UserInfo backendUser() {
        // The request relies on the session stored in AccountManager, so a login must have been
        // saved before this is called.
        return ApiService.getInstance().getLoginUserInfo().blockingFirst().getData();
    }
}
