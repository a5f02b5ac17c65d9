/*
 * Wraps one AlertDialog built in the constructor, with three multi-choice switches and a Clean
 * screen button. Every switch change and the button tap go to the OnSettingListener held in
 * listener.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Call settings: hands-free, video and voice switches (all on at first) and clean screen. The
 * dialog is reused, so the switches keep their state.
 */
public class CallSettingDialog {
    public final AlertDialog dialog;
    public OnSettingListener listener;

    public CallSettingDialog(Activity activity) {
        dialog = new AlertDialog.Builder(activity)
                .setMultiChoiceItems(new String[]{"Hands-free", "Video", "Voice"}, new boolean[]{true, true, true}, (d, which, checked) -> {
                    // Indexes follow the item array: 0 is hands-free, 1 is video, and the else
                    // branch covers 2, voice.
                    if (which == 0) {
                        // listener is read at click time, so it must be set before the user
                        // interacts. A later setOnSettingListener call takes effect at once.
                        listener.onHandsFree(checked);
                    } else if (which == 1) {
                        listener.onVideoChanged(checked);
                    } else {
                        listener.onVoiceChanged(checked);
                    }
                })
                .setPositiveButton("Clean screen", (d, which) -> listener.onCleanScreen())
                .create();
    }

    public void setOnSettingListener(OnSettingListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface OnSettingListener {
        void onCleanScreen();

        void onHandsFree(boolean isHandFree);

        void onVideoChanged(boolean canUseVideo);

        void onVoiceChanged(boolean canSendVoice);
    }
}
