/*
 * Outer wrapper whose single data field holds a GoodsOrderNet.
 */
package com.zaltatec.cloud.village.bean;

public class GoodsOrderRoot {

    private GoodsOrderNet data;

    public GoodsOrderNet getData() {
        return data;
    }

    public void setData(GoodsOrderNet data) {
        this.data = data;
    }
}
