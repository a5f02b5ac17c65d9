/*
 * Tests the server ending a running call. In one test Lily closes the channel with her token, and
 * the call must end with no screen started afterwards. In the other a no-balance close notice is
 * injected over RTM. It must finish the call screen, open the recharge page and store the call in
 * the key-value store so it can be called back.
 */
package com.ralmelia.line.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mirage.platform.entity.VideoCallInfo;
import com.mirage.platform.h5.H5Activity;
import com.ralmelia.line.cwbiz.chat.FcChatVideoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import io.agora.rtm.RtmClient;
import store.KeyValueStore;
import store.StoreKeys;
import util.JsonUtils;

/** The server closes a running call: by the provider's close, or for lack of balance (recharge page, call kept for a call back). */
public class ChannelCloseTest extends CallTestBase {

    @Test
    public void providerCloseEndsCall() throws Exception {
        Callee lily = new Callee(this, "lily");
        FcChatVideoActivity video = connectedCall(lily, "Lily");
        call(lily.token, "api/v1/rtc/channel/close", "{\"id\":\"" + lily.invitation().getId() + "\"}");
        idleUntil(video::isFinishing);
        // The server-side close starts nothing afterwards, unlike the user's own close, which
        // opens the feedback page.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void noBalanceEndsCallWithRechargeAndKeepsCallBack() throws Exception {
        Callee lily = new Callee(this, "lily");
        FcChatVideoActivity video = connectedCall(lily, "Lily");
        // the notice the backend sends both sides when a charge period finds the payer short
        RtmClient.sendServerMessage("10001", "{\"eventType\":\"RTC_CHANNEL_CLOSE\",\"payload\":{\"reason\":\"noBalance\",\"channelName\":\""
                + lily.invitation().getRtcChannelName() + "\"}}");
        idleUntil(video::isFinishing);
        // The recharge intent is read once the screen has finished, without waiting for further
        // posts.
        Intent recharge = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), recharge.getComponent().getClassName());
        assertTrue(recharge.getStringExtra("url"), recharge.getStringExtra("url").matches(".*/h5/recharge\\?.*userId=20001.*"));
        // The call-back info is stored as JSON under the video-call key and must name the provider
        // and her nickname.
        VideoCallInfo callBack = JsonUtils.fromJson(KeyValueStore.get(StoreKeys.getVideoCallKey()), VideoCallInfo.class);
        assertEquals("20001", callBack.getProviderId());
        assertEquals("Lily", callBack.getNickName());
    }
}
