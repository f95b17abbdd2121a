/*
 * Holds status, msg and a data list; status and msg have setters while data has only a getter.
 * Nothing here tests the status, so the success check lies with the caller.
 */
package com.zaltatec.cloud.village.network.model;

import java.util.ArrayList;

/**
 * Envelope {"status":9000,"msg":"...","data":[...]}; status 9000 or 2000 means success.
 */
public class StatusListResponseResult<T> {
    private int status;
    private String msg;
    private ArrayList<T> data;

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

    public ArrayList<T> getData() {
        return data;
    }
}
