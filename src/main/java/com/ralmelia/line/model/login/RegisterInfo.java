/*
 * Builds a registration payload. The constructor fixes loginType and token, and setters add
 * account, password, name and resetStatus. Nothing in this class reads the fields back.
 */
package com.ralmelia.line.model.login;

public class RegisterInfo {
    private int loginType;
    private String token;
    /**
     * Stays 0 unless setResetStatus is called.
     */
    private int resetStatus;
    private String account;
    private String pwd;
    private String name;

    public RegisterInfo(int loginType, String token) {
        this.loginType = loginType;
        this.token = token;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setResetStatus(int resetStatus) {
        this.resetStatus = resetStatus;
    }
}
