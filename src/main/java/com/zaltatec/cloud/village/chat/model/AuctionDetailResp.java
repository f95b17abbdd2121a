/*
 * Combines a group's profile (name, avatar, notice, introduction, live ids, owner, admin) with the
 * state of one auction (auction id and status, current bid id and bidder, start and end times, bid
 * and entry prices) and two result integers. Every member is a plain field with a getter and
 * setter. No method computes or validates anything, so agreement between fields, such as start
 * before end, is not checked here. The owner is a nested GroupOwnerBean rather than a string id.
 */
package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;

public class AuctionDetailResp implements Serializable{

    private String groupId;
    private String groupName;
    private String groupAvatar;
    private String groupApply;
    private String groupNotice;
    private String groupIntroduce;
    /**
     * Kept as one String rather than a collection; this class does not split or parse it.
     */
    private String childGroup;
    private String groupLiveId;
    private String groupLiveRoomId;
    /**
     * A nested object rather than an id string, and null until set, so a chain such as
     * getGroupOwner().getRealname() must handle a missing owner.
     */
    private GroupOwnerBean groupOwner;
    private String auctionId;
    /**
     * An int status with no constants defined here; the class stores whatever value it is given.
     */
    private int auctionStatus;
    private String bidId;
    private String bidderId;
    /**
     * Start and end are longs with no unit conversion or ordering check in this class.
     */
    private long startTime;
    private long endTime;
    /**
     * Prices are doubles, so binary rounding applies: 0.1 + 0.2 gives 0.30000000000000004, which
     * matters when these values are summed or compared for equality.
     */
    private double bidPrice;
    private double entryPrice;
    /**
     * code and status are separate ints, both 0 by default; this class does not relate one to the
     * other.
     */
    private int code;
    private int status;
    /**
     * The admin is a single String, unlike the owner, which is a nested object.
     */
    private String groupAdmin;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public String getGroupApply() {
        return groupApply;
    }

    public String getGroupNotice() {
        return groupNotice;
    }

    public String getGroupIntroduce() {
        return groupIntroduce;
    }

    public String getChildGroup() {
        return childGroup;
    }

    public String getGroupLiveId() {
        return groupLiveId;
    }

    public String getGroupLiveRoomId() {
        return groupLiveRoomId;
    }

    public GroupOwnerBean getGroupOwner() {
        return groupOwner;
    }

    public String getAuctionId() {
        return auctionId;
    }

    public int getAuctionStatus() {
        return auctionStatus;
    }

    public String getBidId() {
        return bidId;
    }

    public String getBidderId() {
        return bidderId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public double getBidPrice() {
        return bidPrice;
    }

    public double getEntryPrice() {
        return entryPrice;
    }

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public String getGroupAdmin() {
        return groupAdmin;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public void setGroupApply(String groupApply) {
        this.groupApply = groupApply;
    }

    public void setGroupNotice(String groupNotice) {
        this.groupNotice = groupNotice;
    }

    public void setGroupIntroduce(String groupIntroduce) {
        this.groupIntroduce = groupIntroduce;
    }

    public void setChildGroup(String childGroup) {
        this.childGroup = childGroup;
    }

    public void setGroupLiveId(String groupLiveId) {
        this.groupLiveId = groupLiveId;
    }

    public void setGroupLiveRoomId(String groupLiveRoomId) {
        this.groupLiveRoomId = groupLiveRoomId;
    }

    public void setGroupOwner(GroupOwnerBean groupOwner) {
        this.groupOwner = groupOwner;
    }

    public void setAuctionId(String auctionId) {
        this.auctionId = auctionId;
    }

    public void setAuctionStatus(int auctionStatus) {
        this.auctionStatus = auctionStatus;
    }

    public void setBidId(String bidId) {
        this.bidId = bidId;
    }

    public void setBidderId(String bidderId) {
        this.bidderId = bidderId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setBidPrice(double bidPrice) {
        this.bidPrice = bidPrice;
    }

    public void setEntryPrice(double entryPrice) {
        this.entryPrice = entryPrice;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setGroupAdmin(String groupAdmin) {
        this.groupAdmin = groupAdmin;
    }

    /**
     * Static nested holder for the owner's portrait, real name, mobile, sale amount and numeric
     * id, with underscored names such as sale_money kept as they stand.
     */
    public static class GroupOwnerBean {

        private String portrait;
        private String realname;
        private String mobile;
        /**
         * An int, so a fractional amount cannot be stored, unlike the double prices in the outer
         * class.
         */
        private int sale_money;
        private int id;

        public String getPortrait() {
            return portrait;
        }

        public String getRealname() {
            return realname;
        }

        public String getMobile() {
            return mobile;
        }

        public int getSale_money() {
            return sale_money;
        }

        public int getId() {
            return id;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setSale_money(int sale_money) {
            this.sale_money = sale_money;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
