/*
 * Mutable serializable record of fifteen fields, each with a getter and a setter; it computes and
 * checks nothing. Numeric fields read 0 and string fields read null until set, so a reader can't
 * tell a missing value from a zero. With no equals or hashCode, two instances holding equal fields
 * still compare unequal.
 */
package com.zaltatec.cloud.village.model.redpacket;

import java.io.Serializable;

public class CityLordMainModel implements Serializable{

    /**
     * Amounts are doubles, so arithmetic on them can show binary rounding; for example, 0.1 + 0.2
     * gives 0.30000000000000004.
     */
    private double buy_money;
    private double buy_sell_money;
    /**
     * Id widths are mixed: c_id, r_id and up_id are long, while city, pro and v_id are int. A
     * value above 2147483647 therefore fits only the long fields.
     */
    private long c_id;
    private int city;
    /**
     * create_time and delete_time are raw longs. The class attaches no unit or zone and does no
     * conversion.
     */
    private long create_time;
    private long delete_time;
    private String img;
    private int pro;
    private String pro_name;
    private long r_id;
    private long up_id;
    private String user_portrait;
    private String user_realname;
    private int v_id;
    private String v_name;

    public double getBuy_money() {
        return buy_money;
    }

    public double getBuy_sell_money() {
        return buy_sell_money;
    }

    public long getC_id() {
        return c_id;
    }

    public int getCity() {
        return city;
    }

    public long getCreate_time() {
        return create_time;
    }

    public long getDelete_time() {
        return delete_time;
    }

    public String getImg() {
        return img;
    }

    public int getPro() {
        return pro;
    }

    public String getPro_name() {
        return pro_name;
    }

    public long getR_id() {
        return r_id;
    }

    public long getUp_id() {
        return up_id;
    }

    public String getUser_portrait() {
        return user_portrait;
    }

    public String getUser_realname() {
        return user_realname;
    }

    public int getV_id() {
        return v_id;
    }

    public String getV_name() {
        return v_name;
    }

    /**
     * Setters store values unchanged and validate no sign, range or null.
     */
    public void setBuy_money(double buy_money) {
        this.buy_money = buy_money;
    }

    public void setBuy_sell_money(double buy_sell_money) {
        this.buy_sell_money = buy_sell_money;
    }

    public void setC_id(long c_id) {
        this.c_id = c_id;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setDelete_time(long delete_time) {
        this.delete_time = delete_time;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setPro(int pro) {
        this.pro = pro;
    }

    public void setPro_name(String pro_name) {
        this.pro_name = pro_name;
    }

    public void setR_id(long r_id) {
        this.r_id = r_id;
    }

    public void setUp_id(long up_id) {
        this.up_id = up_id;
    }

    public void setUser_portrait(String user_portrait) {
        this.user_portrait = user_portrait;
    }

    public void setUser_realname(String user_realname) {
        this.user_realname = user_realname;
    }

    public void setV_id(int v_id) {
        this.v_id = v_id;
    }

    public void setV_name(String v_name) {
        this.v_name = v_name;
    }
}
