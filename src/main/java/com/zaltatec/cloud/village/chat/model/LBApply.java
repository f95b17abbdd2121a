/*
 * Bean for an LBApply submission: applicant id, name and card id, front and back ID card strings,
 * a group, a time window, a scope, a deposit, an order id and free-text content. It only stores
 * values, so every String starts null and every time 0.
 */
package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;

public class LBApply implements Serializable {

    private String applyContent;
    /**
     * deposit is a String here while LBApplyResp holds deposit as an int, so moving a value
     * between them needs a conversion that can fail on non-numeric text.
     */
    private String deposit;
    /**
     * endTime and startTime are longs with no check that the window is ordered or non-zero.
     */
    private long endTime;
    private String groupId;
    /**
     * idCardBack and idCardFront are plain Strings; their content format is not defined here.
     */
    private String idCardBack;
    private String idCardFront;
    /**
     * LBInvite uses the same name liveScope, but LBApplyResp calls its field scope, so copying by
     * field name will not carry this value across.
     */
    private String liveScope;
    private String orderId;
    private long startTime;
    private String userCardId;
    private String userId;
    private String userName;

    public String getApplyContent() {
        return applyContent;
    }

    public String getDeposit() {
        return deposit;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getIdCardBack() {
        return idCardBack;
    }

    public String getIdCardFront() {
        return idCardFront;
    }

    public String getLiveScope() {
        return liveScope;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getUserCardId() {
        return userCardId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setApplyContent(String applyContent) {
        this.applyContent = applyContent;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setIdCardBack(String idCardBack) {
        this.idCardBack = idCardBack;
    }

    public void setIdCardFront(String idCardFront) {
        this.idCardFront = idCardFront;
    }

    public void setLiveScope(String liveScope) {
        this.liveScope = liveScope;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setUserCardId(String userCardId) {
        this.userCardId = userCardId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
