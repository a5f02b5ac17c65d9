package z7;

import android.app.Activity;

import ui.ActivityLauncher;

public class ScreenUtils {

    public static void setFullScreen(Activity activity) {
        ActivityLauncher.setup(activity);
    }
}
