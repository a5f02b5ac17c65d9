// Stands in for the Agora RTM 1.x call manager (io.agora.rtm.RtmCallManager): invitations between clients logged in in this JVM.
package io.agora.rtm;

import java.util.function.Consumer;

public class RtmCallManager {
    final RtmClient client;
    RtmCallEventListener listener;

    RtmCallManager(RtmClient client) {
        this.client = client;
    }

    public void setEventListener(RtmCallEventListener listener) {
        this.listener = listener;
    }

    public LocalInvitation createLocalInvitation(String calleeId) {
        return new LocalInvitation(calleeId);
    }

    /**
     * API error 5 when already sent. Then the caller gets ReceivedByPeer, or Failure 4 (not logged in) / 1 (peer offline).
     */
    public void sendLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        if (invitation.state != LocalInvitation.IDLE) {
            RtmClient.done(callback, 5, "already sent");
            return;
        }
        // The invitation stays PENDING until a cancel, accept or refuse ends it, because no timer
        // runs here. The SDK instead fails an unanswered invitation with code 3 once it expires.
        invitation.state = LocalInvitation.PENDING;
        invitation.caller = this;
        RtmClient callee = RtmClient.ONLINE.get(invitation.getCalleeId());
        RtmClient.done(callback, 0, null);
        if (client.userId == null || callee == null) {
            invitation.state = LocalInvitation.FAILED;
            event(this, l -> l.onLocalInvitationFailure(invitation, client.userId == null ? 4 : 1));
            return;
        }
        invitation.remote = new RemoteInvitation(client.userId, invitation, callee.callManager);
        event(this, l -> l.onLocalInvitationReceivedByPeer(invitation));
        event(callee.callManager, l -> l.onRemoteInvitationReceived(invitation.remote));
    }

    public void cancelLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        if (!end(invitation, LocalInvitation.CANCELED, callback)) return;
        event(this, l -> l.onLocalInvitationCanceled(invitation));
        if (invitation.remote != null) event(invitation.remote.callee, l -> l.onRemoteInvitationCanceled(invitation.remote));
    }

    public void acceptRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        LocalInvitation local = invitation.local;
        if (!end(local, LocalInvitation.ACCEPTED, callback)) return;
        local.response = invitation.getResponse();
        event(this, l -> l.onRemoteInvitationAccepted(invitation));
        event(local.caller, l -> l.onLocalInvitationAccepted(local, local.response));
    }

    public void refuseRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        LocalInvitation local = invitation.local;
        if (!end(local, LocalInvitation.REFUSED, callback)) return;
        local.response = invitation.getResponse();
        event(this, l -> l.onRemoteInvitationRefused(invitation));
        event(local.caller, l -> l.onLocalInvitationRefused(local, local.response));
    }

    /**
     * Moves a pending invitation to its end state; API errors 2 (not started) and 3 (already ended) otherwise.
     */
    private static boolean end(LocalInvitation invitation, int state, ResultCallback<Void> callback) {
        synchronized (invitation) {
            int code = invitation.state == LocalInvitation.PENDING ? 0 : invitation.state == LocalInvitation.IDLE ? 2 : 3;
            if (code == 0) invitation.state = state;
            RtmClient.done(callback, code, code == 0 ? null : "invitation not pending");
            return code == 0;
        }
    }

    private static void event(RtmCallManager manager, Consumer<RtmCallEventListener> call) {
        RtmClient.post(() -> {
            if (manager.listener != null) call.accept(manager.listener);
        });
    }
}
