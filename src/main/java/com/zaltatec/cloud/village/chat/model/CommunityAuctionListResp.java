/*
 * Wraps a list of CommunityAuctionResp entries with an int code and a reason string; the list is
 * kept by reference and is null until set, so callers iterating getGroups() must allow for null.
 */
package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;
import java.util.List;

public class CommunityAuctionListResp implements Serializable{

    private int code;
    private String reason;
    private List<CommunityAuctionResp> groups;

    public int getCode() {
        return code;
    }

    public List<CommunityAuctionResp> getGroups() {
        return groups;
    }

    public String getReason() {
        return reason;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setGroups(List<CommunityAuctionResp> groups) {
        this.groups = groups;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
