/*
 * Same shape as ListResponseResult but with a single typed data object; all three fields are
 * read-only here.
 */
package com.zaltatec.cloud.village.network.model;

/**
 * Gateway envelope {"error":0,"msg":"...","data":{...}}; error 0 means success.
 */
public class ResponseResult<T> {
    private int error;
    private String msg;
    private T data;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
