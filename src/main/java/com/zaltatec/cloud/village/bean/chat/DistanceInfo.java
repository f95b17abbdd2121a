/*
 * Combines the DistanceCounts summary with a list of DistanceUser entries; setUsers keeps the
 * caller's list reference, so later changes to that list show through getUsers.
 */
package com.zaltatec.cloud.village.bean.chat;

import java.util.List;

public class DistanceInfo {
    private DistanceCounts counts;
    private List<DistanceUser> users;

    public void setCounts(DistanceCounts c) {
        this.counts = c;
    }

    public void setUsers(List<DistanceUser> dllist) {
        this.users = dllist;
    }

    public DistanceCounts getCounts() {
        return this.counts;
    }

    public List<DistanceUser> getUsers() {
        return this.users;
    }

}
