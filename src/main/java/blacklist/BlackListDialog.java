/*
 * Builds a two-item list dialog at construction and hands the tapped index to a Listener; show
 * only displays it.
 */
package blacklist;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Report and block/unblock menu. Black status "1" means blocked, so the second item unblocks (0);
 * otherwise it blocks (1).
 */
public class BlackListDialog {
    public final AlertDialog dialog;

    public BlackListDialog(Activity activity, String blackStatus, Listener listener) {
        // Any value other than exactly "1", null included, counts as not blocked.
        boolean blocked = "1".equals(blackStatus);
        dialog = new AlertDialog.Builder(activity)
                .setItems(new String[]{"Report", blocked ? "Unblock" : "Block"}, (d, which) -> {
                    // Item 0 is always Report; item 1 sends the status computed once at
                    // construction, so a later change to blackStatus does not affect it.
                    if (which == 0) {
                        listener.onReport();
                    } else {
                        listener.onBlackStatusChanged(blocked ? 0 : 1);
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }

    public interface Listener {
        void onReport();

        void onBlackStatusChanged(int status);
    }
}
