/*
 * Text helpers: emptiness checks, JSON detection, truncation, lenient int parsing, trimming with
 * null turned into empty, and random ints.
 */
package utils;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.Random;

public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !TextUtils.isEmpty(str);
    }

    /**
     * True when the text parses as a JSON object or array.
     */
    public static boolean isJson(String str) {
        if (isEmpty(str)) {
            return false;
        }
        try {
            JsonElement element = JsonParser.parseString(str);
            // Plain values such as "abc" or 5 parse but are neither an object nor an array, so
            // they give false.
            return element.isJsonObject() || element.isJsonArray();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Cuts the text to max characters and appends "..." when it was longer.
     */
    public static String ellipsize(String str, int max) {
        if (str == null || str.length() <= max) {
            return str;
        }
        // For example, "abcdef" with max 4 gives "abcd...", seven characters, so the result can
        // exceed max by three.
        return str.substring(0, max) + "...";
    }

    public static int toInt(String str, int def) {
        try {
            // Null, blank or non-integer text such as "4.2" all give def, while " 42 " gives 42.
            return Integer.parseInt(str.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static String trim(String str) {
        return str == null ? "" : str.trim();
    }

    /**
     * A random number from min to max, both included.
     */
    public static int randomInt(int min, int max) {
        // For example, 3 to 5 calls nextInt(3), which gives 0 to 2, so the result is 3 to 5; a max
        // below min makes nextInt throw.
        return min + new Random().nextInt(max - min + 1);
    }
}
