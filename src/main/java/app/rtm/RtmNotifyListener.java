/*
 * Callback for typed notifications dispatched by RtmManager.notifyListeners.
 */
package app.rtm;

import com.ralmelia.line.model.match.RtmNotifyInfo;

public interface RtmNotifyListener {
    void onNotify(RtmNotifyInfo rtmNotifyInfo);
}
