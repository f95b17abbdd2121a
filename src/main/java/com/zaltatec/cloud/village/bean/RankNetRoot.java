/*
 * Outer wrapper whose single data field holds a RankNetData.
 */
package com.zaltatec.cloud.village.bean;

public class RankNetRoot {

    private RankNetData data;

    public RankNetData getData() {
        return data;
    }

    public void setData(RankNetData data) {
        this.data = data;
    }
}
