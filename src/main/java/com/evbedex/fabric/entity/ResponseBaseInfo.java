package com.evbedex.fabric.entity;

/**
 * Status code and message that every config-server response carries.
 */
public class ResponseBaseInfo {
    private int statusCode;
    private String msg;

    /**
     * A no-argument constructor lets Gson create the object when parsing.
     */
    public ResponseBaseInfo() {
    }

    public ResponseBaseInfo(int code, String message) {
        this.statusCode = code;
        this.msg = message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMsg() {
        return msg;
    }
}
