/*
 * Wraps one shared Gson instance for converting objects to and from JSON, including typed lists
 * and copies from one class to another through a JSON tree.
 */
package util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    /**
     * Returns null for empty or malformed JSON.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * The payload may be a JSON string or an already parsed object (maps and lists from Gson).
     */
    public static <T> List<T> fromJsonList(Object payload, Class<T> cls) {
        // Both kinds of input become a JsonElement first, so one tree-to-list conversion serves
        // both strings and parsed objects; malformed text throws here, unlike in fromJson.
        JsonElement tree = payload instanceof String ? GSON.fromJson((String) payload, JsonElement.class) : GSON.toJsonTree(payload);
        // getParameterized builds List<cls>, so elements come back as cls rather than as maps.
        return GSON.fromJson(tree, TypeToken.getParameterized(List.class, cls).getType());
    }

    /**
     * Copies an object into another class through its JSON form.
     */
    public static <T> T convert(Object obj, Class<T> cls) {
        return GSON.fromJson(GSON.toJsonTree(obj), cls);
    }
}
