package com.mirage.platform.h5;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.mirage.platform.jsondata.Result;
import com.ralmelia.line.model.billing.PayEvent;
import com.ralmelia.line.model.billing.SkusEvent;
import com.ralmelia.line.model.order.PayInfo;

import bus.RxBus;
import util.JsonUtils;

/**
 * In-app web page: loads the "url" extra in a WebView; back goes back in its history first.
 * The page's script reaches Google Play billing through the JavaScript interface "AppBilling":
 * {@code AppBilling.querySkus('["sku_a","sku_b"]')} and {@code AppBilling.pay('{"sku":"sku_a","orderID":"..."}')}.
 * Each answer comes back as the Result's JSON to the page's {@code onSkusResult(result)} or
 * {@code onPayResult(result)}.
 */
public class H5Activity extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new BillingBridge(), "AppBilling");
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Posts the page's billing requests on the app's event bus, where the main screen serves them.
     */
    public class BillingBridge {
        @JavascriptInterface
        public void querySkus(String skuIds) {
            RxBus.getInstance().post(new SkusEvent(JsonUtils.fromJsonList(skuIds, String.class), result -> answer("onSkusResult", result)));
        }

        @JavascriptInterface
        public void pay(String payInfo) {
            RxBus.getInstance().post(new PayEvent(JsonUtils.fromJson(payInfo, PayInfo.class), result -> answer("onPayResult", result)));
        }
    }

    private void answer(String callback, Result result) {
        webView.post(() -> webView.evaluateJavascript(callback + "(" + result.toJsonStr() + ")", null));
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
