// Stand-in for Google Play Billing 4.x (com.android.billingclient.api): what a purchase flow buys and for whom.
package com.android.billingclient.api;

public class BillingFlowParams {
    /**
     * Nothing reads this, so the stub flow ignores which product is bought, unlike Play.
     */
    private SkuDetails skuDetails;
    String obfuscatedAccountId;
    String obfuscatedProfileId;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        public Builder setObfuscatedAccountId(String obfuscatedAccountId) {
            params.obfuscatedAccountId = obfuscatedAccountId;
            return this;
        }

        public Builder setObfuscatedProfileId(String obfuscatedProfileId) {
            params.obfuscatedProfileId = obfuscatedProfileId;
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }
}
