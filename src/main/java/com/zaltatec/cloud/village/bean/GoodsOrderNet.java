/*
 * Pairs an int stat with a list of GoodsOrder records in info; GoodsOrderRoot wraps it under data.
 */
package com.zaltatec.cloud.village.bean;

import java.util.List;

public class GoodsOrderNet {


    private int stat;

    private List<GoodsOrder> info;

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public List<GoodsOrder> getInfo() {
        return info;
    }

    public void setInfo(List<GoodsOrder> info) {
        this.info = info;
    }
}
