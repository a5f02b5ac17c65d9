/*
 * Declares the typed keys of the stored values and pairs them with values for writing. Each key is
 * a static constant holding its name, value type and default. Getters hand out those constants,
 * and Entry joins a key with a value. A caller builds an entry through withValue, or through the
 * two instance helpers reached via getInstance, and passes it on to KeyValueStore.
 */
package store;

/**
 * The keys of the values kept by KeyValueStore, each with its type and default value.
 */
public class StoreKeys {
    /**
     * Shared instance through which the instance methods videoCallEntry and callRecordsEntry are
     * reached.
     */
    private static final StoreKeys INSTANCE = new StoreKeys();
    private static final Key<Boolean> AGREEMENT = new Key<>("agreement", Boolean.class, false);
    private static final Key<Integer> LOGIN_TYPE = new Key<>("login_type", Integer.class, 0);
    private static final Key<String> USER = new Key<>("user_info", String.class, "");
    private static final Key<String> VIDEO_CALL = new Key<>("video_call", String.class, "");
    private static final Key<String> CALL_RECORDS = new Key<>("call_records", String.class, "");

    public static StoreKeys getInstance() {
        return INSTANCE;
    }

    public static Key<Boolean> agreementKey() {
        return AGREEMENT;
    }

    public static Key<Integer> loginTypeKey() {
        return LOGIN_TYPE;
    }

    /**
     * The signed-in user's JSON, empty when no user is stored.
     */
    public static Key<String> getUserKey() {
        return USER;
    }

    /**
     * The VideoCallInfo JSON of the last ended call.
     */
    public static Key<String> getVideoCallKey() {
        return VIDEO_CALL;
    }

    public Entry videoCallEntry(String json) {
        return VIDEO_CALL.withValue(json);
    }

    /**
     * The UserRtcCallRecordsInfo JSON of the call-records red dot.
     */
    public static Key<String> getCallRecordsKey() {
        return CALL_RECORDS;
    }

    public Entry callRecordsEntry(String json) {
        return CALL_RECORDS.withValue(json);
    }

    /**
     * The type parameter ties withValue's argument to the key's value type at compile time; the
     * type field keeps that same class as a value.
     */
    public static class Key<T> {
        public final String name;
        public final Class<T> type;
        public final T defaultValue;

        public Key(String name, Class<T> type, T defaultValue) {
            this.name = name;
            this.type = type;
            this.defaultValue = defaultValue;
        }

        /**
         * A null value removes the key.
         */
        public Entry withValue(T value) {
            return new Entry(this, value);
        }
    }

    /**
     * Entry drops the type parameter, so value is a plain Object that matches the key's type only
     * when the entry was built through withValue.
     */
    public static class Entry {
        public final Key<?> key;
        public final Object value;

        public Entry(Key<?> key, Object value) {
            this.key = key;
            this.value = value;
        }
    }
}
