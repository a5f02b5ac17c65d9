/*
 * Drives the backend's sales call. A logged-in demo user triggers the salesCall/create route, the
 * app opens the market call screen, and the tests accept, reject or leave it ringing. What
 * accepting opens depends on whether the user has paid before: the recharge page if not, a charge
 * dialog if so. Paying first is set up by posting a purchase notice between login and ringing.
 */
package com.ralmelia.line.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cechat.face.R;
import com.google.gson.JsonObject;
import com.ralmelia.line.cwbiz.chat.FcChatMarketActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import dialog.ChargeDialog;

import manager.AccountManager;

/** The backend's sales call (RTC_EVENT_SALES_CALL over RTM) opens the market call screen. */
public class FcChatMarketActivityTest extends ChatTestBase {

    /**
     * Logs in and rings at once; a test that needs a purchase in between logs in itself and then
     * calls ring.
     */
    Activity salesCall() throws Exception {
        loginDemo();
        return ring();
    }

    Activity ring() throws Exception {
        // Only the route is called; the screen appears as the app's reaction, so it is taken from
        // the next started intent.
        call("api/v3/rtc/salesCall/create", AccountManager.getInstance().getLoginInfo().getToken(), new JsonObject());
        Intent intent = nextStarted();
        assertEquals(FcChatMarketActivity.class.getName(), intent.getComponent().getClassName());
        Activity ring = start(intent);
        assertEquals("Lily", ((TextView) ring.findViewById(R.id.video_call_nick_tv)).getText().toString());
        return ring;
    }

    @Test
    public void accept_beforeFirstChargeOpensCharge() throws Exception {
        Activity ring = salesCall();
        ring.findViewById(R.id.video_call_start_iv).performClick();
        String url = nextStarted().getStringExtra("url");
        // The url must name the recharge page, page source P00024 and user 20001.
        assertTrue(url, url.contains("h5/recharge") && url.contains("pageSource=P00024") && url.contains("userId=20001"));
    }

    @Test
    public void reject_closesScreen() throws Exception {
        Activity ring = salesCall();
        ring.findViewById(R.id.video_call_end_iv).performClick();
        idleUntil(ring::isFinishing);
    }

    @Test
    public void accept_afterFirstChargeShowsChargeDialog() throws Exception {
        loginDemo();
        JsonObject order = new JsonObject();
        order.addProperty("rcOrderId", "GPA.2");
        order.addProperty("productId", "coins_100");
        // A purchase notice with these order and product ids makes the user a paying one before
        // the call rings.
        call("api/v1/wallet/googlePay/googlePayNotify", AccountManager.getInstance().getLoginInfo().getToken(), order);
        Activity ring = ring();
        ring.findViewById(R.id.video_call_start_iv).performClick();
        // The dialog is shown asynchronously after the click, so its type and showing state are
        // polled.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ChargeDialog && ShadowDialog.getLatestDialog().isShowing());
        ChargeDialog dialog = (ChargeDialog) ShadowDialog.getLatestDialog();
        assertEquals("Lily", shadowOf(dialog).getTitle().toString());
        // Confirming the dialog must close the ring screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(ring::isFinishing);
    }

    @Test
    public void unanswered_endsAfterTimeout() throws Exception {
        Activity ring = salesCall();
        // Thirty seconds of main-looper time with no answer must finish the screen; it is checked
        // right away, without polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(ring.isFinishing());
    }
}
