/*
 * Chooses the target for a link by its scheme, starts it from the given context, then reports
 * success with the URL.
 */
package browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.mirage.platform.h5.H5Activity;
import com.mirage.platform.jsondata.Result;

/**
 * Opens links: http(s) in the in-app web page, anything else through an ACTION_VIEW intent.
 */
public class BrowserLauncher {

    public static void open(Context context, String url, BrowserCallback callback) {
        // Null or empty links are dropped silently and the callback is not called.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            intent = new Intent(context, H5Activity.class).putExtra("url", url);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Reached only after startActivity returns; if it throws, for example when no app handles
        // the scheme, the callback is skipped.
        if (callback != null) {
            callback.onResult(Result.success(url));
        }
    }

    public static void open(Context context, Uri uri, BrowserCallback callback) {
        // A null Uri becomes a null string and is dropped like an empty one.
        open(context, uri == null ? null : uri.toString(), callback);
    }
}
