/*
 * A serializable wrapper for one int, can_get_count, which is 0 until set.
 */
package com.zaltatec.cloud.village.girlnation.model;

import java.io.Serializable;

/**
 * 我的景点邀请卡和爱情券数量
 */

public class MyPaperCountModel implements Serializable {

    private int can_get_count;

    public int getCan_get_count() {
        return can_get_count;
    }

    public void setCan_get_count(int can_get_count) {
        this.can_get_count = can_get_count;
    }
}
