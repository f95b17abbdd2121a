/*
 * Mutable, Serializable record of one order: identifiers, contact and delivery text, amounts,
 * status ints and courier details. Every field has a plain getter and setter, with no validation,
 * defaults or derived values. WineOrderRoot carries a list of these in its msg field. Every field
 * is an int or a String, so the object can travel as a Serializable extra without further work.
 */
package com.zaltatec.cloud.village.bean.wine;

import java.io.Serializable;

/**
 *用作Wine订单的描述
 */

public class WineOrderInfo implements Serializable {

    /**
     * The numeric identifiers are ints, while orderid below is a String. It is stored separately
     * and is never derived from id.
     */
    private int id;
    private int uid;
    private String orderid;
    private int wid;
    private int vid;
    private String name;
    private String phone;
    private String address;
    /**
     * addtime is an int and time further down is a String. The class keeps both and never converts
     * one into the other, so setting one leaves the other unchanged.
     */
    private int addtime;
    /**
     * price, before_price, before_pre_price and per_price are ints whose unit the class does not
     * fix. final_price is a String, so comparing it with them needs parsing first.
     */
    private int price;
    private int type;
    private int stat;
    private int wineid;
    /**
     * count is stored as given. No setter relates it to price or per_price, so a caller that
     * changes one must update the others itself.
     */
    private int count;
    private int before_price;
    private int before_pre_price;
    private int per_price;
    /**
     * is_show_cbutton and delete_stat, like type and stat, are raw ints with no constants defined
     * here. Any int value is accepted and defaults to 0 until set.
     */
    private int is_show_cbutton;
    private int delete_stat;
    private String time;
    private String image;
    private String title;
    private String final_price;

    /**
     * Both courier strings stay null until their setters run, so display code should guard against
     * null before showing them.
     */
    private String courier_company; //物流公司
    private String courier_number; //物流单号


    public String getAddress() {
        return address;
    }

    public int getAddtime() {
        return addtime;
    }

    public int getBefore_pre_price() {
        return before_pre_price;
    }

    public int getBefore_price() {
        return before_price;
    }

    public int getCount() {
        return count;
    }

    public String getCourier_company() {
        return courier_company;
    }

    public String getCourier_number() {
        return courier_number;
    }

    public int getDelete_stat() {
        return delete_stat;
    }

    public String getFinal_price() {
        return final_price;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getIs_show_cbutton() {
        return is_show_cbutton;
    }

    public String getName() {
        return name;
    }

    public String getOrderid() {
        return orderid;
    }

    public int getPer_price() {
        return per_price;
    }

    public String getPhone() {
        return phone;
    }

    public int getPrice() {
        return price;
    }

    public int getStat() {
        return stat;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public int getVid() {
        return vid;
    }

    public int getWid() {
        return wid;
    }

    public int getWineid() {
        return wineid;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddtime(int addtime) {
        this.addtime = addtime;
    }

    public void setBefore_pre_price(int before_pre_price) {
        this.before_pre_price = before_pre_price;
    }

    public void setBefore_price(int before_price) {
        this.before_price = before_price;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCourier_company(String courier_company) {
        this.courier_company = courier_company;
    }

    public void setCourier_number(String courier_number) {
        this.courier_number = courier_number;
    }

    public void setDelete_stat(int delete_stat) {
        this.delete_stat = delete_stat;
    }

    public void setFinal_price(String final_price) {
        this.final_price = final_price;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_show_cbutton(int is_show_cbutton) {
        this.is_show_cbutton = is_show_cbutton;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setPer_price(int per_price) {
        this.per_price = per_price;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public void setWid(int wid) {
        this.wid = wid;
    }

    public void setWineid(int wineid) {
        this.wineid = wineid;
    }
}
