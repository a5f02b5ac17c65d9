/*
 * Full-screen setup is StatusBarUtils.setup with no offset view.
 */
package ui;

import android.app.Activity;

public class ScreenUtils {

    public static void setFullScreen(Activity activity) {
        StatusBarUtils.setup(activity);
    }
}
