/*
 * Drives an incoming video call from start to finish. The demo user logs in, and a peer gets a
 * channel from the invite route. The peer then sends an RTM local invitation from its own client,
 * with that channel's JSON as content, and the app opens its ringing screen. Each test acts on
 * that screen or on the caller side, then waits until the peer's recorded call events and the
 * screen's finishing state both match. The fields are filled by lilyCalls and read by the tests,
 * so every test calls it first.
 */
package com.ralmelia.line.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cechat.face.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralmelia.line.cwbiz.chat.FcChatCallActivity;
import com.ralmelia.line.cwbiz.chat.FcChatVideoActivity;
import com.ralmelia.line.model.chat.TalkChannelInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmCallManager;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import manager.AccountManager;

/** Lily calls the demo user (invite route + her own RTM invitation); the app rings, accepts or hangs up. */
public class FcChatCallActivityTest extends ChatTestBase {
    /**
     * Method names of every callback the peer's RTM client and call manager receive, in arrival
     * order. It is a copy-on-write list so idleUntil conditions can read it while callbacks append
     * to it.
     */
    final List<String> lilyEvents = new CopyOnWriteArrayList<>();
    /**
     * The peer's login info; its token, rtmToken and userId fields are read by the helpers below.
     */
    JsonObject lily;
    RtmCallManager lilyCalls;
    /**
     * Kept so a test can cancel the very invitation that was sent.
     */
    LocalInvitation invitation;
    /**
     * The invite route's answer; it is sent as the invitation content, and its rtcChannelName is
     * compared with what the video screen receives.
     */
    JsonObject channel;

    @SuppressWarnings("unchecked")
    static <T> T recorder(Class<T> type, List<String> events) {
        // Every method of the interface just appends its own name and returns null; the
        // conditional exists only so add can run inside an expression lambda, since both branches
        // give null.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> events.add(m.getName()) ? null : null);
    }

    /** The invite route called by a peer (login info) for the demo user: the channel. */
    JsonObject invite(JsonObject peer) throws Exception {
        // The body names the logged-in demo user as the callee, while the request is authorized
        // with the peer's token.
        JsonObject to = new JsonObject();
        to.addProperty("toUserId", AccountManager.getInstance().getLoginInfo().getUserId());
        return call("api/v1/rtc/channel/invite", peer.get("token").getAsString(), to);
    }

    /** The peer's own RTM client, logged in, its call events recorded. */
    static RtmCallManager callManager(JsonObject peer, List<String> events) throws Exception {
        // The client's own connection callbacks go to the same list as the call events, so one
        // list shows both.
        RtmClient client = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "local-rtm-app", recorder(RtmClientListener.class, events));
        // No result callback is given, so login success is visible only through the recorded
        // listener events.
        client.login(peer.get("rtmToken").getAsString(), peer.get("userId").getAsString(), null);
        // Set before any invitation is sent, so accept and refuse answers from the app are
        // recorded.
        client.getRtmCallManager().setEventListener(recorder(RtmCallEventListener.class, events));
        return client.getRtmCallManager();
    }

    /** The peer's call records. */
    JsonArray records(JsonObject peer) {
        try {
            // Any request failure becomes an AssertionError, so callers inside lambdas need no
            // throws clause.
            return call("api/v1/rtc/order/historyByPage", peer.get("token").getAsString(), new JsonObject()).getAsJsonArray("list");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lily's call as the caller's app makes it; returns the call screen the app opens. */
    Activity lilyCalls() throws Exception {
        // Must come first, because invite and the invitation both read the logged-in user's id.
        loginDemo();
        lily = peer("lily");
        channel = invite(lily);
        lilyCalls = callManager(lily, lilyEvents);
        // Addressed to the demo user's id, with the channel JSON as content, as the calling app
        // sends it.
        invitation = lilyCalls.createLocalInvitation(AccountManager.getInstance().getLoginInfo().getUserId());
        invitation.setContent(channel.toString());
        lilyCalls.sendLocalInvitation(invitation, null);
        // The call screen appears only as the app's reaction to the invitation, so it is taken
        // from the next started intent.
        Intent intent = nextStarted();
        assertEquals(FcChatCallActivity.class.getName(), intent.getComponent().getClassName());
        Activity ring = start(intent);
        assertEquals("Lily", ((TextView) ring.findViewById(R.id.video_call_nick_tv)).getText().toString());
        // Granted after the screen opens and before any test presses accept.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return ring;
    }

    @Test
    public void accept_opensVideoChatOnTheChannel() throws Exception {
        Activity ring = lilyCalls();
        ring.findViewById(R.id.video_call_start_iv).performClick();
        Intent intent = nextStarted();
        assertEquals(FcChatVideoActivity.class.getName(), intent.getComponent().getClassName());
        // The video screen must join the same channel name the invite route gave.
        TalkChannelInfo info = (TalkChannelInfo) intent.getSerializableExtra("talkChannelInfo");
        assertEquals(channel.get("rtcChannelName").getAsString(), info.getRtcChannelName());
        // Both sides must settle: the caller hears the accept and the ring screen closes.
        idleUntil(() -> lilyEvents.contains("onLocalInvitationAccepted") && ring.isFinishing());
    }

    @Test
    public void hangUp_refusesTheInvitation() throws Exception {
        Activity ring = lilyCalls();
        ring.findViewById(R.id.video_call_end_iv).performClick();
        idleUntil(() -> lilyEvents.contains("onLocalInvitationRefused") && ring.isFinishing());
        // The first entry of the peer's call history must carry status "0" after the refusal.
        assertEquals("0", records(lily).get(0).getAsJsonObject().get("status").getAsString());
    }

    @Test
    public void callerCancels_closesCallScreen() throws Exception {
        Activity ring = lilyCalls();
        // Cancelled from the caller's side; the app must close its screen with no action by the
        // user.
        lilyCalls.cancelLocalInvitation(invitation, null);
        idleUntil(ring::isFinishing);
    }

    @Test
    public void unanswered_refusedAfterTimeout() throws Exception {
        Activity ring = lilyCalls();
        // Thirty seconds pass with no answer; the app must then refuse on its own and close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        idleUntil(() -> lilyEvents.contains("onLocalInvitationRefused") && ring.isFinishing());
    }

    @Test
    public void acceptWithoutBalance_opensRechargeAndKeepsRinging() throws Exception {
        Activity ring = lilyCalls();
        String token = AccountManager.getInstance().getLoginInfo().getToken();
        // Four gifts from the demo user to user 20002 are sent before accepting, after which
        // accepting must fail for lack of balance.
        for (String gift : new String[]{"3", "2", "2", "2"}) {
            JsonObject give = new JsonObject();
            give.addProperty("toUserId", "20002");
            give.addProperty("itemId", gift);
            call("api/v1/up/item/giveItem", token, give);
        }
        ring.findViewById(R.id.video_call_start_iv).performClick();
        // Instead of the video screen, the app opens a page whose url extra must name the recharge
        // page, page source P00022 and user 20001.
        String url = nextStarted().getStringExtra("url");
        assertTrue(url, url.contains("h5/recharge") && url.contains("pageSource=P00022") && url.contains("userId=20001"));
        assertEquals("Insufficient balance", ShadowToast.getTextOfLatestToast());
        // The ring stays open and nothing is sent to the caller, so the user can still accept
        // after recharging.
        assertFalse(ring.isFinishing());
        assertFalse(lilyEvents.contains("onLocalInvitationAccepted"));
    }
}
