/*
 * Describes one group member: identity and profile fields, a sale_money amount, role flags for
 * admin, owner, sub-group owner and sub-group manager, and an int type that starts at
 * DEFAULT_TYPE. Four public fields (letter, pinyin, isSelected, isLetter) have no accessors and
 * are read and written directly.
 */
package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;

/**
 * 群成员实体
 */
public class MembersResp implements Serializable {

    /**
     * The three type constants are 0, 1 and 2; setType accepts any int, so nothing limits type to
     * these.
     */
    public static final int DEFAULT_TYPE = 0;
    public static final int ADD_TYPE = 1;
    public static final int SUBTRACT_TYPE = 2;

    /**
     * These public fields have no getter or setter, so anything that handles this class only
     * through its accessors never sees them.
     */
    public String letter;
    public String pinyin;
    public boolean isSelected;
    public boolean isLetter;


    private String id;
    private String mobile;
    private String portrait;
    private String realname;
    private double sale_money;
    private boolean isAdmin;
    private boolean isChildOwner;       // 是否是子群的群主
    private boolean isVP;       // 是否是子群的群管理员
    private boolean isOwner;       // 是否是群主
    private int type = DEFAULT_TYPE;

    /**
     * Under JavaBeans naming this getter and setAdmin expose a property named admin, not isAdmin;
     * the same holds for childOwner, owner and VP.
     */
    public boolean isAdmin() {
        return isAdmin;
    }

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

    public boolean isChildOwner() {
        return isChildOwner;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public boolean isVP() {
        return isVP;
    }

    public void setAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    public void setChildOwner(boolean isChildOwner) {
        this.isChildOwner = isChildOwner;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOwner(boolean isOwner) {
        this.isOwner = isOwner;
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

    public void setVP(boolean isVP) {
        this.isVP = isVP;
    }
}
