/*
 * Serializable, read-only pair of a sku and an order id, both null by default.
 */
package com.ralmelia.line.model.order;

import java.io.Serializable;

public class PayInfo implements Serializable {
    private String sku;
    private String orderID;

    public String getOrderID() {
        return orderID;
    }

    public String getSku() {
        return sku;
    }
}
