/*
 * Extends BaseResponse with the list of Detail entries for the top-up and withdrawal history,
 * stored and returned as given.
 */
package com.zaltatec.cloud.village.entity.Response;

import com.zaltatec.cloud.village.entity.Detail;
import java.util.List;

/**
 * 充值/提现明细
 */
public class DetailsResponse extends BaseResponse<DetailsResponse> {

    private List<Detail> detail;

    public List<Detail> getDetail() {
        return detail;
    }

    public void setDetail(List<Detail> detail) {
        this.detail = detail;
    }
}
