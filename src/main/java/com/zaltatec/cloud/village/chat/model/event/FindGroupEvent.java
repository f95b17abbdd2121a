package com.zaltatec.cloud.village.chat.model.event;

import com.zaltatec.cloud.village.chat.model.CommunityGroupResp;

/**
 * Posted when a group was found by its id; carries the group found.
 */
public class FindGroupEvent {
    public CommunityGroupResp groupResp;

    public FindGroupEvent(CommunityGroupResp groupResp) {
        this.groupResp = groupResp;
    }
}
