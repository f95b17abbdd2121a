/*
 * Exposes error, msg and the data list through getters only; nothing here checks error before data
 * is read.
 */
package com.zaltatec.cloud.village.network.model;

import java.util.ArrayList;

/**
 * Gateway envelope {"error":0,"msg":"...","data":[...]}; error 0 means success.
 */
public class ListResponseResult<T> {
    private int error;
    private String msg;
    private ArrayList<T> data;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<T> getData() {
        return data;
    }
}
