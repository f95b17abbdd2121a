/*
 * Pairs an int code with one WineInfo in msg. Java serialization of this object succeeds only if
 * WineInfo is serializable too.
 */
package com.zaltatec.cloud.village.bean.wine;

import java.io.Serializable;

public class WineDetailRoot implements Serializable{

    private int code;
    private WineInfo msg;

    public int getCode() {
        return code;
    }

    public WineInfo getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(WineInfo msg) {
        this.msg = msg;
    }
}
