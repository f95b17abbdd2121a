/*
 * Holds the result of creating or reading a community group: a server code, ids for the group, its
 * live stream, its live room and a child group, display fields, owner and admin ids, an apply
 * setting, a member count and an entry price. It is a Serializable bean of getters and setters
 * with no logic, so any field not set stays null, false or 0.
 */
package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;

/**

 * 创建小区聊天群组，商家入驻
 groupId 群组id
 childGroup 小组id
 groupOwner 主播用户id
 groupAdmin 副播userid,逗号分隔

 */
public class CommunityGroupResp implements Serializable {


    private String groupId;
    /**
     * groupLiveId and groupLiveRoomId are separate fields; filling one does not fill the other.
     */
    private String groupLiveId;
    private String groupLiveRoomId;
    /**
     * created and hasAuction default to false, so a response that omits them reads as not created
     * and without an auction.
     */
    private boolean created;
    private boolean hasAuction;
    private String childGroup;
    /**
     * code is an int defaulting to 0; no value of it is interpreted in this class.
     */
    private int code;
    private String groupName;
    private String groupAvatar;
    private String groupIntroduce;
    private String groupOwner;
    /**
     * groupAdmin holds every admin id in one String; splitting it on commas, as the class comment
     * describes, is left to callers.
     */
    private String groupAdmin;
    private String groupApply;//直播群组加入是否需要验证
    private int membersCount;//进群员人数
    /**
     * entryPrice is a double, so decimal amounts such as 0.1 are stored approximately; rounding
     * for display or payment is up to callers.
     */
    private double entryPrice;

    public String getChildGroup() {
        return childGroup;
    }

    public int getCode() {
        return code;
    }

    public double getEntryPrice() {
        return entryPrice;
    }

    public String getGroupAdmin() {
        return groupAdmin;
    }

    public String getGroupApply() {
        return groupApply;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupIntroduce() {
        return groupIntroduce;
    }

    public String getGroupLiveId() {
        return groupLiveId;
    }

    public String getGroupLiveRoomId() {
        return groupLiveRoomId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupOwner() {
        return groupOwner;
    }

    public int getMembersCount() {
        return membersCount;
    }

    public boolean isCreated() {
        return created;
    }

    public boolean isHasAuction() {
        return hasAuction;
    }

    public void setChildGroup(String childGroup) {
        this.childGroup = childGroup;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCreated(boolean created) {
        this.created = created;
    }

    public void setEntryPrice(double entryPrice) {
        this.entryPrice = entryPrice;
    }

    public void setGroupAdmin(String groupAdmin) {
        this.groupAdmin = groupAdmin;
    }

    public void setGroupApply(String groupApply) {
        this.groupApply = groupApply;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupIntroduce(String groupIntroduce) {
        this.groupIntroduce = groupIntroduce;
    }

    public void setGroupLiveId(String groupLiveId) {
        this.groupLiveId = groupLiveId;
    }

    public void setGroupLiveRoomId(String groupLiveRoomId) {
        this.groupLiveRoomId = groupLiveRoomId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupOwner(String groupOwner) {
        this.groupOwner = groupOwner;
    }

    public void setHasAuction(boolean hasAuction) {
        this.hasAuction = hasAuction;
    }

    public void setMembersCount(int membersCount) {
        this.membersCount = membersCount;
    }
}
