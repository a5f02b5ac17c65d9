/*
 * The constructor builds a vertical layout of two EditTexts, so both fields exist before any
 * listener is attached. The password field masks its text, and both fields stay public for callers
 * to prefill or read.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Account name and password entry; OK hands both to the submit listener.
 */
public class AccountDialog extends AlertDialog {
    public final EditText nameEdit;
    public final EditText pwdEdit;

    public AccountDialog(Activity activity) {
        super(activity);
        nameEdit = new EditText(activity);
        nameEdit.setHint("Account");
        pwdEdit = new EditText(activity);
        pwdEdit.setHint("Password");
        pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(nameEdit);
        layout.addView(pwdEdit);
        setView(layout);
    }

    /**
     * Call this before show(), as AlertDialog buttons must be set before the dialog is shown. Each
     * call replaces the earlier OK handler. The name is trimmed, but the password is passed as
     * typed, so leading or trailing spaces in it are kept.
     */
    public void setOnSubmitListener(OnSubmitListener listener) {
        setButton(BUTTON_POSITIVE, getContext().getString(android.R.string.ok),
                (dialog, which) -> listener.onSubmit(nameEdit.getText().toString().trim(), pwdEdit.getText().toString()));
    }

    public interface OnSubmitListener {
        void onSubmit(String name, String pwd);
    }
}
