/*
 * Serializable wrapper for the promotion response; the whole payload sits in the nested Data
 * object.
 */
package com.zaltatec.cloud.village.bean.mypromote;

import java.io.Serializable;

/**
 * 我的推广返回
 */
public class MyPromoteRoot implements Serializable {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
