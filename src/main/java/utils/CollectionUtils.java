/*
 * isNotEmpty negates isEmpty, while isNotNull tests only for null, so an empty string is empty yet
 * not null.
 */
package utils;

import android.os.Bundle;

import androidx.lifecycle.LiveData;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Null-safe emptiness checks for any object: null is empty, text, collections, maps, arrays and
 * bundles are empty when they hold nothing, LiveData by its value; any other object is not empty.
 */
public class CollectionUtils {

    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            // Only length counts, so a text of blanks is not empty.
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        if (obj instanceof Bundle) {
            return ((Bundle) obj).isEmpty();
        }
        if (obj instanceof LiveData) {
            // Recursing on the current value means a LiveData holding null or an empty list counts
            // as empty.
            return isEmpty(((LiveData<?>) obj).getValue());
        }
        if (obj.getClass().isArray()) {
            // Reflection also covers primitive arrays, which cannot be cast to Object[].
            return Array.getLength(obj) == 0;
        }
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

    public static boolean isNotNull(Object obj) {
        return obj != null;
    }
}
