/*
 * Holds an int code and a list of WineOrderInfo in msg. The setter stores the list reference as
 * given, so changes made through the returned list show up here.
 */
package com.zaltatec.cloud.village.bean.wine;

import java.io.Serializable;
import java.util.List;

/**
 *用作订单的根目录
 */

public class WineOrderRoot implements Serializable {

    private int code;
    private List<WineOrderInfo> msg;

    public int getCode() {
        return code;
    }

    public List<WineOrderInfo> getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(List<WineOrderInfo> msg) {
        this.msg = msg;
    }
}
