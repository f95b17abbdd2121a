/*
 * A serializable user entry used in the lists, including QueenRankResp.queen_info. It holds a
 * photo, a name, a gender code, several int flags and codes, and two counts. Every int defaults to
 * 0 when the data does not set it, and the getters return the raw values with no mapping to enums
 * or booleans.
 */
package com.zaltatec.cloud.village.girlnation.model;

import java.io.Serializable;

/**
 * 王的婢女、皇后用户信息
 */

public class GirlNationUserModel implements Serializable {

    //会员头像
    private String reader_photo;
    //会员姓名
    private String reader_name;
    //会员性别
    private int reader_gender;
    //是否皇后  0：不是；1:是
    private int identity_wsj;
    //是否王的婢女
    private int identity_mm;
    //股权或者建议人（麻烦更名）
    private int recommend_count;
    //本月康怀值
    private int sum_inventory;
    //身份标识:1普通会员，2麻烦，3国王，4皇后，
    private int identity;

    /**
     * Returned as the raw int. Callers compare codes directly, and 0 appears when the field was
     * never set.
     */
    public int getIdentity() {
        return identity;
    }

    public int getIdentity_mm() {
        return identity_mm;
    }

    /**
     * Stored as an int rather than a boolean, so values other than 0 and 1 pass through unchanged.
     */
    public int getIdentity_wsj() {
        return identity_wsj;
    }

    public int getReader_gender() {
        return reader_gender;
    }

    public String getReader_name() {
        return reader_name;
    }

    public String getReader_photo() {
        return reader_photo;
    }

    public int getRecommend_count() {
        return recommend_count;
    }

    /**
     * A plain int with no range check. It reads as 0 when absent.
     */
    public int getSum_inventory() {
        return sum_inventory;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public void setIdentity_mm(int identity_mm) {
        this.identity_mm = identity_mm;
    }

    public void setIdentity_wsj(int identity_wsj) {
        this.identity_wsj = identity_wsj;
    }

    public void setReader_gender(int reader_gender) {
        this.reader_gender = reader_gender;
    }

    public void setReader_name(String reader_name) {
        this.reader_name = reader_name;
    }

    public void setReader_photo(String reader_photo) {
        this.reader_photo = reader_photo;
    }

    public void setRecommend_count(int recommend_count) {
        this.recommend_count = recommend_count;
    }

    public void setSum_inventory(int sum_inventory) {
        this.sum_inventory = sum_inventory;
    }
}
