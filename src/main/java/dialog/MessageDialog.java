/*
 * AlertDialog whose single OK button runs a caller's Runnable.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Message with one OK button.
 */
public class MessageDialog extends AlertDialog {

    public MessageDialog(Context context) {
        super(context);
    }

    public void setOnClickListener(Runnable listener) {
        // Set this before show(); a second call replaces the first handler.
        setButton(BUTTON_POSITIVE, getContext().getString(android.R.string.ok), (dialog, which) -> listener.run());
    }
}
