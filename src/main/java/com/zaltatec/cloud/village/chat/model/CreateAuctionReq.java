/*
 * Request bean naming a group and the start and end time of an auction, with plain getters and
 * setters.
 */
package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;

public class CreateAuctionReq implements Serializable {
    private String groupId;
    /**
     * Times are longs defaulting to 0; nothing here checks that endTime comes after startTime.
     */
    private long startTime;
    private long endTime;

    public long getEndTime() {
        return endTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
