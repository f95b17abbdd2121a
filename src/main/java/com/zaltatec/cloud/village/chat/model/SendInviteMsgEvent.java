package com.zaltatec.cloud.village.chat.model;

import java.util.List;

/**
 * The public fields can be read directly; groupId and toIdList are private and are read through getters.
 */
public class SendInviteMsgEvent {
    public String groupName;

    public long startTime;

    public long endTime;

    private String groupId;

    private List<String> toIdList;

    public SendInviteMsgEvent(String groupName, long startTime, long endTime, String groupId, List<String> toIdList) {
        this.groupName = groupName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.groupId = groupId;
        // The list is kept by reference, so later changes by the caller show up here.
        this.toIdList = toIdList;
    }

    public String getGroupId() {
        return groupId;
    }

    public List<String> getToIdList() {
        return toIdList;
    }
}
