/*
 * Generic outer wrapper holding one NetData<T> under data.
 */
package com.zaltatec.cloud.village.bean;

public class NetDataRoot<T> {
    private NetData<T> data;

    public NetData<T> getData() {
        return data;
    }

    public void setData(NetData<T> data) {
        this.data = data;
    }
}
