/*
 * Shows short toasts and opens configured web pages (recharge and call feedback) through
 * BrowserLauncher, with query parameters appended by ResourceTextUtil.appendParams.
 */
package toast;

import android.content.Context;
import android.widget.Toast;

import com.ralmelia.line.model.init.ConfigCollection;

import java.util.HashMap;
import java.util.Map;

import browser.BrowserLauncher;
import config.AppConfigManager;
import util.ResourceTextUtil;
import utils.CollectionUtils;

public class ToastUtil {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the configured recharge page with the caller's page, the other user and the flag as
     * query parameters.
     */
    public static void toRecharge(Context context, String pageSource, String userId, String pageId, boolean flag) {
        ConfigCollection collection = AppConfigManager.getInstance().getConfig().getConfigCollection();
        // With no config collection or no recharge URL, nothing opens; otherwise only the first
        // URL of the list is used.
        if (collection == null || CollectionUtils.isEmpty(collection.getRechargeUrl())) {
            return;
        }
        // A HashMap gives the query parameters no fixed order, and flag is sent as the text true
        // or false.
        Map<String, String> params = new HashMap<>();
        params.put("pageSource", pageSource);
        params.put("userId", userId);
        params.put("pageId", pageId);
        params.put("flag", String.valueOf(flag));
        BrowserLauncher.open(context, ResourceTextUtil.appendParams(collection.getRechargeUrl().get(0), params), null);
    }

    /**
     * Opens the configured call feedback page with the channel id as a query parameter.
     */
    public static void toCallEvaluate(Context context, String channelId) {
        Map<String, String> params = new HashMap<>();
        params.put("channelId", channelId);
        // The feedback address is not checked here: an empty one reaches the browser unchanged,
        // since appendParams returns empty URLs as they are.
        BrowserLauncher.open(context, ResourceTextUtil.appendParams(AppConfigManager.getInstance().getConfig().getInitConfig().getCallEvaluate(), params), null);
    }
}
