/*
 * Wraps a list of CommunityGroupResp entries with a status, a code and a reason. status and code
 * are separate ints, both 0 until set, and the list is null until set, so callers must check for
 * it before iterating.
 */
package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;
import java.util.List;

public class CommunityGroupListResp implements Serializable{

    private int status;
    private String reason;
    private int code;
    private List<CommunityGroupResp> groups;

    public int getStatus() {
        return status;
    }

    public List<CommunityGroupResp> getGroups() {
        return groups;
    }

    public String getReason() {
        return reason;
    }

    public int getCode() {
        return code;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setGroups(List<CommunityGroupResp> groups) {
        this.groups = groups;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
