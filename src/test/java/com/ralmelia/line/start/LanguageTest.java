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

/** Job 8: a new user picks native languages; job 13: back twice on that screen exits. */
public class LanguageTest extends StartTestBase {

    /** A new visitor (status 6007) signed in, on the language screen with its list loaded. */
    private static FcSelectLanguageActivity languageScreen() {
        AccountManager.getInstance().saveLoginInfo(repoLogin(5, null));
        FcSelectLanguageActivity screen = launch(FcSelectLanguageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FcSelectLanguageActivity.class));
        RecyclerView list = screen.findViewById(R.id.language_recycler);
        idleUntil(() -> list.getChildCount() == 6);
        return screen;
    }

    private static void pressBack(FcSelectLanguageActivity screen) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void chooseTwoLanguagesOpensMain() {
        FcSelectLanguageActivity screen = languageScreen();
        RecyclerView list = screen.findViewById(R.id.language_recycler);
        for (int i = 0; i < 3; i++) {
            list.getChildAt(i).performClick();
        }
        idleUntil(() -> screen.findViewById(R.id.confirm_button).isSelected());
        click(screen, R.id.confirm_button);
        assertStarts(FcMainActivity.class, nextStarted());
        // the oldest pick (en) was dropped: es and pt are stored, es first
        assertEquals("es", backendUser().getLanguage());
        assertEquals(0, backendUser().getStatusCode());
        assertEquals("es", AccountManager.getInstance().getUserInfo().getLanguage());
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
        assertEquals(screen.getString(R.string.fc_base_app_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        pressBack(screen);
        assertTrue(screen.isFinishing());
        assertTrue(ActivityStack.getActivities().isEmpty());
    }
}
