package com.ralmelia.line.model.billing;

import android.app.Activity;

import com.android.billingclient.api.f_2;

/**
 * Bundles an Activity with an f_2 value. Either may be null, and both can be replaced through the
 * setters.
 */
public class PayParamsInfo {
    private Activity activity;
    private f_2 params;

    public Activity getActivity() {
        return activity;
    }

    public f_2 getParams() {
        return params;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setParams(f_2 params) {
        this.params = params;
    }

    public PayParamsInfo(Activity activity, f_2 params) {
        this.activity = activity;
        this.params = params;
    }
}
