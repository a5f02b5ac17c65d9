package com.ralmelia.line.call;

import com.google.gson.JsonObject;
import com.ralmelia.line.model.chat.TalkChannelInfo;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;
import util.JsonUtils;

/** A provider signed in to the backend and to RTM in this JVM, playing the other side of a call. */
class Callee implements RtmClientListener, RtmCallEventListener {
    final CallTestBase test;
    final String token;
    final String userId;
    final RtmClient rtm;
    final List<RemoteInvitation> invitations = new ArrayList<>();
    final List<RemoteInvitation> canceled = new ArrayList<>();
    final List<String> messages = new ArrayList<>();

    Callee(CallTestBase test, String account) throws Exception {
        this.test = test;
        JsonObject login = test.call(null, "api/v2/ums/account/userLogin",
                "{\"loginType\":4,\"account\":\"" + account + "\",\"pwd\":\"123456\",\"deviceId\":\"" + account + "\"}");
        token = login.get("token").getAsString();
        userId = login.get("userId").getAsString();
        rtm = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "local-rtm-app", this);
        rtm.login(login.get("rtmToken").getAsString(), userId, null);
        rtm.getRtmCallManager().setEventListener(this);
    }

    /** The channel of the last call invitation, as its content carries it. */
    TalkChannelInfo invitation() {
        return JsonUtils.fromJson(invitations.get(invitations.size() - 1).getContent(), TalkChannelInfo.class);
    }

    /** Answers the last invitation as the provider's app does: server first, then RTM. */
    void accept() {
        test.call(token, "api/v1/rtc/channel/acceptInvite", "{\"id\":\"" + invitation().getId() + "\"}");
        rtm.getRtmCallManager().acceptRemoteInvitation(invitations.get(invitations.size() - 1), null);
    }

    /** Hangs up on the last invitation as the provider's app does: server first, then RTM. */
    void refuse() {
        RemoteInvitation invitation = invitations.get(invitations.size() - 1);
        test.call(token, "api/v1/rtc/channel/rejectInvite", "{\"id\":\"" + invitation().getId() + "\",\"reason\":\"1\"}");
        invitation.setResponse(invitation.getContent());
        rtm.getRtmCallManager().refuseRemoteInvitation(invitation, null);
    }

    @Override
    public void onRemoteInvitationReceived(RemoteInvitation invitation) {
        invitations.add(invitation);
    }

    @Override
    public void onRemoteInvitationCanceled(RemoteInvitation invitation) {
        canceled.add(invitation);
    }

    @Override
    public void onMessageReceived(RtmMessage message, String peerId) {
        messages.add(message.getText());
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
    }

    @Override
    public void onImageMessageReceivedFromPeer(RtmImageMessage message, String peerId) {
    }

    @Override
    public void onFileMessageReceivedFromPeer(RtmFileMessage message, String peerId) {
    }

    @Override
    public void onMediaUploadingProgress(RtmMediaOperationProgress progress, long requestId) {
    }

    @Override
    public void onMediaDownloadingProgress(RtmMediaOperationProgress progress, long requestId) {
    }

    @Override
    public void onTokenExpired() {
    }

    @Override
    public void onPeersOnlineStatusChanged(Map<String, Integer> status) {
    }

    @Override
    public void onLocalInvitationReceivedByPeer(LocalInvitation invitation) {
    }

    @Override
    public void onLocalInvitationAccepted(LocalInvitation invitation, String response) {
    }

    @Override
    public void onLocalInvitationRefused(LocalInvitation invitation, String response) {
    }

    @Override
    public void onLocalInvitationCanceled(LocalInvitation invitation) {
    }

    @Override
    public void onLocalInvitationFailure(LocalInvitation invitation, int errorCode) {
    }

    @Override
    public void onRemoteInvitationAccepted(RemoteInvitation invitation) {
    }

    @Override
    public void onRemoteInvitationRefused(RemoteInvitation invitation) {
    }

    @Override
    public void onRemoteInvitationFailure(RemoteInvitation invitation, int errorCode) {
    }
}
