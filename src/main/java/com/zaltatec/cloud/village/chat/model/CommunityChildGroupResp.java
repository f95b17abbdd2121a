/*
 * Describes one child group as returned in a list: its id, name, avatar, notice and introduction,
 * live ids, apply setting, owner and admin, its own child-group text, member count and entry
 * price. It shares most group field names with AuctionDetailResp but has no auction fields, and it
 * is a flat holder with no logic.
 */
package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;

public class CommunityChildGroupResp implements Serializable{

    private String groupLiveId;
    private String groupNotice;
    private String groupIntroduce;
    private String groupName;
    /**
     * entryPrice is an int here but a double in AuctionDetailResp, so a fractional price such as
     * 9.5 becomes 9 when cast to int to copy it across.
     */
    private int entryPrice;
    private String groupId;
    /**
     * Defaults to 0 when unset, which reads the same as a group with no members.
     */
    private int membersCount;
    private String groupLiveRoomId;
    private String groupAvatar;
    /**
     * groupOwner is a plain String, while AuctionDetailResp nests a GroupOwnerBean under the same
     * name, so one cannot be assigned to the other directly.
     */
    private String groupOwner;
    private String groupAdmin;
    private String groupApply;
    /**
     * Kept as one String; this class does not split or parse it.
     */
    private String childGroup;

    public String getGroupLiveId() {
        return groupLiveId;
    }

    public String getGroupNotice() {
        return groupNotice;
    }

    public String getGroupIntroduce() {
        return groupIntroduce;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getEntryPrice() {
        return entryPrice;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getMembersCount() {
        return membersCount;
    }

    public String getGroupLiveRoomId() {
        return groupLiveRoomId;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public String getGroupOwner() {
        return groupOwner;
    }

    public String getGroupAdmin() {
        return groupAdmin;
    }

    public String getGroupApply() {
        return groupApply;
    }

    public String getChildGroup() {
        return childGroup;
    }

    public void setGroupLiveId(String groupLiveId) {
        this.groupLiveId = groupLiveId;
    }

    public void setGroupNotice(String groupNotice) {
        this.groupNotice = groupNotice;
    }

    public void setGroupIntroduce(String groupIntroduce) {
        this.groupIntroduce = groupIntroduce;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setEntryPrice(int entryPrice) {
        this.entryPrice = entryPrice;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setMembersCount(int membersCount) {
        this.membersCount = membersCount;
    }

    public void setGroupLiveRoomId(String groupLiveRoomId) {
        this.groupLiveRoomId = groupLiveRoomId;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public void setGroupOwner(String groupOwner) {
        this.groupOwner = groupOwner;
    }

    public void setGroupAdmin(String groupAdmin) {
        this.groupAdmin = groupAdmin;
    }

    public void setGroupApply(String groupApply) {
        this.groupApply = groupApply;
    }

    public void setChildGroup(String childGroup) {
        this.childGroup = childGroup;
    }
}
