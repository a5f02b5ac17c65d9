/*
 * Carries a SKU action code together with a map from SKU string to SkuDetails. The constants
 * define codes 0 to 4, but nothing checks that action is one of them. The no-arg constructor
 * leaves action at 0, which equals SKU_NULL.
 */
package com.ralmelia.line.model.billing;

import com.android.billingclient.api.SkuDetails;

import java.util.Map;

public class SkusActionEvent {
    public final static int SKU_NULL = 0;
    public final static int SKU_QUERY = 1;
    public final static int SKU_PAY = 2;
    public final static int SKU_CONSUME = 3;
    public final static int SKU_PURCHASES = 4;

    private int action;//1:查询；2:支付；3:消耗；4:补单
    /**
     * The map is stored by reference, not copied, so later changes the caller makes to it show
     * here; it may also be null.
     */
    private Map<String, SkuDetails> skusWithSkuDetails;

    public SkusActionEvent() {}

    public int getAction() {
        return action;
    }

    public Map<String, SkuDetails> getSkusWithSkuDetails() {
        return skusWithSkuDetails;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setSkusWithSkuDetails(Map<String, SkuDetails> skusWithSkuDetails) {
        this.skusWithSkuDetails = skusWithSkuDetails;
    }

    public SkusActionEvent(int action, Map<String, SkuDetails> skusWithSkuDetails) {
        this.action = action;
        this.skusWithSkuDetails = skusWithSkuDetails;
    }

}
