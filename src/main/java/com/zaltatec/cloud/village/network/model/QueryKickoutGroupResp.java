package com.zaltatec.cloud.village.network.model;

import java.util.List;

/**
 * IM server answer listing the user ids kicked out of a group: {"code":201,"kicks":["..."]}.
 */
public class QueryKickoutGroupResp extends IMResponseResult {
    private List<String> kicks;

    public List<String> getKicks() {
        return kicks;
    }
}
