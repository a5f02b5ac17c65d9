/*
 * Places an outgoing video call to a seeded provider and plays her side through a Callee. The test
 * checks the invitation's user ids, accepts it, has her join the channel, and waits for the call
 * timer before reading the balance back from the backend.
 */
package com.ralmelia.line.call;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.cechat.face.R;
import com.ralmelia.line.cwbiz.chat.FcChatVideoActivity;
import com.ralmelia.line.model.chat.TalkChannelInfo;

import org.junit.Test;

import api.ApiService;

/** An outgoing call invites the provider over RTM, joins the channel and, once she joins, runs the call. */
public class VideoCallTest extends CallTestBase {

    @Test
    public void invitesProviderAndConnects() throws Exception {
        // Callee answers for account "lily", and its invitations list fills as invitations reach
        // it.
        Callee lily = new Callee(this, "lily");
        startMain("demo");
        FcChatVideoActivity video = callProvider(lily.userId, "Lily");
        assertEquals("Lily", text(video, R.id.step_2_user_nick_tv));
        idleUntil(() -> !lily.invitations.isEmpty());
        TalkChannelInfo channel = lily.invitation();
        // "10001" is the demo user's id and "20001" is the provider's id, matching the ids the
        // chat tests use.
        assertEquals("10001", channel.getFromUserId());
        assertEquals("20001", channel.getToUserId());
        lily.accept();
        remoteJoins(lily.userId);
        // The call timer appears only once the remote user has joined, which marks the call as
        // running.
        idleUntil(() -> video.findViewById(R.id.call_record_times).getVisibility() == View.VISIBLE);
        // The balance is read from the backend after the call starts, so it reflects what the call
        // charged.
        assertEquals(440.0, ApiService.getInstance().remote.getUserBalance().blockingFirst().getData().getBalance(), 0);
    }
}
