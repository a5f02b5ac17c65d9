/*
 * Generic pair of an int action code and a payload of type T. Both parts can be replaced after
 * construction through the setters, and nothing checks the action value or whether the payload is
 * null.
 */
package com.ralmelia.line.model.billing;

public class BillingParams<T> {
    private int action;
    private T params;

    public BillingParams(int action, T params) {
        this.action = action;
        this.params = params;
    }

    public int getAction() {
        return action;
    }

    public T getParams() {
        return params;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setParams(T params) {
        this.params = params;
    }
}
