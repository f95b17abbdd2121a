/*
 * Wraps a result code, a reason string and a list of MembersResp entries.
 */
package com.zaltatec.cloud.village.chat.model;

import java.util.List;

public class MembersListResp {

    private int code;
    private String reason;
    private List<MembersResp> members;

    public int getCode() {
        return code;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that change it change this object; it
     * is null until setMembers runs.
     */
    public List<MembersResp> getMembers() {
        return members;
    }

    public String getReason() {
        return reason;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMembers(List<MembersResp> members) {
        this.members = members;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
