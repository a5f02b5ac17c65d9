/*
 * Read-only button code with an int hide status, which is 0 when unset.
 */
package com.ralmelia.line.model.init;

public class LoginBtnInfo {
    private String code;
    private int hideStatus;

    public String getCode() {
        return code;
    }

    public int getHideStatus() {
        return hideStatus;
    }
}
