package com.zaltatec.cloud.village.bean.chat;

import java.util.List;

/**
 * Splits people into admins and members lists beside an int count; count is set on its own and
 * never computed from either list, so it can differ from their sizes. Both lists are kept by
 * reference and may be null.
 */
public class VillageMemberInfo {
    private List<VillageMember> admins;
    private int count;
    private List<VillageMember> members;

    public void setAdmins(List<VillageMember> adlist) {
        this.admins = adlist;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMembers(List<VillageMember> mblist) {
        this.members = mblist;
    }

    public List<VillageMember> getAdmins() {
        return this.admins;
    }

    public int getCount() {
        return this.count;
    }

    public List<VillageMember> getMembers() {
        return this.members;
    }

}
