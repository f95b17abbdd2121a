/*
 * Reply holding a ban flag, a reason text and an int code; the flag uses the isBan getter form and
 * defaults to false, the code to 0 and the reason to null.
 */
package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;

public class BansResp implements Serializable{

    private boolean ban;
    private String reason;
    private int code;

    public int getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }

    public boolean isBan() {
        return ban;
    }

    public void setBan(boolean ban) {
        this.ban = ban;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
