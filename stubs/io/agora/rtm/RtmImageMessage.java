// Stands in for the Agora RTM 1.x image message type (io.agora.rtm.RtmImageMessage); no image messages are sent here.
package io.agora.rtm;

public class RtmImageMessage extends RtmFileMessage {
}
