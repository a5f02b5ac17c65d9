/*
 * Groups a product's id, type, price text, micros amount, currency code, title and description.
 */
package com.ralmelia.line.model.order;

public class OrderInfo {
    private String productId;
    private String type;
    private String price;
    private long price_amount_micros;
    private String price_currency_code;
    private String title;
    private String description;
}
