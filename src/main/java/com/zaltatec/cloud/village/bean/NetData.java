/*
 * Generic form of the stat-plus-info pairs in Data, GoodsDetailNet and GoodsOrderNet, with info
 * typed by T.
 */
package com.zaltatec.cloud.village.bean;

public class NetData<T> {
    private T info;

    private int stat;

    public T getInfo() {
        return info;
    }

    public void setInfo(T info) {
        this.info = info;
    }

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }
}
