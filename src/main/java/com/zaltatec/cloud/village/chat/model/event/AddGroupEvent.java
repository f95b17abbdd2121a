package com.zaltatec.cloud.village.chat.model.event;

import com.zaltatec.cloud.village.chat.model.CommunityGroupResp;

/**
 * Posted after joining a group succeeded; carries the group that was joined.
 */
public class AddGroupEvent {
    public CommunityGroupResp communityGroupResp;

    public AddGroupEvent(CommunityGroupResp communityGroupResp) {
        this.communityGroupResp = communityGroupResp;
    }
}
