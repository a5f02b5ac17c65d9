/*
 * Small UI helpers: app-wide strings and resources through BaseApplication, gradient backgrounds,
 * showing and hiding the soft keyboard, toasts via ToastUtils, and the light status bar flag.
 */
package ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mirage.platform.base.BaseApplication;

public class DrawableUtils {

    public static String getString(int resId) {
        return BaseApplication.getInstance().getString(resId);
    }

    public static Resources getResources() {
        return BaseApplication.getInstance().getResources();
    }

    /**
     * The radius is in pixels and rounds all four corners; shape takes a GradientDrawable shape
     * constant such as RECTANGLE.
     */
    public static Drawable createGradientDrawable(int[] colors, GradientDrawable.Orientation orientation, int shape, int radius) {
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        drawable.setShape(shape);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // Hiding needs a window token, so when nothing has focus the decor view's token is used
        // instead.
        hideKeyboard(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showToast(String text) {
        ToastUtils.show(text);
    }

    public static void setLightStatusBar(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light status bar bit changes; the other visibility flags are read first and
        // kept, such as those set by StatusBarUtils.setup.
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
