/*
 * Result of InviteManager.accept: the filled channel, or an error code and message.
 */
package invite;

import com.ralmelia.line.model.chat.TalkChannelInfo;

public interface InviteListener {
    void onInviteSuccess(TalkChannelInfo channelInfo);

    void onInviteFailure(int code, String msg);
}
