/*
 * Checks the native-language screen a new visitor lands on. It covers picking up to two languages,
 * renumbering after an unpick, saving to the backend, the failure and empty cases, and the
 * double-back exit. Each test starts from languageScreen, which stores a fresh visitor session and
 * launches the screen directly, skipping the login flow. It then waits for the six language rows.
 */
package com.ralmelia.line.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.cechat.face.R;
import com.ralmelia.line.cwbiz.login.FcSelectLanguageActivity;
import com.ralmelia.line.cwbiz.main.FcMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import manager.AccountManager;
import stack.ActivityStack;

/** A new user picks native languages; back twice on that screen exits. */
public class LanguageTest extends StartTestBase {

    /** A new visitor (status 6007) signed in, on the language screen with its list loaded. */
    private static FcSelectLanguageActivity languageScreen() {
        // repoLogin returns the session without storing it. Saving it here is what makes the
        // screen's requests run as that visitor.
        AccountManager.getInstance().saveLoginInfo(repoLogin(5, null));
        FcSelectLanguageActivity screen = launch(FcSelectLanguageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FcSelectLanguageActivity.class));
        RecyclerView list = screen.findViewById(R.id.language_recycler);
        // Tests click rows by child index, so all six rows must be attached first.
        idleUntil(() -> list.getChildCount() == 6);
        return screen;
    }

    private static void pressBack(FcSelectLanguageActivity screen) {
        // A down event followed by an up event makes one complete back press.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void chooseTwoLanguagesOpensMain() {
        FcSelectLanguageActivity screen = languageScreen();
        RecyclerView list = screen.findViewById(R.id.language_recycler);
        // Three picks against a two-language limit: clicking rows 0, 1 and 2 leaves only the last
        // two chosen.
        for (int i = 0; i < 3; i++) {
            list.getChildAt(i).performClick();
        }
        // The confirm button turns selected once a language is chosen. Without a choice, confirm
        // only shows the tip instead.
        idleUntil(() -> screen.findViewById(R.id.confirm_button).isSelected());
        click(screen, R.id.confirm_button);
        assertStarts(FcMainActivity.class, nextStarted());
        // the oldest pick (en) was dropped: es and pt are stored, es first
        assertEquals("es", backendUser().getLanguage());
        // Saving also sets the user's status code on the backend to 0.
        assertEquals(0, backendUser().getStatusCode());
        assertEquals("es", AccountManager.getInstance().getUserInfo().getLanguage());
    }

    /** Unpicking the first of two makes the other the first, so a new pick is the second. */
    @Test
    public void unpickingFirstRenumbersTheOther() {
        FcSelectLanguageActivity screen = languageScreen();
        RecyclerView list = screen.findViewById(R.id.language_recycler);
        // Trace: row 0 is picked as index 1 and row 1 as index 2. Unpicking row 0 makes row 1
        // index 1. Row 2 is then picked and takes index 2.
        for (int i : new int[]{0, 1, 0, 2}) {
            list.getChildAt(i).performClick();
        }
        assertEquals(1, screen.languageAdapter.getItem(1).getIndex());
        assertEquals(2, screen.languageAdapter.getItem(2).getIndex());
    }

    /** A save the server never gets leaves the user on the screen with the error. */
    @Test
    public void failedSaveStaysOnScreen() {
        FcSelectLanguageActivity screen = languageScreen();
        RecyclerView list = screen.findViewById(R.id.language_recycler);
        list.getChildAt(0).performClick();
        // Stopping the backend after the list has loaded makes only the save request fail.
        backend.stop();
        click(screen, R.id.confirm_button);
        // Waiting for either outcome lets the test end whichever way the screen reacts. The
        // asserts below then require that the screen stayed open.
        idleUntil(() -> ShadowToast.getLatestToast() != null || screen.isFinishing());
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void confirmWithoutChoiceShowsTip() {
        FcSelectLanguageActivity screen = languageScreen();
        click(screen, R.id.confirm_button);
        assertEquals(screen.getString(R.string.fc_select_your_language), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void backTwiceExits() {
        FcSelectLanguageActivity screen = languageScreen();
        pressBack(screen);
        // The first press only shows the exit toast and leaves the screen open.
        assertEquals(screen.getString(R.string.fc_base_app_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        pressBack(screen);
        assertTrue(screen.isFinishing());
        // The second press finishes the screen and leaves the app's activity stack empty.
        assertTrue(ActivityStack.getActivities().isEmpty());
    }
}
