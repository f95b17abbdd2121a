/*
 * User profile bean with id, mobile, nick, portrait, real name, a deposit amount and three role
 * flags; it has only getters and setters.
 */
package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;

public class IMUserInfo implements Serializable {

    private String id;
    private String mobile;
    private String nick;
    private String portrait;
    private String realname;//真实姓名
    /**
     * sale_money is a double, so amounts are binary approximations; the underscore carries into
     * its accessors, getSale_money and setSale_money.
     */
    private double sale_money;//保证金

    /**
     * The flag fields are named isOwner, isAdmin and isVP, but their accessors drop that prefix
     * (isOwner()/setOwner, isAdmin()/setAdmin, isVP()/setVP), so bean-based tools see properties
     * owner, admin and VP; all default to false.
     */
    private boolean isOwner;
    private boolean isAdmin;
    private boolean isVP;

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNick() {
        return nick;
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

    public boolean isAdmin() {
        return isAdmin;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public boolean isVP() {
        return isVP;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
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

    public void setVP(boolean VP) {
        isVP = VP;
    }
}
