/*
 * Calls the login endpoint through ApiService with the same io-to-main scheduling and callback
 * shape the login view model uses. It checks that a success is stored in AccountManager and that a
 * server error arrives with its code and message.
 */
package com.ralmelia.line.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralmelia.line.model.login.LoginInfo;
import com.ralmelia.line.model.login.RegisterInfo;

import org.junit.Test;

import api.ApiService;
import manager.AccountManager;
import net.Schedulers;
import net.ApiCallback;

/** The repository's login through Retrofit, as the login view model subscribes to it. */
public class RepositoryLoginTest extends StartTestBase {
    /**
     * Slot 0 holds the LoginInfo on success or the error code on failure, and slot 1 holds the
     * error message. JUnit makes a new instance per test, so both slots start empty.
     */
    private final Object[] result = new Object[2];

    private void login(String account) {
        RegisterInfo info = new RegisterInfo(4, null);
        info.setAccount(account);
        info.setPwd("123456");
        ApiService.getInstance().login(info).compose(Schedulers.ioToMain()).subscribe(new ApiCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo data) {
                // Storing the session here is what makes AccountManager report a login afterwards.
                AccountManager.getInstance().saveLoginInfo(data);
                result[0] = data;
            }

            @Override
            public void onFailure(int code, String msg) {
                result[0] = code;
                result[1] = msg;
            }
        });
        // The call completes asynchronously, so the test waits until either callback has filled
        // slot 0.
        idleUntil(() -> result[0] != null);
    }

    @Test
    public void loginIsHeldByAccountManager() {
        login("demo");
        LoginInfo held = AccountManager.getInstance().getLoginInfo();
        assertEquals(((LoginInfo) result[0]).getToken(), held.getToken());
        assertTrue(AccountManager.getInstance().isLogin());
        assertEquals(held.getUserId(), backendUser().getUserId());
    }

    @Test
    public void unknownAccountFailsWithServerCode() {
        login("nobody");
        assertEquals(6001, result[0]);
        assertEquals("Account does not exist", result[1]);
        assertTrue(!AccountManager.getInstance().isLogin());
    }
}
