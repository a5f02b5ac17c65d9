// Stands in for the Agora RTM 1.x incoming call invitation (io.agora.rtm.RemoteInvitation).
package io.agora.rtm;

public class RemoteInvitation {
    private final String callerId;
    private String response;
    final LocalInvitation local;
    final RtmCallManager callee;

    RemoteInvitation(String callerId, LocalInvitation local, RtmCallManager callee) {
        this.callerId = callerId;
        this.local = local;
        this.callee = callee;
    }

    public String getContent() {
        return local.getContent();
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
