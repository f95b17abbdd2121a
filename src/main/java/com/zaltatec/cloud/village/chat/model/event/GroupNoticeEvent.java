package com.zaltatec.cloud.village.chat.model.event;

/**
 * Posted when a group's notice changed; carries the id of that group.
 */
public class GroupNoticeEvent {
    public String groupId;

    public GroupNoticeEvent(String groupId) {
        this.groupId = groupId;
    }
}
