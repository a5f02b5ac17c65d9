/*
 * Reads extras without failing on null: a null bundle, like a missing key, gives 0, and a null
 * intent gives null.
 */
package util;

import android.content.Intent;
import android.os.Bundle;

public class BundleUtils {

    public static int getInt(Bundle bundle, String key) {
        return bundle == null ? 0 : bundle.getInt(key);
    }

    public static String getString(Intent intent, String key) {
        return intent == null ? null : intent.getStringExtra(key);
    }
}
