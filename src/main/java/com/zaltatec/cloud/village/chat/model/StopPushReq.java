/*
 * Holds a groupId and a groupLiveId as plain Strings, both null until their setters run.
 */
package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;

public class StopPushReq implements Serializable{

    /**
     * groupId : 66f6df338b954f3ca5dffff661d26d07
     * groupLiveId : 3fb194860669477395bc55e74b8bf010
     */

    private String groupId;
    /**
     * The two ids are independent; nothing checks that groupLiveId belongs to groupId.
     */
    private String groupLiveId;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupLiveId() {
        return groupLiveId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupLiveId(String groupLiveId) {
        this.groupLiveId = groupLiveId;
    }
}
