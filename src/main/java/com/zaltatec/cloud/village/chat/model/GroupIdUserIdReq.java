package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;

/**
 * Body that names a group and one of its users.
 */
public class GroupIdUserIdReq implements Serializable {

    private String groupId;
    private String userId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
