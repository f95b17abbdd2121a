/*
 * Wraps a MyPromoteInfo with an int stat, the layout shown in the sample comment; stat defaults to
 * 0 and info to null.
 */
package com.zaltatec.cloud.village.bean.mypromote;

/**
 * stat : 1
 * info :
 */

public class Data {
    private int stat;
    private MyPromoteInfo info;

    public void setStat(int stat) {
        this.stat = stat;
    }

    public void setInfo(MyPromoteInfo info) {
        this.info = info;
    }

    public int getStat() {
        return stat;
    }

    public MyPromoteInfo getInfo() {
        return info;
    }

}
