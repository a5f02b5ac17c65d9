package com.ralmelia.line.model.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingFlowParams;

/**
 * Bundles an Activity with a BillingFlowParams value. Either may be null, and both can be replaced through the
 * setters.
 */
public class PayParamsInfo {
    private Activity activity;
    private BillingFlowParams params;

    public Activity getActivity() {
        return activity;
    }

    public BillingFlowParams getParams() {
        return params;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setParams(BillingFlowParams params) {
        this.params = params;
    }

    public PayParamsInfo(Activity activity, BillingFlowParams params) {
        this.activity = activity;
        this.params = params;
    }
}
