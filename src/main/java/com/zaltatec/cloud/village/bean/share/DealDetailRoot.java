/*
 * Outermost holder that wraps one DealDetailData in data, which stays null until setData is
 * called.
 */
package com.zaltatec.cloud.village.bean.share;

public class DealDetailRoot {

    private DealDetailData data;

    public void setData(DealDetailData data) {
        this.data = data;
    }

    public DealDetailData getData() {
        return data;
    }
}
