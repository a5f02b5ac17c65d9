/*
 * Builds an alert dialog whose only body is a face image and whose OK button runs a replaceable
 * action; callers fill the title and face with setUserInfo after construction.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ImageView;

import image.ImageLoader;
import ui.DensityUtils;

/**
 * Base of the dialogs that show a user's nickname (title) and face, with an OK button that runs
 * the set action.
 */
public class UserInfoDialog extends AlertDialog {
    public final ImageView faceView;
    /**
     * Read only when OK is pressed, so it may be set or replaced at any time; when null, OK just
     * closes the dialog.
     */
    public Runnable action;

    public UserInfoDialog(Context context) {
        super(context);
        faceView = new ImageView(context);
        faceView.setAdjustViewBounds(true);
        faceView.setMaxHeight(DensityUtils.dp2px(context, 96));
        setView(faceView);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog, which) -> {
            if (action != null) {
                action.run();
            }
        });
    }

    public void setUserInfo(String nickName, String face) {
        setTitle(nickName);
        ImageLoader.loadFace(faceView, face);
    }
}
