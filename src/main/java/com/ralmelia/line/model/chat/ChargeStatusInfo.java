/*
 * Serializable holder for one String status value, which stays null until setUserFirstChargeStatus
 * is called.
 */
package com.ralmelia.line.model.chat;

import java.io.Serializable;

public class ChargeStatusInfo implements Serializable {
    private String userFirstChargeStatus; // 用户首充状态

    public String getUserFirstChargeStatus() {
        return userFirstChargeStatus;
    }

    public void setUserFirstChargeStatus(String userFirstChargeStatus) {
        this.userFirstChargeStatus = userFirstChargeStatus;
    }
}
