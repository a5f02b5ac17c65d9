package com.mirage.platform.entity;

/**
 * Reply envelope of every backend call. Code 200 is success; any other code carries an error
 * message in msg.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
