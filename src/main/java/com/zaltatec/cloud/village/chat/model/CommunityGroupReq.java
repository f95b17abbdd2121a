/*
 * Carries the fields a client sends to create a community chat group: identity, name, avatar and
 * intro text, membership, a verification setting and an order id, all as Strings. It has no logic
 * beyond getters and setters, so every field starts null and nothing checks presence or format; it
 * implements Serializable for Java serialization.
 */
package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;

public class CommunityGroupReq implements Serializable {

    /**
     * 创建小区聊天群组，商家入驻

     groupApply创建的是否需要验证

     */
    private String groupId;
    private String groupName;
    private String groupAvatar;
    private String groupIntro;
    /**
     * members and admins are each one String, so any list of users must be packed into a single
     * value by the caller; nothing here splits or checks it.
     */
    private String members;
    private String owner;
    private String admins;
    /**
     * groupApply is a String rather than a boolean, so any value is accepted as set.
     */
    private String groupApply;
    private String orderId;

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

    public String getMembers() {
        return members;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOwner() {
        return owner;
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

    public void setMembers(String members) {
        this.members = members;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }
}
