/*
 * Gives the int code and the msg list read from such an envelope; code can be set, msg only read.
 */
package com.zaltatec.cloud.village.network.model;

import java.util.ArrayList;

/**
 * Envelope {"code":0,"msg":[...]}: the list travels in msg.
 */
public class CodeListResponseResult<T> {
    private int code;
    private ArrayList<T> msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ArrayList<T> getMsg() {
        return msg;
    }
}
