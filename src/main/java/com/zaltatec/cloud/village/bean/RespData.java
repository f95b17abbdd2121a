/*
 * Pairs an int stat with info held as a plain String; RespRoot wraps it under data.
 */
package com.zaltatec.cloud.village.bean;

public class RespData {
    private String info;

    private int stat;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

}
