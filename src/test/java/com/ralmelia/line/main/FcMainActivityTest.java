/*
 * Checks the main screen after login: its four-tab menu and pager, the RTM sign-in and its token
 * renewal, push-token reporting, tab switching and colours, the IM unread badge, the permission
 * result, the keep-alive service, sign-out and push extras. Screens are started from login
 * intents, and asynchronous effects are polled with idleUntil. The RTM check sends a probe login
 * to the app's own client and reads the error code it gets back.
 */
package com.ralmelia.line.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.cechat.face.R;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mirage.platform.entity.StateChangeInfo;
import com.mirage.platform.h5.H5Activity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimHub;
import com.netease.nimlib.sdk.msg.MsgService;
import com.ralmelia.line.billing.BillingClientLifecycle;
import com.ralmelia.line.cwbiz.init.FcLaunchActivity;
import com.ralmelia.line.cwbiz.main.FcMainActivity;
import com.ralmelia.line.cwbiz.match.FcMatchFragment;
import com.ralmelia.line.cwbiz.message.FcMessageFragment;
import com.ralmelia.line.service.WhiteService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.rtm.RtmManager;
import bus.RxBus;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import manager.AccountManager;

/** The main screen: its tabs, the RTM login, the unread badge, permissions, the keep-alive service, sign-out and pushes. */
public class FcMainActivityTest extends MainTestBase {

    /**
     * Waits until the menu has laid out a view holder at position i, then returns its row view.
     */
    static View tab(FcMainActivity main, int i) {
        RecyclerView menu = main.findViewById(R.id.rv_menu);
        idleUntil(() -> menu.findViewHolderForAdapterPosition(i) != null);
        return menu.findViewHolderForAdapterPosition(i).itemView;
    }

    static int currentPage(FcMainActivity main) {
        return ((ViewPager2) main.findViewById(R.id.view_pager)).getCurrentItem();
    }

    @Test
    public void loadShowsTheHomeTabsAndLogsIntoRtm() {
        FcMainActivity main = startMain();
        // The menu and the pager must both have 4 entries, and the first page must be the match
        // fragment.
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.rv_menu)).getAdapter().getItemCount());
        assertEquals("Match", ((TextView) tab(main, 0).findViewById(R.id.tab_name)).getText().toString());
        assertEquals("Mine", ((TextView) tab(main, 3).findViewById(R.id.tab_name)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.loading_view).getVisibility());
        assertEquals(4, ((ViewPager2) main.findViewById(R.id.view_pager)).getAdapter().getItemCount());
        assertTrue(main.fragments.get(0) instanceof FcMatchFragment);
        assertRtmSignedIn();
    }

    @Test
    public void startReportsThePushToken() {
        startMain();
        // The backend must end up holding the device's Firebase token for the logged-in user id.
        String pushToken = FirebaseMessaging.getInstance().getToken().getResult(RuntimeException.class);
        idleUntil(() -> pushToken.equals(backend.pushToken(AccountManager.getInstance().getLoginInfo().getUserId())));
    }

    /**
     * The screen's RTM client is signed in: a second login of it is refused as "already logged in" (8). While the
     * probe is refused as not granted (5), the app's own login (after its token request) is still on its way: ask again.
     */
    static void assertRtmSignedIn() {
        // Starts at 5 so the first poll sends a probe. -1 marks a probe in flight, and the
        // callback stores 0 or the error code. A stored 5 makes the next poll send another probe,
        // so a run goes 5 → -1 → 5 → -1 → 8 and ends.
        int[] code = {5};
        idleUntil(() -> {
            if (code[0] == 5) {
                code[0] = -1;
                RtmManager.getInstance().getClient().login("probe", AccountManager.getInstance().getLoginInfo().getUserId(), new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void v) {
                        code[0] = 0;
                    }

                    @Override
                    public void onFailure(ErrorInfo e) {
                        code[0] = e.getErrorCode();
                    }
                });
            }
            return code[0] != -1;
        });
        assertEquals(8, code[0]);
    }

    @Test
    public void aRefusedRtmTokenIsRenewedThroughTheTokenRoute() {
        // The login intent is built first; the token request that follows is what stales the RTM
        // token that login carried.
        Intent intent = login("demo");
        // another session takes a new RTM token, so the one the login carried is no longer granted
        post("api/v2/rtm/token", AccountManager.getInstance().getLoginInfo().getToken(), "{}");
        FcMainActivity main = startMain(intent);
        // The screen must retry through the token route until its retry count reaches 2, then be
        // signed in.
        idleUntil(() -> main.retryCount == 2);
        assertRtmSignedIn();
    }

    @Test
    public void tappingATabShowsItsPage() {
        FcMainActivity main = startMain();
        tab(main, 2).performClick();
        // The page change is asynchronous, so it is polled.
        idleUntil(() -> currentPage(main) == 2);
        assertTrue(main.fragments.get(2) instanceof FcMessageFragment);
        TextView title = tab(main, 2).findViewById(R.id.tab_name);
        // The selected tab turns #FF4F7D while the others stay #999999.
        idleUntil(() -> title.getCurrentTextColor() == Color.parseColor("#FF4F7D"));
        assertEquals(Color.parseColor("#999999"), ((TextView) tab(main, 0).findViewById(R.id.tab_name)).getCurrentTextColor());
        // a tab change to the page count (a page the navigation lacks) leaves the shown tab as it is
        RxBus.getInstance().post(new StateChangeInfo(main.fragments.size()));
        shadowOf(main.getMainLooper()).idle();
        assertEquals(2, currentPage(main));
        assertEquals(Color.parseColor("#FF4F7D"), title.getCurrentTextColor());
    }

    @Test
    public void anIncomingImMessageBadgesTheMessageTab() {
        FcMainActivity main = startMain();
        String imId = AccountManager.getInstance().getLoginInfo().getImId();
        // The count is read before the message, so unread messages left from earlier do not
        // matter; the badge must show exactly one more.
        int before = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        // A text sent from im20001 to the logged-in user's imId.
        NimHub.sendText("im20001", imId, "hi");
        TextView badge = tab(main, 2).findViewById(R.id.unread_number_dk);
        idleUntil(() -> badge.getVisibility() == View.VISIBLE && String.valueOf(before + 1).equals(badge.getText().toString()));
    }

    @Test
    public void deniedPermissionsAskTheUserToEnableThem() {
        FcMainActivity main = start(FcMainActivity.class, login("demo"));
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The middle permission is denied (-1) and the others are granted (0), which must produce
        // the please-enable toast.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, -1, 0});
        idleUntil(() -> main.getString(R.string.fc_permission_please_enable).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void goingToTheBackgroundStartsTheKeepAliveService() {
        Intent intent = login("demo");
        // Built through a controller so the test can move the screen through pause, stop, start
        // and resume itself.
        ActivityController<FcMainActivity> c = org.robolectric.Robolectric.buildActivity(FcMainActivity.class, intent).setup();
        started.add(c);
        c.pause().stop();
        // Stopping the screen must start the WhiteService.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(WhiteService.class.getName(), service.getComponent().getClassName());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService() != null) ;
        c.start().resume();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService() != null);
        // once closed, the screen no longer listens to the app-wide billing client
        c.pause().stop().destroy();
        BillingClientLifecycle billing = BillingClientLifecycle.getInstance(RuntimeEnvironment.getApplication());
        assertFalse(billing.skusEvents.hasObservers() || billing.purchasesEvent.hasObservers()
                || billing.responseEvent.hasObservers() || billing.errorEvents.hasObservers());
    }

    @Test
    public void anInvalidSessionSignsOutToTheLaunchScreen() {
        FcMainActivity main = startMain();
        // Logging out on the backend makes the current token invalid; the next request, made when
        // Mine is opened, must send the app to the launch screen, finish the main screen and clear
        // the login.
        post("api/v1/ums/account/logout", AccountManager.getInstance().getLoginInfo().getToken(), "{}");
        tab(main, 3).performClick();
        Intent next = nextStarted();
        assertEquals(FcLaunchActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(AccountManager.getInstance().isLogin());
    }

    @Test
    public void pushExtrasOpenTheirTabOrRoute() {
        // The "tab" extra set to "im" must select the message page.
        FcMainActivity main = startMain(login("demo").putExtra("tab", "im"));
        idleUntil(() -> main.fragments.get(currentPage(main)) instanceof FcMessageFragment);
        String route = backend.getBaseUrl() + "h5/recharge";
        // A "route" extra on a new intent must open H5Activity with exactly that url.
        main.onNewIntent(new Intent().putExtra("route", route));
        Intent next = nextStarted();
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(route, next.getStringExtra("url"));
    }
}
