/*
 * Extends BaseMember with address and distance strings, so portrait, realname and rid come from
 * the parent; every field starts null.
 */
package com.zaltatec.cloud.village.bean.chat;

public class AddFriendDetail extends BaseMember {
    private String addr;
    private String distance;

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAddr() {
        return this.addr;
    }

    public String getDistance() {
        return this.distance;
    }
}
