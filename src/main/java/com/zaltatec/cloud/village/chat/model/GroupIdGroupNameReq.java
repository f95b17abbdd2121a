/*
 * Plain serializable pair of a group id and a name, with getters and setters and no checks. Either
 * field stays null until it is set.
 */
package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;

/**
 * Body of group/update: the group and its new name.
 */
public class GroupIdGroupNameReq implements Serializable {

    private String groupId;
    private String groupName;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
