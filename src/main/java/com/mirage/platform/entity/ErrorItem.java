package com.mirage.platform.entity;

public class ErrorItem {
    private int errorCode;
    private String errorMessage;

    public ErrorItem(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
