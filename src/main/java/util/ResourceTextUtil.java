/*
 * Builds configured links with query parameters and inspects the page shown by the top activity.
 * currentUrl finds the first WebView in that activity's view tree, and the two checks compare the
 * page's address with a recharge URL prefix or with a domain.
 */
package util;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.Map;

import stack.ActivityStack;

/**
 * Helpers for configured links.
 */
public class ResourceTextUtil {

    /**
     * The configured link without surrounding blanks; null stays null.
     */
    public static String resolve(String link) {
        return link == null ? null : link.trim();
    }

    public static String toUri(String link) {
        return resolve(link);
    }

    public static String appendParams(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url) || params == null) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    /**
     * True when the page shown in the top activity's web view starts with the recharge URL.
     */
    public static boolean isRechargeUrlMatched(String rechargeUrl) {
        String current = currentUrl();
        // This is a prefix test, so the recharge page still matches after query parameters have
        // been appended.
        return !TextUtils.isEmpty(rechargeUrl) && current != null && current.startsWith(rechargeUrl);
    }

    /**
     * True when the host of the page shown in the top activity's web view is the domain or one
     * of its subdomains.
     */
    public static boolean isSecureDomain(String domain) {
        String current = currentUrl();
        String host = current == null ? null : Uri.parse(current).getHost();
        // The dot keeps look-alike hosts out: for the domain "a.com", "pay.a.com" matches but
        // "xa.com" does not.
        return host != null && !TextUtils.isEmpty(domain) && (host.equals(domain) || host.endsWith("." + domain));
    }

    private static String currentUrl() {
        Activity activity = ActivityStack.getInstance().currentActivity();
        WebView webView = activity == null ? null : findWebView(activity.getWindow().getDecorView());
        return webView == null ? null : webView.getUrl();
    }

    /**
     * Searches depth-first in child order; the first WebView found wins, and null comes back when
     * there is none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
