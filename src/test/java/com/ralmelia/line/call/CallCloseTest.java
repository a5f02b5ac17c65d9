/*
 * Tests that closing a call ends it on the server and for the provider. Each test signs demo in
 * through CallTestBase and reaches a call state. That state is either a call Lily has answered and
 * joined, a call still ringing, or a match call. Each test then taps the close icon and confirms,
 * or has the RTC handler report the provider leaving. The outcome is read from the call screen
 * finishing, the started feedback intent, Lily's RTM messages and her call history on the backend.
 */
package com.ralmelia.line.call;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.cechat.face.R;
import com.google.gson.JsonObject;
import com.ralmelia.line.cwbiz.chat.FcChatVideoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import api.ApiService;
import rtc.RtcEngineManager;

/**
 * Closing a call (confirmed) ends it on the server and for the provider and opens the call feedback page;
 * before the answer it cancels the invitation.
 */
public class CallCloseTest extends CallTestBase {

    /** The provider's newest call record, as her call history shows it. */
    JsonObject lastRecord(Callee provider) {
        // Fetches the first history page (20 entries) with the provider's token and takes entry 0,
        // so the newest record must sort first; an empty list throws here.
        return call(provider.token, "api/v1/rtc/order/historyByPage", "{\"pageNum\":1,\"pageSize\":20}").getAsJsonArray("list").get(0).getAsJsonObject();
    }

    @Test
    public void closeAfterJoinEndsChannel() throws Exception {
        Callee lily = new Callee(this, "lily");
        FcChatVideoActivity video = connectedCall(lily, "Lily");
        click(video, R.id.iv_close);
        assertEquals("Do you want to end the call?", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // The close icon alone only asks the question; the call ends only once the dialog's
        // positive button is tapped.
        confirm();
        idleUntil(video::isFinishing);
        // The feedback page is addressed by the channel id of the invitation Lily received, so it
        // rates this exact call.
        assertEquals(backend.getBaseUrl() + "h5/call/evaluate?channelId=" + lily.invitation().getId(), nextStartedAwaiting().getStringExtra("url"));
        // The server's close notice reaches Lily over RTM, so this polls her recorded messages
        // until one carries RTC_CHANNEL_CLOSE with "close".
        idleUntil(() -> lily.messages.stream().anyMatch(m -> m.contains("RTC_CHANNEL_CLOSE") && m.contains("\"close\"")));
        JsonObject record = lastRecord(lily);
        assertEquals("10001", record.get("userId").getAsString());
        assertEquals("1", record.get("status").getAsString());
    }

    @Test
    public void closeBeforeAnswerCancelsInvitation() throws Exception {
        Callee lily = new Callee(this, "lily");
        startMain("demo");
        FcChatVideoActivity video = callProvider(lily.userId, "Lily");
        // Waits until the invitation has reached Lily, so the close cancels a ringing call rather
        // than one not yet sent.
        idleUntil(() -> !lily.invitations.isEmpty());
        click(video, R.id.iv_close);
        confirm();
        idleUntil(video::isFinishing);
        assertEquals(1, lily.canceled.size());
        // A cancelled invitation leaves status "0" in Lily's history, while a joined call closed
        // above leaves "1".
        assertEquals("0", lastRecord(lily).get("status").getAsString());
    }

    @Test
    public void closeMatchCallBeforeProviderJoinsEndsChannel() {
        startMain("demo");
        // Starts the match through the API instead of the match screen, then opens the call screen
        // from the intent that start produces.
        ApiService.getInstance().remote.startMatch(new HashMap<>()).blockingFirst();
        FcChatVideoActivity video = open(FcChatVideoActivity.class, nextStartedAwaiting());
        click(video, R.id.iv_close);
        confirm();
        idleUntil(video::isFinishing);
        assertEquals(5, ApiService.getInstance().remote.getMatchCardPage().blockingFirst().getData().getMatchNumber());
    }

    @Test
    public void providerLeavingEndsCall() throws Exception {
        Callee lily = new Callee(this, "lily");
        FcChatVideoActivity video = connectedCall(lily, "Lily");
        // Makes the RTC handler report uid 20001 as offline, which alone must finish the call
        // screen.
        RtcEngineManager.getInstance().eventHandler.onUserOffline(20001, 0);
        idleUntil(video::isFinishing);
    }
}
