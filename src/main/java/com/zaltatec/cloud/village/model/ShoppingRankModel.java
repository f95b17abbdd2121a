/*
 * Holds one ranking row of day, id, rid and two int counters, num and praise_num, with a plain
 * getter and setter per field. Unlike InviteRankDataModel.DataBean, it carries no user fields and
 * no is_praised flag, and unset counters read 0.
 */
package com.zaltatec.cloud.village.model;

import java.io.Serializable;

public class ShoppingRankModel implements Serializable {

    private String day;
    private int id;
    private int num;
    private int praise_num;
    private int rid;

    public String getDay() {
        return day;
    }

    public int getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public int getRid() {
        return rid;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }
}
