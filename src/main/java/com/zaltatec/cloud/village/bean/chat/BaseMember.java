package com.zaltatec.cloud.village.bean.chat;

/**
 * Holds only the fields shared by AddFriendDetail and VillageMember, all kept as strings,
 * including rid.
 */
public class BaseMember {
    private String portrait;
    private String realname;
    private String rid;

    public void setPortrait(String str) {
        this.portrait = str;
    }

    public void setRealname(String str) {
        this.realname = str;
    }

    public void setRid(String str) {
        this.rid = str;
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
