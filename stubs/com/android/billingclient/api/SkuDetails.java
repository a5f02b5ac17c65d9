// Stand-in for Google Play Billing 4.x (com.android.billingclient.api): product details, backed by their JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final String originalJson;
    private final JSONObject json;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        originalJson = jsonSkuDetails;
        json = new JSONObject(jsonSkuDetails);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSku() {
        return json.optString("productId");
    }

}
