/*
 * Pairs a numeric code with a message for responses; SUCCESS with 10000 is the only constant, and
 * the tests check for exactly that code.
 */
package com.selrivik.lamp.utils;

/**
 * 返回码
 */
public enum ResultCode {

    SUCCESS(10000, "操作成功！");

    //返回码
    private final int code;

    //返回信息
    private final String message;

    ResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }
}
