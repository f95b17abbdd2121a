/*
 * Request bean pairing an anchor user id with a group id, both Strings that start null; it has
 * only getters and setters and no validation.
 */
package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;

public class CreateLiveReq implements Serializable {

    private String anchorId;
    private String groupId;

    public String getAnchorId() {
        return anchorId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
