/*
 * Launches the app through the manifest's launcher and checks where it routes. With no stored
 * session it goes to login, with the init config saved; with a stored session it goes to the main
 * screen.
 */
package com.ralmelia.line.start;

import static org.junit.Assert.assertEquals;

import com.ralmelia.line.cwbiz.login.FcLoginActivity;
import com.ralmelia.line.cwbiz.main.FcMainActivity;

import org.junit.Test;

import config.AppConfigManager;
import manager.AccountManager;

/** The launcher stores the init data and routes by the stored login. */
public class LaunchTest extends StartTestBase {

    @Test
    public void noStoredLoginOpensLogin() {
        assertStarts(FcLoginActivity.class, startApp());
        assertEquals("CeChat", AppConfigManager.getInstance().getConfig().getInitConfig().getAppProductName());
    }

    @Test
    public void storedLoginOpensMain() {
        // An account login (type 4) saved before launch is the stored session the launcher finds.
        AccountManager.getInstance().saveLoginInfo(repoLogin(4, null));
        assertStarts(FcMainActivity.class, startApp());
    }
}
