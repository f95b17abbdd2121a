/*
 * Holds a user's id, mobile, portrait, realname, a sale_money amount and an int type, each with a
 * getter and setter. It shares the three type constants and these same member fields with
 * MembersResp but has no role flags or public fields.
 */
package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;

public class UserResp implements Serializable {
    public static final int DEFAULT_TYPE = 0;
    public static final int ADD_TYPE = 1;
    public static final int SUBTRACT_TYPE = 2;

    private String id;
    private String mobile;
    private String portrait;
    private String realname;
    private double sale_money;
    /**
     * type starts at 0 through Java's int default, which equals DEFAULT_TYPE; setType accepts any
     * int, not only 0, 1 or 2.
     */
    private int type;

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getRealname() {
        return realname;
    }

    public double getSale_money() {
        return sale_money;
    }

    public int getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setSale_money(double sale_money) {
        this.sale_money = sale_money;
    }

    public void setType(int type) {
        this.type = type;
    }
}
