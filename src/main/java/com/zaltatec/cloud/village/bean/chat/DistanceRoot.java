/*
 * Top of the distance result: an int stat beside a DistanceInfo, the same stat/info shape as
 * ChatRespBase but with the payload type fixed.
 */
package com.zaltatec.cloud.village.bean.chat;

public class DistanceRoot {
    private DistanceInfo info;
    private int stat;

    public void setInfo(DistanceInfo info) {
        this.info = info;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public DistanceInfo getInfo() {
        return this.info;
    }

    public int getStat() {
        return this.stat;
    }

}
