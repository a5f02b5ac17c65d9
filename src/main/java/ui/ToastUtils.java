/*
 * Short toasts and strings come from the application context, so callers need no activity or
 * context of their own.
 */
package ui;

import android.widget.Toast;

import com.mirage.platform.base.BaseApplication;

public class ToastUtils {

    public static void show(String text) {
        Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static String getString(int resId) {
        return BaseApplication.getInstance().getString(resId);
    }
}
