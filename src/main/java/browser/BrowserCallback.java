/*
 * Callback that BrowserLauncher invokes with a success Result holding the URL it opened.
 */
package browser;

import com.mirage.platform.jsondata.Result;

public interface BrowserCallback {
    void onResult(Result result);
}
