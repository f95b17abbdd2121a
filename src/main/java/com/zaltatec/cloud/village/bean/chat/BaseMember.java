/*
 * Holds the portrait, realname and rid strings that AddFriendDetail and VillageMember inherit;
 * setters store any value, null included, without checks, and getters return it unchanged.
 */
package com.zaltatec.cloud.village.bean.chat;

public class BaseMember {
    private String portrait;
    private String realname;
    private String rid;

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getPortrait() {
        return this.portrait;
    }

    public String getRealname() {
        return this.realname;
    }

    public String getRid() {
        return this.rid;
    }

}
