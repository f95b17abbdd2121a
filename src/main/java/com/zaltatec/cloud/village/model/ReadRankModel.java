/*
 * Holds one ranking row: day, id, rid, ownerid, is_picked and three int counters, praise_num,
 * read_num and trans_num, each with a plain getter and setter.
 */
package com.zaltatec.cloud.village.model;

import java.io.Serializable;

public class ReadRankModel implements Serializable {

    private String day;
    private int id;
    /**
     * Kept as a String here, while UserModel stores is_picked as a boolean, so values cannot be
     * copied between the two without conversion.
     */
    private String is_picked;
    /**
     * An int here, whereas SportRankDataModel.DataBean holds ownerid as a long.
     */
    private int ownerid;
    private int praise_num;
    private int read_num;
    private int rid;
    private int trans_num;

    public String getDay() {
        return day;
    }

    public int getId() {
        return id;
    }

    public String getIs_picked() {
        return is_picked;
    }

    public int getOwnerid() {
        return ownerid;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public int getRead_num() {
        return read_num;
    }

    public int getRid() {
        return rid;
    }

    public int getTrans_num() {
        return trans_num;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_picked(String is_picked) {
        this.is_picked = is_picked;
    }

    public void setOwnerid(int ownerid) {
        this.ownerid = ownerid;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    public void setRead_num(int read_num) {
        this.read_num = read_num;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public void setTrans_num(int trans_num) {
        this.trans_num = trans_num;
    }
}
