/*
 * Same code-and-msg shape as WineDetailRoot, except that msg is a list of WineInfo and this class
 * does not implement Serializable.
 */
package com.zaltatec.cloud.village.bean.wine;

import java.util.List;

public class WineListRoot {

    private int code;
    private List<WineInfo> msg;

    public int getCode() {
        return code;
    }

    public List<WineInfo> getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(List<WineInfo> msg) {
        this.msg = msg;
    }
}
