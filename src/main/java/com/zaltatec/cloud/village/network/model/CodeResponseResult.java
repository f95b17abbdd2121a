/*
 * Holds an int code and a typed payload in msg.
 */
package com.zaltatec.cloud.village.network.model;

/**
 * Envelope {"code":0,"msg":payload}: the payload travels in msg.
 */
public class CodeResponseResult<T> {
    private int code;
    private T msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getMsg() {
        return msg;
    }

    /**
     * Unchecked under erasure: a payload of the wrong type fails only where msg is later used as
     * T.
     */
    @SuppressWarnings("unchecked")
    public void setMsg(Object msg) {
        this.msg = (T) msg;
    }
}
