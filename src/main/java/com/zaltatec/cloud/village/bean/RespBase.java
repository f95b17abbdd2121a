/*
 * Pairs an int stat with an untyped info Object, so callers must check and cast info before use.
 */
package com.zaltatec.cloud.village.bean;

public class RespBase {

    private int stat;
    private Object info;

    public int getStat() {
        return stat;
    }

    public Object getInfo() {
        return info;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public void setInfo(Object info) {
        this.info = info;
    }
}
