/*
 * Request describing a child group: its id, name, avatar, intro and apply setting, the parent
 * group it sits under, an order id, and its owner, admins, masters and members. Every field,
 * including the member sets, is a single String, and the class neither splits nor validates them.
 */
package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;

public class CommunityChildGroupReq implements Serializable{

    /**
     * admins, masters and members are single Strings rather than collections, so joining several
     * ids into one value is left to the caller; nothing here does it.
     */
    private String admins;
    private String groupApply;
    private String groupAvatar;
    private String groupId;
    /**
     * Named groupIntro here, while the response types use groupIntroduce, so copying between them
     * needs the name mapped by hand.
     */
    private String groupIntro;
    private String groupName;
    private String masters;
    private String members;
    private String orderId;
    private String owner;
    private String parentId;

    public String getAdmins() {
        return admins;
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

    public String getGroupIntro() {
        return groupIntro;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getMasters() {
        return masters;
    }

    public String getMembers() {
        return members;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOwner() {
        return owner;
    }

    public String getParentId() {
        return parentId;
    }

    public void setAdmins(String admins) {
        this.admins = admins;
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

    public void setGroupIntro(String groupIntro) {
        this.groupIntro = groupIntro;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setMasters(String masters) {
        this.masters = masters;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
