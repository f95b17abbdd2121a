/*
 * Response bean with a status code, a reason text and a single LBApplyResp record.
 */
package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;

public class LBApplyStatusResp implements Serializable {

    private int code;
    private String reason;
    /**
     * apply stays null until set, so a response without a record leaves it null.
     */
    private LBApplyResp apply;

    public LBApplyResp getApply() {
        return apply;
    }

    public int getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }

    public void setApply(LBApplyResp apply) {
        this.apply = apply;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

}
