/*
 * Describes one nearby user as five strings: distance, portrait, realname, relationship and rid.
 * Unlike AddFriendDetail it does not extend BaseMember, so the three shared fields are declared
 * here again.
 */
package com.zaltatec.cloud.village.bean.chat;

public class DistanceUser {
    private String distance;
    private String portrait;
    private String realname;
    private String relationship;
    private String rid;

    /**
     * Setter parameter names differ from the fields (mile, avatar, nickname, ship); each setter
     * still writes the field its method name gives.
     */
    public void setDistance(String mile) {
        this.distance = mile;
    }

    public void setPortrait(String avatar) {
        this.portrait = avatar;
    }

    public void setRealname(String nickname) {
        this.realname = nickname;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setRelationship(String ship) {
        this.relationship = ship;
    }

    public String getDistance() {
        return this.distance;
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

    public String getRelationship() {
        return this.relationship;
    }

}
