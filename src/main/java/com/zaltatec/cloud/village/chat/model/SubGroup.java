/*
 * Holds a sub-group's avatar path and group name as Strings.
 */
package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;

/**
 * 子群信息
 */
public class SubGroup implements Serializable{
    /**
     * avatar : /cloud-vcs-manage/framework/nfs/core/20180516/10/946aeea4-0f4d-4dd8-9ac5-62ba2577fa1b.png
     * groupName : 测试新建子群
     */

    private String avatar;
    /**
     * Neither field is checked; the avatar value is stored as given, so resolving a relative path
     * like the one in the example is left to callers.
     */
    private String groupName;

    public String getAvatar() {
        return avatar;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
