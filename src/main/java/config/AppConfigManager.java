/*
 * Stores the InitInfo as one JSON string under init_info in KeyValueStore. setConfig writes that
 * string, and getConfig reparses it on every call. Each read therefore returns a fresh object, and
 * changes to it persist only through setConfig.
 */
package config;

import com.google.gson.JsonObject;
import com.ralmelia.line.model.init.InitInfo;

import store.KeyValueStore;
import store.StoreKeys;
import util.JsonUtils;

/**
 * Holds the app's init config (the /app/frame/appInit reply), kept across restarts.
 */
public class AppConfigManager {
    private static final AppConfigManager INSTANCE = new AppConfigManager();
    private static final StoreKeys.Key<String> INIT_INFO = new StoreKeys.Key<>("init_info", String.class, "");

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Never null, and neither is its init config: before the first init reply both are empty.
     */
    public InitInfo getConfig() {
        JsonObject tree = JsonUtils.fromJson(KeyValueStore.get(INIT_INFO), JsonObject.class);
        // A null parse result becomes an empty tree, so the steps below always have an object to
        // work on.
        if (tree == null) {
            tree = new JsonObject();
        }
        // Covers both a missing key and an explicit JSON null; any other value under initConfig is
        // left unchanged.
        if (!tree.has("initConfig") || tree.get("initConfig").isJsonNull()) {
            tree.add("initConfig", new JsonObject());
        }
        return JsonUtils.convert(tree, InitInfo.class);
    }

    public void setConfig(InitInfo initInfo) {
        KeyValueStore.put(INIT_INFO.withValue(JsonUtils.toJson(initInfo)));
    }
}
