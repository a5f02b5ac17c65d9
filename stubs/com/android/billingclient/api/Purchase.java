// Stand-in for Google Play Billing 4.x (com.android.billingclient.api): a purchase, backed by its Play JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String originalJson;
    private final JSONObject json;

    /**
     * The signature is discarded here; Play keeps it for getSignature.
     */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        originalJson = jsonPurchaseInfo;
        json = new JSONObject(jsonPurchaseInfo);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getOrderId() {
        return json.optString("orderId");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken", json.optString("token"));
    }

    public boolean isAcknowledged() {
        return json.optBoolean("acknowledged", true);
    }
}
