package com.zaltatec.cloud.village.happyTT.Entity;

/**
 * Reply read only for its result: {"error":0,"msg":"…"}; whatever data comes with it is not read.
 */
public class ErrorDataBean {

    private int error;
    private String msg;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
