/*
 * Answers in two steps. First, accept posts the channel id to the server on the io thread and, on
 * the main thread, copies the returned call status and RTC credentials into the caller's
 * TalkChannelInfo. Then it accepts the RTM invitation keyed by the order id. The listener hears
 * once: success after both steps, or failure from whichever step failed.
 */
package invite;

import com.mirage.platform.entity.ErrorItem;
import com.ralmelia.line.model.chat.AnswerCallInfo;
import com.ralmelia.line.model.chat.TalkChannelInfo;

import java.util.HashMap;
import java.util.Map;

import api.ApiService;
import app.rtm.RtmManager;
import net.Schedulers;
import net.ApiCallback;
import net.RequestCallback;

/**
 * Answers an incoming call: the server accepts the invitation and hands out the RTC channel,
 * then the RTM invitation is accepted, and the listener gets the filled channel info.
 */
public class InviteManager {
    /**
     * Must be set before accept; both steps call it without a null check.
     */
    private InviteListener listener;

    public void setListener(InviteListener listener) {
        this.listener = listener;
    }

    public void accept(ApiService model, TalkChannelInfo channelInfo) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", channelInfo.getId());
        model.remote.acceptInvite(param).compose(Schedulers.ioToMain())
                .subscribeWith(new ApiCallback<AnswerCallInfo>() {
                    @Override
                    public void onSuccess(AnswerCallInfo answer) {
                        // Changes the caller's own object, so the RTC name, token and uid are in
                        // place before the RTM step runs.
                        channelInfo.setCallStatus(answer.getCallStatus());
                        channelInfo.setRtcChannelName(answer.getRtcChannelName());
                        channelInfo.setRtcChannelType(answer.getRtcChannelType());
                        channelInfo.setRtcToken(answer.getRtcToken());
                        channelInfo.setRtcUid(answer.getRtcUid());
                        // RTM is contacted only after the server accepted, so a server failure
                        // never reaches RTM.
                        acceptRtm(channelInfo);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        listener.onInviteFailure(code, msg);
                    }
                });
    }

    private void acceptRtm(TalkChannelInfo channelInfo) {
        RtmManager.getInstance().acceptInvitation(channelInfo.getOrderId(), new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                listener.onInviteSuccess(channelInfo);
            }

            @Override
            public void onFailure(ErrorItem error) {
                // RTM errors are turned into the same code and message shape as API failures.
                listener.onInviteFailure(error.getErrorCode(), error.getErrorMessage());
            }
        });
    }
}
