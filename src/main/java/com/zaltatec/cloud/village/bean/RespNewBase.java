/*
 * Minimal response body with a numeric code and a message. Neither field is interpreted here;
 * callers decide what a code means.
 */
package com.zaltatec.cloud.village.bean;

import java.io.Serializable;

/**
 * code/msg 返回
 */
public class RespNewBase implements Serializable {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
