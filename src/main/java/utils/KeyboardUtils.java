/*
 * Registers a global layout listener on the decor view that compares each visible frame height
 * with the previous one. Large changes are reported as the keyboard showing or hiding, with the
 * size of the change passed as the height.
 */
package utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Watches the activity's visible frame to tell when the soft keyboard shows or hides.
 */
public class KeyboardUtils {

    public interface OnKeyboardChangeListener {
        void onKeyboardShow(int keyboardHeight);

        void onKeyboardHide(int keyboardHeight);
    }

    public static void observe(Activity activity, OnKeyboardChangeListener listener) {
        View rootView = activity.getWindow().getDecorView();
        // A one-element array lets the lambda keep the last height from one layout to the next.
        int[] lastVisibleHeight = {0};
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect rect = new Rect();
            rootView.getWindowVisibleDisplayFrame(rect);
            int visibleHeight = rect.height();
            // The first layout only records a height. For example, 2000 to 1200 calls
            // onKeyboardShow(800); a change of 150 is ignored but still becomes the new baseline.
            int last = lastVisibleHeight[0];
            lastVisibleHeight[0] = visibleHeight;
            // A shrink or growth of more than 200 px counts as the keyboard showing or hiding.
            if (last == 0 || last == visibleHeight) {
                return;
            }
            if (last - visibleHeight > 200) {
                listener.onKeyboardShow(last - visibleHeight);
            } else if (visibleHeight - last > 200) {
                listener.onKeyboardHide(visibleHeight - last);
            }
        });
    }
}
