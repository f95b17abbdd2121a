/*
 * Bean for one LBApply record as returned to the client: it repeats the applicant and ID card
 * fields of LBApply and adds an index id, an apply status, the user's portrait and real name. It
 * stores values only; all Strings start null and all numbers 0.
 */
package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;

public class LBApplyResp implements Serializable {

    private String applyContent;
    /**
     * applyStatus is a bare int; its codes are not defined in this class, and 0 is also the value
     * when no status was set.
     */
    private int applyStatus;
    /**
     * deposit is an int here but a String in LBApply, so only whole units fit and fractional
     * amounts cannot be held.
     */
    private int deposit;
    private long endTime;
    private String groupId;
    private String idCardBack;
    private String idCardFront;
    /**
     * indexId is a long and is 0 when unset.
     */
    private long indexId;
    private String portrait;
    private String realname;
    /**
     * scope is named differently from liveScope in LBApply and LBInvite.
     */
    private String scope;
    /**
     * startTime and endTime are longs with no ordering check.
     */
    private long startTime;
    private String userCardId;
    private String userId;
    private String userName;

    public String getApplyContent() {
        return applyContent;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public int getDeposit() {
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

    public long getIndexId() {
        return indexId;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getRealname() {
        return realname;
    }

    public String getScope() {
        return scope;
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

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public void setDeposit(int deposit) {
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

    public void setIndexId(long indexId) {
        this.indexId = indexId;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setScope(String scope) {
        this.scope = scope;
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
