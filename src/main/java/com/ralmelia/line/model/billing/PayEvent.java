/*
 * Pairs a payment's PayInfo with its BillingResult so both can be passed as one value. The no-arg
 * constructor leaves both null for the setters to fill. Java serialization of this object also
 * requires both referenced objects to be serializable.
 */
package com.ralmelia.line.model.billing;

import com.ralmelia.line.model.order.PayInfo;

import java.io.Serializable;

import billing.BillingResult;

public class PayEvent implements Serializable {
    private PayInfo payInfo;
    private BillingResult result;

    public PayEvent() {}

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public BillingResult getResult() {
        return result;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    public void setResult(BillingResult result) {
        this.result = result;
    }

    public PayEvent(PayInfo payInfo, BillingResult result) {
        this.payInfo = payInfo;
        this.result = result;
    }
}
