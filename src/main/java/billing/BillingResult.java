/*
 * One callback per request; success and failure both arrive as a Result.
 */
package billing;

import com.mirage.platform.jsondata.Result;

/**
 * Receives the outcome of a billing request (a sku query or a payment).
 */
public interface BillingResult {
    void onResult(Result result);
}
