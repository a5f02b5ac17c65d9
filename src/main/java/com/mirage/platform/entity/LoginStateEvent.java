package com.mirage.platform.entity;

public class LoginStateEvent {
    public int code;

    public LoginStateEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
