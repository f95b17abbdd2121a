/*
 * Request carrying a group id, a user id and a long end time through plain accessors with no
 * checks, so an unset endTime reads as 0 and the ids read as null.
 */
package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;

public class BansReq implements Serializable{

    private String groupId;
    private long endTime;
    private String userId;

    public long getEndTime() {
        return endTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getUserId() {
        return userId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
