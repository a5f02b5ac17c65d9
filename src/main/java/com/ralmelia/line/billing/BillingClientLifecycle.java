/*
 * A lifecycle observer that owns a Google Play BillingClient for one screen and turns billing
 * calls into LiveData events. The screen adds it as an observer: onCreate builds the client and
 * starts the connection, and onDestroy ends it, so query, launch and consume calls belong between
 * those two. Results go out through the public LiveData fields: sku details keyed by sku, purchase
 * lists, the consume response code, and errors as a one-entry map from the request's action to an
 * ErrorItem. getInstance keeps one instance per Application object.
 */
package com.ralmelia.line.billing;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.mirage.platform.entity.ErrorItem;
import com.ralmelia.line.model.billing.BillingParams;
import com.ralmelia.line.model.billing.PayParamsInfo;
import com.ralmelia.line.model.billing.SkusActionEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Google Play Billing for the screen that observes it: connects while the screen lives and reports
 * sku details, purchases, consume results and errors. Error keys are the request actions:
 * 1 sku list, 2 pay, 3 consume, 4 purchase query.
 */
public class BillingClientLifecycle implements DefaultLifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener {

    private static BillingClientLifecycle INSTANCE;

    /**
     * Sku details from the last successful query, tagged with the action the caller passed, so
     * observers can tell requests apart.
     */
    public MutableLiveData<SkusActionEvent> skusEvents = new MutableLiveData<>();
    /**
     * Filled both by purchase updates after a billing flow and by queryPurchases, so observers get
     * the same list type from either path.
     */
    public MutableLiveData<List<Purchase>> purchasesEvent = new MutableLiveData<>();
    /**
     * Receives only BillingResponseCode.OK, after a consume succeeds.
     */
    public MutableLiveData<Integer> responseEvent = new MutableLiveData<>();
    /**
     * Each error replaces the one before; the map's single key is the action of the request that
     * failed.
     */
    public MutableLiveData<Map<Integer, ErrorItem>> errorEvents = new MutableLiveData<>();

    private final Application app;
    private BillingClient billingClient;

    private BillingClientLifecycle(Application app) {
        this.app = app;
    }

    /**
     * A different Application object gets a new instance; the same object gets the existing one,
     * along with its LiveData.
     */
    public static synchronized BillingClientLifecycle getInstance(Application app) {
        if (INSTANCE == null || INSTANCE.app != app) {
            INSTANCE = new BillingClientLifecycle(app);
        }
        return INSTANCE;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // A new client is built on every onCreate, with this object as its purchases listener and
        // pending purchases enabled, which the library requires before build.
        billingClient = BillingClient.newBuilder(app).setListener(this).enablePendingPurchases().build();
        if (!billingClient.isReady()) {
            billingClient.startConnection(this);
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Only a connected client has its connection ended.
        if (billingClient.isReady()) {
            billingClient.endConnection();
        }
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    public void querySkuDetails(BillingParams<List<String>> params) {
        querySkus(params.getParams(), params.getAction());
    }

    public void querySingleSku(String sku, int action) {
        querySkus(Collections.singletonList(sku), action);
    }

    private void querySkus(List<String> skus, int action) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(BillingClient.SkuType.INAPP).build();
        // The callback may arrive off the main thread, which is why results go out with postValue
        // instead of setValue.
        billingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                postError(action, billingResult);
                return;
            }
            Map<String, SkuDetails> skusWithSkuDetails = new HashMap<>();
            // Keyed by sku id, so a sku listed twice leaves one entry.
            for (SkuDetails details : skuDetailsList) {
                skusWithSkuDetails.put(details.getSku(), details);
            }
            skusEvents.postValue(new SkusActionEvent(action, skusWithSkuDetails));
        });
    }

    public void launchBillingFlow(BillingParams<PayParamsInfo> params) {
        // Only the immediate launch result is checked here; the purchase outcome comes later
        // through onPurchasesUpdated.
        BillingResult billingResult = billingClient.launchBillingFlow(params.getParams().getActivity(), params.getParams().getParams());
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            postError(params.getAction(), billingResult);
        }
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> purchases) {
        // An OK result with a null list also goes to the error branch, reported under SKU_PAY with
        // response code OK, as do cancellations and other failures.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            purchasesEvent.postValue(purchases);
        } else {
            postError(SkusActionEvent.SKU_PAY, billingResult);
        }
    }

    public void queryPurchases() {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (billingResult, purchases) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                purchasesEvent.postValue(purchases);
            } else {
                postError(SkusActionEvent.SKU_PURCHASES, billingResult);
            }
        });
    }

    public void consumeAsync(BillingParams<String> params) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(params.getParams()).build();
        // On success the consumed token is not passed on; observers get only the OK code, so they
        // must track which token they consumed.
        billingClient.consumeAsync(consumeParams, (billingResult, purchaseToken) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                responseEvent.postValue(billingResult.getResponseCode());
            } else {
                postError(params.getAction(), billingResult);
            }
        });
    }

    private void postError(int action, BillingResult billingResult) {
        // postValue can be called from any thread but keeps only the latest pending value, so two
        // errors posted before the main thread runs may reach observers as just the second one.
        errorEvents.postValue(Collections.singletonMap(action, new ErrorItem(billingResult.getResponseCode(), billingResult.getDebugMessage())));
    }
}
