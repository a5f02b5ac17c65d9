/*
 * Pairs a list of SKU strings with the BillingResult of an operation on them. The list is stored
 * by reference, so later changes by its owner show through. The no-arg constructor leaves both
 * fields null.
 */
package com.ralmelia.line.model.billing;

import java.io.Serializable;
import java.util.List;

import billing.BillingResult;

public class SkusEvent implements Serializable {
    private List<String> skuList;
    private BillingResult result;

    public SkusEvent() {}

    public BillingResult getResult() {
        return result;
    }

    public List<String> getSkuList() {
        return skuList;
    }

    public void setResult(BillingResult result) {
        this.result = result;
    }

    public void setSkuList(List<String> skuList) {
        this.skuList = skuList;
    }

    public SkusEvent(List<String> skuList, BillingResult result) {
        this.skuList = skuList;
        this.result = result;
    }
}
