/*
 * Presets the busy message on a UserInfoDialog and keeps the close listener in the inherited
 * action field.
 */
package dialog;

import android.content.Context;

import com.cechat.face.R;

/**
 * The called user is busy or refused; OK runs the close listener.
 */
public class CallEndDialog extends UserInfoDialog {

    public CallEndDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.fc_discover_busy));
    }

    public void setOnCloseListener(Runnable listener) {
        // Overwrites any earlier action; the last listener set wins.
        action = listener;
    }
}
