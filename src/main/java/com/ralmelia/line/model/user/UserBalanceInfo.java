/*
 * Read-only balance held as a double, 0.0 by default.
 */
package com.ralmelia.line.model.user;

public class UserBalanceInfo {
    private double balance;

    public double getBalance() {
        return balance;
    }
}
