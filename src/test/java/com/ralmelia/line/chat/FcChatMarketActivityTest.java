package com.ralmelia.line.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cechat.face.R;
import com.google.gson.JsonObject;
import com.ralmelia.line.cwbiz.chat.FcChatMarketActivity;

import org.junit.Test;

import manager.AccountManager;

/** Job 39: the backend's sales call (RTC_EVENT_SALES_CALL over RTM) opens the market call screen. */
public class FcChatMarketActivityTest extends ChatTestBase {

    Activity salesCall() throws Exception {
        loginDemo();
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
        assertTrue(url, url.contains("h5/recharge") && url.contains("pageSource=P00024") && url.contains("userId=20001"));
    }

    @Test
    public void reject_closesScreen() throws Exception {
        Activity ring = salesCall();
        ring.findViewById(R.id.video_call_end_iv).performClick();
        idleUntil(ring::isFinishing);
    }
}
