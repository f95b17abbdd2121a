/*
 * Bean for an LBInvite: a group, a user's id and name, a start and end time and a live scope, with
 * getters and setters only.
 */
package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;

public class LBInvite implements Serializable {


    private String groupId;
    private String userId;
    private String userName;
    /**
     * startTime and endTime are longs defaulting to 0; nothing checks that the end follows the
     * start.
     */
    private long startTime;
    private long endTime;
    /**
     * liveScope is a String with the same field name as in LBApply, so values can be copied
     * between the two by name.
     */
    private String liveScope;


    public long getEndTime() {
        return endTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getLiveScope() {
        return liveScope;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setLiveScope(String liveScope) {
        this.liveScope = liveScope;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
