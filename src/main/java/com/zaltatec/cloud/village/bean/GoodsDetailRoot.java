/*
 * Outer wrapper whose only field, data, holds a GoodsDetailNet.
 */
package com.zaltatec.cloud.village.bean;

public class GoodsDetailRoot {

    private GoodsDetailNet data;

    public GoodsDetailNet getData() {
        return data;
    }

    public void setData(GoodsDetailNet data) {
        this.data = data;
    }


}
