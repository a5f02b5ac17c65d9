// Stand-in for Google Play Billing 4.x (com.android.billingclient.api): told the outcome of a purchase flow.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
