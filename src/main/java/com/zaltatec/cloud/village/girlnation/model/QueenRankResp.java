/*
 * The rank response that QueenRankFragment reads: queen_count fills its count label and queen_info
 * feeds the list.
 */
package com.zaltatec.cloud.village.girlnation.model;

import java.io.Serializable;
import java.util.List;

/**
 * 皇后榜
 */

public class QueenRankResp implements Serializable {

    private int queen_count;

    private List<GirlNationUserModel> queen_info;

    public int getQueen_count() {
        return queen_count;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in this object. It is
     * null if the list was never set.
     */
    public List<GirlNationUserModel> getQueen_info() {
        return queen_info;
    }

    public void setQueen_count(int queen_count) {
        this.queen_count = queen_count;
    }

    public void setQueen_info(List<GirlNationUserModel> queen_info) {
        this.queen_info = queen_info;
    }
}
