/*
 * Single-object form of StatusListResponseResult: status and msg can be set and data only read,
 * and the class never checks which status counts as success.
 */
package com.zaltatec.cloud.village.network.model;

/**
 * Envelope {"status":9000,"msg":"...","data":{...}}; status 9000 or 2000 means success.
 */
public class StatusResponseResult<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }
}
