/*
 * Constructs a UserInfoDialog under this name and adds no behaviour.
 */
package charge;

import android.content.Context;

import dialog.UserInfoDialog;

public class FirstChargeDialog extends UserInfoDialog {

    public FirstChargeDialog(Context context) {
        super(context);
    }
}
