/*
 * Holds a group id, a user id and a new nick for that user, each set and read through plain
 * accessors with no checks.
 */
package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;

public class ModifyGroupNicknameReq implements Serializable{

    private String groupId;
    /**
     * nick may be any String, including null or empty; nothing here checks it.
     */
    private String nick;
    private String userId;

    public String getGroupId() {
        return groupId;
    }

    public String getNick() {
        return nick;
    }

    public String getUserId() {
        return userId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
