/*
 * Mutable serializable record of twelve fields with plain accessors, doing no computation or
 * checks. It carries two doubles (buy_money and mai_chu), ids and codes as int or long, two raw
 * long times, and three strings.
 */
package com.zaltatec.cloud.village.model.redpacket;

import java.io.Serializable;

public class MineLordCityModel implements Serializable {

    private double buy_money;
    private long c_id;
    private int city;
    /**
     * create_time and delete_time are independent longs; setting one never touches the other.
     */
    private long create_time;
    private long delete_time;
    private String img;
    private double mai_chu;
    private int pro;
    private long r_id;
    private String sheng_name;
    private String shi_name;
    /**
     * up_id is an int here, unlike the long up_id in CityLordMainModel. Copying that value into
     * this field needs a narrowing cast, which drops the high bits of values outside int range.
     */
    private int up_id;

    public double getBuy_money() {
        return buy_money;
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

    public double getMai_chu() {
        return mai_chu;
    }

    public int getPro() {
        return pro;
    }

    public long getR_id() {
        return r_id;
    }

    public String getSheng_name() {
        return sheng_name;
    }

    public String getShi_name() {
        return shi_name;
    }

    public int getUp_id() {
        return up_id;
    }

    /**
     * Setters store input unchanged. Doubles read 0.0 and strings read null until set.
     */
    public void setBuy_money(double buy_money) {
        this.buy_money = buy_money;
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

    public void setMai_chu(double mai_chu) {
        this.mai_chu = mai_chu;
    }

    public void setPro(int pro) {
        this.pro = pro;
    }

    public void setR_id(long r_id) {
        this.r_id = r_id;
    }

    public void setSheng_name(String sheng_name) {
        this.sheng_name = sheng_name;
    }

    public void setShi_name(String shi_name) {
        this.shi_name = shi_name;
    }

    public void setUp_id(int up_id) {
        this.up_id = up_id;
    }
}
