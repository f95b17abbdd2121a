/*
 * Describes one auction entry in a list: the auction and its current bid (ids, bidder, price), its
 * time window, and its group's name, avatar, id and member count. Fields are set and read through
 * plain accessors, and no value is derived.
 */
package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;

public class CommunityAuctionResp implements Serializable {

    private String auctionId;
    private String groupName;
    private String bidderId;
    private String bidId;
    /**
     * startTime and endTime are longs with no ordering check, the same types as in
     * AuctionDetailResp.
     */
    private long startTime;
    /**
     * Defaults to 0 when unset, which reads the same as a group with no members.
     */
    private int membersCount;
    private long endTime;
    /**
     * bidPrice is a String here while AuctionDetailResp holds it as a double, so moving a value
     * between the two needs an explicit parse or format.
     */
    private String bidPrice;
    private String groupAvatar;
    private String groupId;

    public String getAuctionId() {
        return auctionId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getBidderId() {
        return bidderId;
    }

    public String getBidId() {
        return bidId;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getMembersCount() {
        return membersCount;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getBidPrice() {
        return bidPrice;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setAuctionId(String auctionId) {
        this.auctionId = auctionId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setBidderId(String bidderId) {
        this.bidderId = bidderId;
    }

    public void setBidId(String bidId) {
        this.bidId = bidId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setMembersCount(int membersCount) {
        this.membersCount = membersCount;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setBidPrice(String bidPrice) {
        this.bidPrice = bidPrice;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
