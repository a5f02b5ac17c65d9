/*
 * Wraps a reply as a code, a message and a data payload, and turns it into JSON with Gson; success
 * always uses "200" and "success", and failStr never carries data.
 */
package com.mirage.platform.jsondata;

import com.google.gson.Gson;

public class Result {
    private String code;
    private String msg;
    private Object data;

    private Result(String code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public static Result success(Object data) {
        return new Result("200", "success", data);
    }

    public static Result failStr(String code, String msg) {
        return new Result(code, msg, null);
    }

    /**
     * Gson skips null fields by default, so a failStr result comes out as {"code":...,"msg":...}
     * with no data key.
     */
    public String toJsonStr() {
        return new Gson().toJson(this);
    }
}
