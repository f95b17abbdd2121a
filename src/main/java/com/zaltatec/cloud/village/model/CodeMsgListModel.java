/*
 * Pairs an int code with an ArrayList of T; serializing it succeeds only when every element in
 * that list is itself serializable.
 */
package com.zaltatec.cloud.village.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CodeMsgListModel<T> implements Serializable{
    private int code;
    private ArrayList<T> msg;

    public int getCode() {
        return code;
    }

    public ArrayList<T> getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(ArrayList<T> msg) {
        this.msg = msg;
    }
}
