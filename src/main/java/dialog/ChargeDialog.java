/*
 * UserInfoDialog whose close listener is kept in the inherited action field; setOnCloseListener
 * replaces it.
 */
package dialog;

import android.content.Context;

public class ChargeDialog extends UserInfoDialog {

    public ChargeDialog(Context context) {
        super(context);
    }

    public void setOnCloseListener(Runnable listener) {
        action = listener;
    }
}
