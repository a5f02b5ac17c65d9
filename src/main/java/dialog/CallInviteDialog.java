/*
 * Collects host and provider details through setters. When the inherited action fires, it turns
 * them into a ReqCallInfo and starts FcChatVideoActivity. The fields are read only at that moment,
 * so the setters may run any time before OK.
 */
package dialog;

import android.app.Activity;

import com.ralmelia.line.cwbiz.chat.FcChatVideoActivity;
import com.ralmelia.line.model.chat.ReqCallInfo;

/**
 * Offers to call the host again; OK starts the video call, Cancel closes.
 */
public class CallInviteDialog extends UserInfoDialog {
    public String header;
    public String nickName;
    public String imId;
    public String providerId;
    public String providerSource;

    public CallInviteDialog(Activity activity) {
        super(activity);
        setButton(BUTTON_NEGATIVE, activity.getString(android.R.string.cancel), (dialog, which) -> dismiss());
        action = this::startCall;
    }

    public void startCall() {
        ReqCallInfo callInfo = new ReqCallInfo(providerId, imId, providerSource);
        // Fields never set are passed as null, and the third argument is always null.
        callInfo.setCallInfo(nickName, header, null);
        FcChatVideoActivity.startWithReqInfo(getContext(), callInfo);
    }

    public void setUserInfo(String header, String nickName, String imId) {
        this.header = header;
        this.nickName = nickName;
        this.imId = imId;
        // The inherited two-argument setUserInfo takes nickName first and header second, the
        // reverse of this method's order.
        setUserInfo(nickName, header);
    }

    public void setProviderInfo(String providerId, String providerSource) {
        this.providerId = providerId;
        this.providerSource = providerSource;
    }

    /**
     * The call request sends the stored session token itself, so the token is not needed here.
     */
    public void setToken(String token) {
    }
}
