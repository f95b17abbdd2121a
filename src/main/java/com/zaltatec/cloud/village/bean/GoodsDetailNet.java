/*
 * Pairs an int stat with a single GoodsInfo in info, the one-item counterpart of the list held by
 * Data.
 */
package com.zaltatec.cloud.village.bean;

public class GoodsDetailNet {

    private int stat;

    private GoodsInfo info;

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public GoodsInfo getInfo() {
        return info;
    }

    public void setInfo(GoodsInfo info) {
        this.info = info;
    }
}
