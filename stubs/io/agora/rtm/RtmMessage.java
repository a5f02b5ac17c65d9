// Stands in for the Agora RTM 1.x text message (io.agora.rtm.RtmMessage).
package io.agora.rtm;

public class RtmMessage {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
