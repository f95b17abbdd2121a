/*
 * Holds one count for a ranking list as a plain int that defaults to zero.
 */
package com.zaltatec.cloud.village.model;

import java.io.Serializable;

/**
 * 排行榜人数
 */
public class RankNumModel implements Serializable {

    private int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
