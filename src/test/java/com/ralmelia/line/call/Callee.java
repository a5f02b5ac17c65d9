/*
 * Plays a provider's side of a call from inside the test JVM. The constructor signs the account in
 * to the backend over CallTestBase.call, then logs an RtmClient in with the returned RTM token.
 * One proxy listener records invitations, cancellations and text messages into lists that tests
 * poll with idleUntil. accept and refuse answer the latest invitation, first on the server and
 * then over RTM, so at least one invitation must have arrived before either is called.
 */
package com.ralmelia.line.call;

import com.google.gson.JsonObject;
import com.ralmelia.line.model.chat.TalkChannelInfo;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;
import util.JsonUtils;

/** A provider signed in to the backend and to RTM in this JVM, playing the other side of a call. */
class Callee {
    /**
     * Used for its HTTP helper, so server calls share the same backend.
     */
    final CallTestBase test;
    final String token;
    final String userId;
    final RtmClient rtm;
    /**
     * Filled from RTM callbacks; the last entry is what invitation, accept and refuse act on.
     */
    final List<RemoteInvitation> invitations = new ArrayList<>();
    final List<RemoteInvitation> canceled = new ArrayList<>();
    final List<String> messages = new ArrayList<>();

    Callee(CallTestBase test, String account) throws Exception {
        this.test = test;
        // loginType 4 signs in with account and password, and the deviceId is the account name.
        JsonObject login = test.call(null, "api/v2/ums/account/userLogin",
                "{\"loginType\":4,\"account\":\"" + account + "\",\"pwd\":\"123456\",\"deviceId\":\"" + account + "\"}");
        token = login.get("token").getAsString();
        userId = login.get("userId").getAsString();
        // one listener for both RTM interfaces: keeps invitations, cancellations and server messages
        Object listener = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{RtmClientListener.class, RtmCallEventListener.class},
                (proxy, method, args) -> {
                    // Dispatches by method name; every listener method returns null, and calls to
                    // other methods are ignored.
                    if (method.getName().equals("onRemoteInvitationReceived")) invitations.add((RemoteInvitation) args[0]);
                    if (method.getName().equals("onRemoteInvitationCanceled")) canceled.add((RemoteInvitation) args[0]);
                    if (method.getName().equals("onMessageReceived")) messages.add(((RtmMessage) args[0]).getText());
                    return null;
                });
        // Created in the application context with this shared listener for client events.
        rtm = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "local-rtm-app", (RtmClientListener) listener);
        rtm.login(login.get("rtmToken").getAsString(), userId, null);
        // The call manager gets the same proxy, so invitation events land in the same lists.
        rtm.getRtmCallManager().setEventListener((RtmCallEventListener) listener);
    }

    /** The channel of the last call invitation, as its content carries it. */
    TalkChannelInfo invitation() {
        // Parses the invitation content as TalkChannelInfo, which gives the channel id for server
        // calls and the RTC channel name.
        return JsonUtils.fromJson(last().getContent(), TalkChannelInfo.class);
    }

    private RemoteInvitation last() {
        // Throws IndexOutOfBoundsException while no invitation has arrived, hence the idleUntil
        // waits before use.
        return invitations.get(invitations.size() - 1);
    }

    /** Answers the last invitation as the provider's app does: server first, then RTM. */
    void accept() {
        // The server learns of the answer first, and only then does the caller get the RTM accept.
        test.call(token, "api/v1/rtc/channel/acceptInvite", "{\"id\":\"" + invitation().getId() + "\"}");
        rtm.getRtmCallManager().acceptRemoteInvitation(last(), null);
    }

    /** Hangs up on the last invitation as the provider's app does: server first, then RTM. */
    void refuse() {
        test.call(token, "api/v1/rtc/channel/rejectInvite", "{\"id\":\"" + invitation().getId() + "\",\"reason\":\"1\"}");
        // Sets the invitation's content as the response, so the caller's refusal event carries the
        // channel info.
        last().setResponse(last().getContent());
        rtm.getRtmCallManager().refuseRemoteInvitation(last(), null);
    }
}
