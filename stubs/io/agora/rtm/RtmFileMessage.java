// Stands in for the Agora RTM 1.x file message type (io.agora.rtm.RtmFileMessage); no file messages are sent here.
package io.agora.rtm;

public class RtmFileMessage extends RtmMessage {
}
