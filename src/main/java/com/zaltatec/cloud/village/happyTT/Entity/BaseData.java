package com.zaltatec.cloud.village.happyTT.Entity;

/**
 * Common reply of the lottery calls: {"error":0,"msg":"…","data":"…"}, where data is a plain
 * string (an id or a name).
 */
public class BaseData {

    private int error;
    private String msg;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
