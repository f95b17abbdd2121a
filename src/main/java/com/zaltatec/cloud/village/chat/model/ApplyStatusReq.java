/*
 * Request holder that pairs a long apply id with an int status; nothing is validated, so unset
 * fields read back as 0.
 */
package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;

public class ApplyStatusReq implements Serializable{

    private long applyId;
    private int status;

    public long getApplyId() {
        return applyId;
    }

    public int getStatus() {
        return status;
    }

    public void setApplyId(long applyId) {
        this.applyId = applyId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
