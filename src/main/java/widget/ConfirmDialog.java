/*
 * An AlertDialog whose button listeners are plain view click listeners; the default button texts
 * come from the platform's OK and Cancel strings.
 */
package widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * Message with a positive and an optional negative button. Listeners receive the clicked button.
 */
public class ConfirmDialog extends AlertDialog {

    public ConfirmDialog(Context context) {
        super(context);
    }

    public void setMessage(int resId) {
        setMessage(getContext().getString(resId));
    }

    /**
     * Buttons have to be set before show for AlertDialog to create them.
     */
    public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
        // The dialog-level callback is adapted: which is the button constant, and getButton turns
        // it into the clicked Button view for the listener.
        setButton(BUTTON_POSITIVE, text, (dialog, which) -> listener.onClick(getButton(which)));
    }

    public void setPositiveButton(View.OnClickListener listener) {
        setPositiveButton(getContext().getString(android.R.string.ok), listener);
    }

    public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
        setButton(BUTTON_NEGATIVE, text, (dialog, which) -> listener.onClick(getButton(which)));
    }

    public void setNegativeButton(View.OnClickListener listener) {
        setNegativeButton(getContext().getString(android.R.string.cancel), listener);
    }
}
