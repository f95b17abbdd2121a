/*
 * Adds two int fields, group_del and type, to the portrait, realname and rid from BaseMember; both
 * default to 0 until set.
 */
package com.zaltatec.cloud.village.bean.chat;

public class VillageMember extends BaseMember {
    private int group_del;
    private int type;

    public void setGroup_del(int group_del) {
        this.group_del = group_del;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGroup_del() {
        return this.group_del;
    }

    public int getType() {
        return this.type;
    }

}
