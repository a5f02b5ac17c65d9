/*
 * Tests an outgoing call's failure outcomes. Each test signs in through CallTestBase, opens the
 * call screen with callProvider and brings about one failure. The failures are a short balance, a
 * denied camera, a blocked or offline provider, a refusal by a Callee, a lost RTC connection or
 * the ringing timeout. Each is checked through the started intent, the latest toast or dialog, and
 * the screen finishing. The last test checks that a finished call screen leaves nothing behind
 * that cancels the next call.
 */
package com.ralmelia.line.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.cechat.face.R;
import com.mirage.platform.h5.H5Activity;
import com.ralmelia.line.cwbiz.chat.FcChatVideoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import api.ApiService;
import dialog.CallEndDialog;
import rtc.RtcEngineManager;

/**
 * An outgoing call's other outcomes: camera denied, balance short, provider blocked or offline, call refused, nobody answers in time, the
 * connection drops.
 */
public class CallErrorTest extends CallTestBase {

    @Test
    public void balanceShortOpensRecharge() {
        // A null account signs in as a new visitor; the recharge page it must reach names the
        // called provider, 20001, in its URL.
        startMain(null);
        callProvider("20001", "Lily");
        Intent recharge = nextStartedAwaiting();
        assertEquals(H5Activity.class.getName(), recharge.getComponent().getClassName());
        assertTrue(recharge.getStringExtra("url"), recharge.getStringExtra("url").matches(".*/h5/recharge\\?.*userId=20001.*"));
    }

    @Test
    public void deniedCameraClosesCall() {
        startMain("demo");
        // Both camera and record-audio are denied, so the call screen has to ask for them and
        // denyAsked can answer its request.
        revokeCamera();
        FcChatVideoActivity video = callProvider("20001", "Lily");
        denyAsked(video);
        // denyAsked already idles the main looper, so the screen must have finished by then
        // without further waiting.
        assertTrue(video.isFinishing());
        assertEquals(video.getString(R.string.fc_permission_please_enable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blockedProviderToastsAndCloses() {
        startMain("demo");
        // Demo blocks 20001 through the API before calling her, so the block is in place when the
        // call screen starts.
        ApiService.getInstance().remote.blockUser(Collections.singletonMap("toUserId", "20001")).blockingFirst();
        FcChatVideoActivity video = callProvider("20001", "Lily");
        idleUntil(video::isFinishing);
        assertEquals("This user is not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineProviderShowsBusyDialog() {
        startMain("demo");
        FcChatVideoActivity video = callProvider("20005", "Yuki");
        // Yuki (20005) is also left out of busyProviders' list; calling her must end in the
        // CallEndDialog, whose title is her nickname.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CallEndDialog);
        assertEquals("Yuki", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        confirm();
        assertTrue(video.isFinishing());
    }

    @Test
    public void refusedCallShowsBusyDialog() throws Exception {
        Callee lily = new Callee(this, "lily");
        startMain("demo");
        FcChatVideoActivity video = callProvider(lily.userId, "Lily");
        idleUntil(() -> !lily.invitations.isEmpty());
        lily.refuse();
        // Waits for the dialog to be showing too, not only created, before confirm taps its
        // button.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CallEndDialog && ShadowDialog.getLatestDialog().isShowing());
        confirm();
        assertTrue(video.isFinishing());
    }

    @Test
    public void lostConnectionWarns() throws Exception {
        FcChatVideoActivity video = connectedCall(new Callee(this, "lily"), "Lily");
        RtcEngineManager.getInstance().eventHandler.onConnectionLost();
        assertEquals(video.getString(R.string.fc_base_net_not_good), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unansweredCallIsCancelledAfterTimeout() throws Exception {
        Callee lily = new Callee(this, "lily");
        startMain("demo");
        FcChatVideoActivity video = callProvider(lily.userId, "Lily");
        idleUntil(() -> !lily.invitations.isEmpty());
        // Timeout worked through: after 28 s of looper time nothing is cancelled yet, and by 31 s
        // the invitation must be, so the limit lies between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(28));
        assertTrue(lily.canceled.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        idleUntil(video::isFinishing);
        assertEquals(1, lily.canceled.size());
    }

    @Test
    public void closedCallScreenLeavesTheNextCallRinging() throws Exception {
        Callee lily = new Callee(this, "lily");
        Callee sofia = new Callee(this, "sofia");
        startMain("demo");
        FcChatVideoActivity first = callProvider(lily.userId, "Lily");
        idleUntil(() -> !lily.invitations.isEmpty());
        // The first screen rings for 10 s before it is finished and destroyed by settle, and Lily
        // then refuses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        first.finish();
        settle();
        lily.refuse();
        shadowOf(Looper.getMainLooper()).idle();
        callProvider(sofia.userId, "Sofia");
        idleUntil(() -> !sofia.invitations.isEmpty());
        // The second call idles 25 s, under the 28 s timeout, but 10 + 25 = 35 s would pass a
        // timer left from the first screen, so Sofia must stay uncancelled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertTrue(sofia.canceled.isEmpty());
    }
}
