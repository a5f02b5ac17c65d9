/*
 * All keys share one private preferences file; writes use apply, so they reach memory at once and
 * reach disk in the background.
 */
package store;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.mirage.platform.base.BaseApplication;

/**
 * Stores the values of StoreKeys keys in SharedPreferences: text as it is, anything else as JSON.
 */
public class KeyValueStore {
    private static final Gson GSON = new Gson();

    private static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences("fc_store", Context.MODE_PRIVATE);
    }

    public static void put(StoreKeys.Entry entry) {
        // Null deletes the entry, so the next get returns the key's default.
        if (entry.value == null) {
            prefs().edit().remove(entry.key.name).apply();
        } else {
            // Strings are stored unquoted and read back as they are by String keys; other values
            // are parsed by Gson into the key's type.
            String text = entry.value instanceof String ? (String) entry.value : GSON.toJson(entry.value);
            prefs().edit().putString(entry.key.name, text).apply();
        }
    }

    /**
     * The stored value, or the key's default when none is stored.
     */
    public static <T> T get(StoreKeys.Key<T> key) {
        String text = prefs().getString(key.name, null);
        if (text == null) {
            return key.defaultValue;
        }
        return key.type == String.class ? key.type.cast(text) : GSON.fromJson(text, key.type);
    }
}
