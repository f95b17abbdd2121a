package com.zaltatec.cloud.village.network.model;

/**
 * IM server answer to group/create and group/child/create: {"code":201,"reason":"...","groupId":"..."}.
 */
public class CreateCommunityResp extends IMResponseResult {
    private String groupId;

    public String getGroupId() {
        return groupId;
    }
}
