/*
 * Serializable holder of a single group id, which is null until setGroupId is called.
 */
package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;

/**
 * Body that names only a group.
 */
public class GroupIdReq implements Serializable {

    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
