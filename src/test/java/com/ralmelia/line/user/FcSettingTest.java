/*
 * Robolectric tests of the settings screen as reached from the Mine tab. settings() logs in, opens
 * the main screen on tab 3, taps Mine row 5 and waits for the eight settings rows. The tests then
 * check row titles and the protocol link, pick another language and follow the result back to a
 * restarted main screen, clear a cache file, and log out. The language test saves and restores
 * AppConfig.appLanguage and the default Locale, since both are global and would leak into later
 * tests.
 */
package com.ralmelia.line.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cechat.face.R;
import com.mirage.platform.base.ContainerActivity;
import com.ralmelia.line.cwbiz.login.FcLoginActivity;
import com.ralmelia.line.cwbiz.main.FcMainActivity;
import com.ralmelia.line.cwbiz.user.FcSettingFragment;
import com.ralmelia.line.cwbiz.user.FcSettingLanguageFragment;
import com.ralmelia.line.model.login.LoginInfo;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import api.ApiService;
import config.AppConfig;
import io.agora.rtm.RtmClient;
import manager.AccountManager;

/** Settings: the list, app language, clear cache, logout. */
public class FcSettingTest extends UserTestBase {
    /**
     * Kept so that the language and logout tests can check that the main screen was finished.
     */
    FcMainActivity main;

    /** The settings screen as the Mine menu opens it, with its rows shown. */
    RecyclerView settings() {
        loginAccount("demo", "123456");
        main = mainTab(3);
        RecyclerView mine = FcMineTest.mineListOf(main);
        row(mine, 5).performClick();
        ContainerActivity screen = FcMineTest.container(FcSettingFragment.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Reading rows before all eight are there could see a list that is still filling.
        idleUntil(() -> list.getAdapter().getItemCount() == 8);
        return list;
    }

    @Test
    public void settingsList() {
        RecyclerView list = settings();
        assertEquals("Language", rowText(list, 0, R.id.title_tv));
        assertEquals("Clear cache", rowText(list, 6, R.id.title_tv));
        row(list, 1).performClick();
        assertTrue(nextStarted().getStringExtra("url").endsWith("/h5/protocol"));
    }

    @Test
    public void changeAppLanguage() {
        String before = AppConfig.appLanguage;
        Locale locale = Locale.getDefault();
        try {
            RecyclerView list = settings();
            ContainerActivity settings = (ContainerActivity) list.getContext();
            row(list, 0).performClick();
            Intent request = nextStarted();
            assertEquals(FcSettingLanguageFragment.class.getCanonicalName(), request.getStringExtra("fragment"));
            ContainerActivity picker = launch(ContainerActivity.class, request);
            RecyclerView languages = picker.findViewById(R.id.recycler_view);
            idleUntil(() -> languages.getAdapter().getItemCount() == 7);
            // Picks a language other than the current one so the change shows: if the app is
            // already on es, it picks pt. Positions 2 and 3 are the picker's rows for es and pt,
            // counting from the header row at 0.
            String pick = "es".equals(before) ? "pt" : "es";
            int position = "es".equals(pick) ? 2 : 3;
            row(languages, position).performClick();
            assertEquals(android.view.View.VISIBLE, row(languages, position).findViewById(R.id.select_language_tv).getVisibility());
            // Tapping the header confirms the choice, which the next asserts show finishes the
            // picker with RESULT_OK.
            header(languages).performClick();
            assertTrue(picker.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

            // The picker ran as a separate launch, so its result is handed to the settings screen
            // by hand.
            shadowOf(settings).receiveResult(request, Activity.RESULT_OK, null);
            assertEquals(FcMainActivity.class.getName(), nextStarted().getComponent().getClassName());
            assertTrue(main.isFinishing());
            assertTrue(settings.isFinishing());
            assertEquals(pick, AppConfig.appLanguage);
            assertEquals(pick, Locale.getDefault().getLanguage());
        } finally {
            AppConfig.appLanguage = before;
            Locale.setDefault(locale);
        }
    }

    @Test
    public void clearCache() throws Exception {
        RecyclerView list = settings();
        File cached = new File(list.getContext().getCacheDir(), "img.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        row(list, 6).performClick();
        assertEquals("Cache cleared", toast());
        assertFalse(cached.exists());
        // The size label refreshes after the delete, so the test waits until it starts with 0.
        idleUntil(() -> rowText(list, 6, R.id.content_tv).startsWith("0"));
    }

    @Test
    public void logout() {
        RecyclerView list = settings();
        LoginInfo session = AccountManager.getInstance().getLoginInfo();
        row(list, 7).performClick();
        assertEquals(FcLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(AccountManager.getInstance().isLogin());
        assertTrue(main.isFinishing());
        // signed out of the signalling service too: no more calls or notices reach this user
        idleUntil(() -> !RtmClient.sendServerMessage("10001", "{}"));
        // Logout clears the local session, so it was saved first and is restored here. The request
        // then goes out as the logged-out session, and the test checks the code the server returns
        // for it.
        AccountManager.getInstance().saveLoginInfo(session);
        assertEquals(70010, ApiService.getInstance().getUserCenter().blockingFirst().getCode());
    }
}
