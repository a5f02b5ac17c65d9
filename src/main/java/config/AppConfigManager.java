package config;

import com.google.gson.JsonObject;
import com.ralmelia.line.model.init.InitInfo;

import store.GsonHolder;
import store.MessageSender;
import util.JsonUtils;

/**
 * Holds the app's init config (the /app/frame/appInit reply), kept across restarts.
 */
public class AppConfigManager {
    private static final AppConfigManager INSTANCE = new AppConfigManager();
    private static final GsonHolder.Key<String> INIT_INFO = new GsonHolder.Key<>("init_info", String.class, "");

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Never null, and neither is its init config: before the first init reply both are empty.
     */
    public InitInfo getConfig() {
        JsonObject tree = JsonUtils.fromJson(MessageSender.get(INIT_INFO), JsonObject.class);
        if (tree == null) {
            tree = new JsonObject();
        }
        if (!tree.has("initConfig") || tree.get("initConfig").isJsonNull()) {
            tree.add("initConfig", new JsonObject());
        }
        return JsonUtils.convert(tree, InitInfo.class);
    }

    public void setConfig(InitInfo initInfo) {
        MessageSender.send(INIT_INFO.withValue(JsonUtils.toJson(initInfo)));
    }
}
