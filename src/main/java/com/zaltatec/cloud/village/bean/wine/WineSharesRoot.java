/*
 * Response wrapper holding a text status and a WineSharesData payload. Callers check the status
 * before reading data.
 */
package com.zaltatec.cloud.village.bean.wine;

import java.io.Serializable;

/**
 * 酒股份返回，status 为 "9000" 时成功
 */
public class WineSharesRoot implements Serializable {

    /**
     * The status is a String, so compare it with equals rather than ==.
     */
    private String status;
    private WineSharesData data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public WineSharesData getData() {
        return data;
    }

    public void setData(WineSharesData data) {
        this.data = data;
    }
}
