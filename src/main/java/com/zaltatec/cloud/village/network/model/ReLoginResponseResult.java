package com.zaltatec.cloud.village.network.model;

/**
 * {"error":401,"msg":"..."}: the answer that asks for a new login.
 */
public class ReLoginResponseResult {
    private int error;
    private String msg;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
