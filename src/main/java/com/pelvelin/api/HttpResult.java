package com.pelvelin.api;

/**
 * The servers' reply: a code and the data it carries.
 */
public class HttpResult<T> {
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
