/*
 * Pairs an int stat with a list of GoodsInfo records in info; the list stays null until setInfo is
 * called.
 */
package com.zaltatec.cloud.village.bean;

import java.util.List;

public class Data {

    private List<GoodsInfo> info;
    private int stat;

    public List<GoodsInfo> getInfo() {
        return info;
    }

    public int getStat() {
        return stat;
    }

    public void setInfo(List<GoodsInfo> info) {
        this.info = info;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }
}
