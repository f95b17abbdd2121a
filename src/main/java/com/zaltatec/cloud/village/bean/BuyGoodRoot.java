/*
 * Serializable wrapper for the goods list response; the whole payload sits in the nested Data
 * object.
 */
package com.zaltatec.cloud.village.bean;

import java.io.Serializable;

/**
 * 商品列表返回，data 为 stat + info
 */
public class BuyGoodRoot implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
