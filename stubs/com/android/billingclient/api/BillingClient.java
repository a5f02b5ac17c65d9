// Stand-in for Google Play Billing 4.x (com.android.billingclient.api): no store; products are looked up by id only, and a purchase flow ends without a purchase unless a test has set one.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private static Purchase nextPurchase;
    private static final List<Purchase> OWNED = new ArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests only: the next launchBillingFlow completes with this purchase, which is then owned until consumed. */
    public static synchronized void setNextPurchaseForTest(Purchase purchase) {
        nextPurchase = purchase;
    }

    /**
     * The context is ignored; Play uses it to reach the store service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * No checks here; Play's build throws without a listener or without
         * enablePendingPurchases.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Ready at once with setup always OK; Play's isReady turns true only when its service
        // connects.
        ready = true;
        mainHandler.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    /**
     * Later calls still work here; Play answers SERVICE_DISCONNECTED once the connection ends.
     */
    public void endConnection() {
        ready = false;
    }

    /** Answers one entry per requested id, holding only productId, type and title (there is no store price). */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        // Every id gets an entry here, whereas Play leaves out ids the store does not know.
        List<SkuDetails> details = new ArrayList<>();
        try {
            for (String sku : params.getSkusList()) {
                details.add(new SkuDetails(new JSONObject().put("productId", sku)
                        .put("type", params.getSkuType()).put("title", sku).toString()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mainHandler.post(() -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details));
    }

    /**
     * The flow "shows" and ends: with a test purchase set it is bought (carrying the flow's obfuscated ids, as Play
     * records them), otherwise USER_CANCELED and no purchase.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase purchase;
        synchronized (BillingClient.class) {
            purchase = nextPurchase;
            nextPurchase = null;
        }
        if (purchase != null) {
            try {
                JSONObject json = new JSONObject(purchase.getOriginalJson());
                json.putOpt("obfuscatedAccountId", params.obfuscatedAccountId);
                json.putOpt("obfuscatedProfileId", params.obfuscatedProfileId);
                purchase = new Purchase(json.toString(), "");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            synchronized (BillingClient.class) {
                OWNED.add(purchase);
            }
        }
        if (purchase == null) {
            mainHandler.post(() -> listener.onPurchasesUpdated(
                    result(BillingResponseCode.USER_CANCELED, "No purchase was made"), null));
        } else {
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(purchase);
            mainHandler.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), purchases));
        }
        return result(BillingResponseCode.OK, "");
    }

    /**
     * skuType is ignored, so in-app and subscription queries both return every owned purchase,
     * unlike Play.
     */
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        List<Purchase> purchases;
        synchronized (BillingClient.class) {
            purchases = new ArrayList<>(OWNED);
        }
        mainHandler.post(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        boolean removed;
        synchronized (BillingClient.class) {
            removed = OWNED.removeIf(p -> p.getPurchaseToken().equals(params.getPurchaseToken()));
        }
        int code = removed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        mainHandler.post(() -> responseListener.onConsumeResponse(result(code, ""), params.getPurchaseToken()));
    }
}
