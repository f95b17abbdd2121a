/*
 * Holds one entry of four values: Strings for portrait, realname and money, and a long create,
 * each set and read without any check.
 */
package com.zaltatec.cloud.village.entity;

import java.io.Serializable;

public class RedHistory implements Serializable {

    private String portrait;
    private String realname;
    private String money;
    /**
     * A long, unlike money, which is text; it defaults to 0 until setCreate is called, and no unit
     * or range is enforced.
     */
    private long create;

    public long getCreate() {
        return create;
    }

    public String getMoney() {
        return money;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getRealname() {
        return realname;
    }

    public void setCreate(long create) {
        this.create = create;
    }

    /**
     * Any text is kept, including empty; nothing checks that it parses as a number.
     */
    public void setMoney(String money) {
        this.money = money;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }
}
