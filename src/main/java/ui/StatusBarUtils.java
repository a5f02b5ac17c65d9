/*
 * Styles activity windows to draw under a transparent status bar, and sends the task to the
 * background on back.
 */
package ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window styling: a transparent status bar with the content drawn beneath it.
 */
public class StatusBarUtils {

    public static void setup(Activity activity) {
        setup(activity, null);
    }

    /**
     * Every caller passes a null offsetView; it is not used.
     */
    public static void setup(Activity activity, View offsetView) {
        Window window = activity.getWindow();
        // The window must draw system bar backgrounds for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // The flags are ORed onto the current ones, so a light status bar set earlier stays.
        // LAYOUT_STABLE keeps the insets fixed as the bars show or hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Back on a root screen: the app goes to the background instead of closing it.
     */
    public static void handleBack(Activity activity, View offsetView) {
        // true lets this work from any activity, not just the root of the task.
        activity.moveTaskToBack(true);
    }
}
