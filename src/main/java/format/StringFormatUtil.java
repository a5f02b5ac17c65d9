/*
 * Text helpers: one-argument formatting that tolerates integer placeholders, and a non-empty
 * check.
 */
package format;

import android.text.TextUtils;

public class StringFormatUtil {

    /**
     * Formats a template with one argument. Integer placeholders (%d, %1$d) also take text such
     * as "999+", because every placeholder is filled with the argument's text.
     */
    public static String format(String template, Object arg) {
        // Every %d or %n$d becomes %s or %n$s, so "%1$d new" with "999+" yields "999+ new".
        return String.format(template.replaceAll("%(\\d+\\$)?d", "%$1s"), String.valueOf(arg));
    }

    public static boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }
}
