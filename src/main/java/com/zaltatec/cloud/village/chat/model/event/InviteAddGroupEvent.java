package com.zaltatec.cloud.village.chat.model.event;

import com.zaltatec.cloud.village.chat.model.MembersResp;

import java.util.List;

/**
 * Carries the members picked to be invited into the current group.
 */
public class InviteAddGroupEvent {
    public List<MembersResp> selectedList;

    public InviteAddGroupEvent(List<MembersResp> selectedList) {
        this.selectedList = selectedList;
    }
}
