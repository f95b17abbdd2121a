/*
 * Wraps a reply that carries a list of SysMsg entries, on BaseResponse typed with itself.
 */
package com.zaltatec.cloud.village.entity.Response;

import com.zaltatec.cloud.village.entity.SysMsg;

import java.util.List;

public class SysMsgResponse extends BaseResponse<SysMsgResponse> {

    /**
     * sysmsg : [{"id":1,"type":"社区","text":"我发布了对玩家评论","datetime":"2019-4-8 10：10"},{"id":2,"type":"社区","text":"我发布了对玩家评论","datetime":"2019-4-8 10：10"},{"id":3,"type":"社区","text":"我发布了对玩家评论","datetime":"2019-4-8 10：10"},{"id":4,"type":"社区","text":"我发布了对玩家评论","datetime":"2019-4-8 10：10"},{"id":5,"type":"社区","text":"我发布了对玩家评论","datetime":"2019-4-8 10：10"},{"id":6,"type":"社区","text":"我发布了对玩家评论","datetime":"2019-4-8 10：10"},{"id":7,"type":"社区","text":"我发布了对玩家评论","datetime":"2019-4-8 10：10"},{"id":8,"type":"社区","text":"我发布了对玩家评论","datetime":"2019-4-8 10：10"}]
     */

    private List<SysMsg> sysmsg;

    /**
     * Returns the stored list as is, so it is null until it is set. The sample datetime strings
     * use an unpadded month and day and a full-width colon, so a strict date pattern would not
     * parse them.
     */
    public List<SysMsg> getSysmsg() {
        return sysmsg;
    }

    public void setSysmsg(List<SysMsg> sysmsg) {
        this.sysmsg = sysmsg;
    }
}
