/*
 * Pairs an int stat with a RankNetInfo in info; RankNetRoot wraps it under data.
 */
package com.zaltatec.cloud.village.bean;

public class RankNetData {

    private int stat;
    private RankNetInfo info;

    public RankNetInfo getInfo() {
        return info;
    }

    public int getStat() {
        return stat;
    }

    public void setInfo(RankNetInfo info) {
        this.info = info;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }
}
