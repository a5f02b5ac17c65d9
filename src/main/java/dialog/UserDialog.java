/*
 * UserInfoDialog preset with the busy string, adding no listener or other behaviour.
 */
package dialog;

import android.content.Context;

import com.cechat.face.R;

/**
 * The user is busy.
 */
public class UserDialog extends UserInfoDialog {

    public UserDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.fc_discover_busy));
    }
}
