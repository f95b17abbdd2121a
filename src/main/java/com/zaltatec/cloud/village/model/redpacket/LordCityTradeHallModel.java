/*
 * Flat mutable serializable record of seventeen fields, each with a plain getter and setter. Most
 * names fall into two prefixed groups, c1_ and del_c_ or del_. Each group holds a buy_money
 * amount, c_id and r_id ids, a create time, and portrait and realname strings. Only the c1_ group
 * also has a delete time. The class neither links the groups nor checks them; sheng_name, v_id,
 * v_name and v_pid stand outside both.
 */
package com.zaltatec.cloud.village.model.redpacket;

import java.io.Serializable;

public class LordCityTradeHallModel implements Serializable{

    /**
     * c1_buy_money and del_c_buy_money are doubles and read 0.0 until set.
     */
    private double c1_buy_money;
    private long c1_c_id;
    private long c1_create_time;
    private long c1_delete_time;
    private long c1_r_id;
    private String c1_user_portrait;
    private String c1_user_realname;
    private double del_c_buy_money;
    private long del_c_c_id;
    private long del_c_create_time;
    private long del_c_r_id;
    /**
     * The second group's string fields drop the c_ part of its prefix (del_user_portrait, not
     * del_c_user_portrait), and their accessors use the same shorter names.
     */
    private String del_user_portrait;
    private String del_user_realname;
    private String sheng_name;
    /**
     * v_id and v_pid are int while both groups' ids are long; unset ints read 0.
     */
    private int v_id;
    private String v_name;
    private int v_pid;

    /**
     * Getters return fields directly; string fields return null if never set.
     */
    public double getC1_buy_money() {
        return c1_buy_money;
    }

    public long getC1_c_id() {
        return c1_c_id;
    }

    public long getC1_create_time() {
        return c1_create_time;
    }

    public long getC1_delete_time() {
        return c1_delete_time;
    }

    public long getC1_r_id() {
        return c1_r_id;
    }

    public String getC1_user_portrait() {
        return c1_user_portrait;
    }

    public String getC1_user_realname() {
        return c1_user_realname;
    }

    public double getDel_c_buy_money() {
        return del_c_buy_money;
    }

    public long getDel_c_c_id() {
        return del_c_c_id;
    }

    public long getDel_c_create_time() {
        return del_c_create_time;
    }

    public long getDel_c_r_id() {
        return del_c_r_id;
    }

    public String getDel_user_portrait() {
        return del_user_portrait;
    }

    public String getDel_user_realname() {
        return del_user_realname;
    }

    public String getSheng_name() {
        return sheng_name;
    }

    public int getV_id() {
        return v_id;
    }

    public String getV_name() {
        return v_name;
    }

    public int getV_pid() {
        return v_pid;
    }

    /**
     * Setters overwrite without checks, so negative amounts or times in any order are stored as
     * given.
     */
    public void setC1_buy_money(double c1_buy_money) {
        this.c1_buy_money = c1_buy_money;
    }

    public void setC1_c_id(long c1_c_id) {
        this.c1_c_id = c1_c_id;
    }

    public void setC1_create_time(long c1_create_time) {
        this.c1_create_time = c1_create_time;
    }

    public void setC1_delete_time(long c1_delete_time) {
        this.c1_delete_time = c1_delete_time;
    }

    public void setC1_r_id(long c1_r_id) {
        this.c1_r_id = c1_r_id;
    }

    public void setC1_user_portrait(String c1_user_portrait) {
        this.c1_user_portrait = c1_user_portrait;
    }

    public void setC1_user_realname(String c1_user_realname) {
        this.c1_user_realname = c1_user_realname;
    }

    public void setDel_c_buy_money(double del_c_buy_money) {
        this.del_c_buy_money = del_c_buy_money;
    }

    public void setDel_c_c_id(long del_c_c_id) {
        this.del_c_c_id = del_c_c_id;
    }

    public void setDel_c_create_time(long del_c_create_time) {
        this.del_c_create_time = del_c_create_time;
    }

    public void setDel_c_r_id(long del_c_r_id) {
        this.del_c_r_id = del_c_r_id;
    }

    public void setDel_user_portrait(String del_user_portrait) {
        this.del_user_portrait = del_user_portrait;
    }

    public void setDel_user_realname(String del_user_realname) {
        this.del_user_realname = del_user_realname;
    }

    public void setSheng_name(String sheng_name) {
        this.sheng_name = sheng_name;
    }

    public void setV_id(int v_id) {
        this.v_id = v_id;
    }

    public void setV_name(String v_name) {
        this.v_name = v_name;
    }

    public void setV_pid(int v_pid) {
        this.v_pid = v_pid;
    }
}
