/*
 * Names a group and the members leaving it.
 */
package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;

public class QuitGroupReq implements Serializable{

    /**
     * groupId : 9b2572659ea6441a9af58e6e98990a7cb60756kpanih
     * members : 4aafd338-0c48-417e-a89c-21801588d9bf
     */

    private String groupId;
    /**
     * members is a single String, not a list, so any multi-member format must be built and parsed
     * by the callers.
     */
    private String members;

    public String getGroupId() {
        return groupId;
    }

    public String getMembers() {
        return members;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setMembers(String members) {
        this.members = members;
    }
}
