package com.zaltatec.cloud.village.bean.chat;

/**
 * Shares the portrait, realname and rid fields with VillageMember through BaseMember, so a change
 * there affects both.
 */
public class AddFriendDetail extends BaseMember {
    private String addr;
    private String distance;

    public void setAddr(String str) {
        this.addr = str;
    }

    public void setDistance(String str) {
        this.distance = str;
    }

    public String getAddr() {
        return this.addr;
    }

    public String getDistance() {
        return this.distance;
    }
}
