/*
 * Presets the busy message on a UserInfoDialog and keeps the confirm listener in the inherited
 * action. It also forwards the provider's name and face for display.
 */
package dialog;

import android.content.Context;

import com.cechat.face.R;

/**
 * The matched provider is busy; OK runs the confirm listener.
 */
public class ErrorDialog extends UserInfoDialog {

    public ErrorDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.fc_discover_busy));
    }

    public void setOnConfirmListener(Runnable listener) {
        action = listener;
    }

    public void setProviderInfo(String nickName, String face) {
        // Keeps the same argument order, nickName then face.
        setUserInfo(nickName, face);
    }
}
