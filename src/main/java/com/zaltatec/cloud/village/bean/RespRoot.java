/*
 * Outer wrapper whose single data field holds a RespData.
 */
package com.zaltatec.cloud.village.bean;

public class RespRoot {
    private RespData data;

    public RespData getData() {
        return data;
    }

    public void setData(RespData data) {
        this.data = data;
    }
}
