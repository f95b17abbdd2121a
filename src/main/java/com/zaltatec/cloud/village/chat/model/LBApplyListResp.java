/*
 * Response bean with a status code and a list of LBApplyResp records.
 */
package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;
import java.util.List;

public class LBApplyListResp implements Serializable {

    private int code;
    /**
     * applyList stays null until set, so an absent list and an empty one must both be handled.
     */
    private List<LBApplyResp> applyList;

    public List<LBApplyResp> getApplyList() {
        return applyList;
    }

    public int getCode() {
        return code;
    }

    public void setApplyList(List<LBApplyResp> applyList) {
        this.applyList = applyList;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
