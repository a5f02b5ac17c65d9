// Stands in for the Agora RTM 1.x outgoing call invitation (io.agora.rtm.LocalInvitation).
package io.agora.rtm;

public class LocalInvitation {
    static final int IDLE = 0, PENDING = 1, ACCEPTED = 2, REFUSED = 3, CANCELED = 4, FAILED = 5;
    private final String calleeId;
    private String content;
    String response;
    int state = IDLE;
    RtmCallManager caller;
    RemoteInvitation remote;

    LocalInvitation(String calleeId) {
        this.calleeId = calleeId;
    }

    public String getCalleeId() {
        return calleeId;
    }

    public String getContent() {
        return content;
    }

    public String getResponse() {
        return response;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
