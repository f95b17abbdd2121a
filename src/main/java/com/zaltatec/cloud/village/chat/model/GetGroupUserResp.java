/*
 * Response bean with a status code, a reason text and a list of IMUserInfo entries for a group.
 */
package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;
import java.util.List;

public class GetGroupUserResp implements Serializable {

    /**
     * code : 0
     */

    private int code;
    private String reason;
    /**
     * users stays null until set, so callers must handle null as well as an empty list.
     */
    private List<IMUserInfo> users;

    public int getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }

    public List<IMUserInfo> getUsers() {
        return users;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setUsers(List<IMUserInfo> users) {
        this.users = users;
    }
}
