/*
 * Carries one application record as eight String fields: group, deposit, the applicant's card id
 * and name, front and back ID card values, apply content and user id. Each is written by a setter
 * and read back unchanged by its getter. Nothing validates or links the fields, so callers must
 * fill every one they need before passing the object on.
 */
package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;

public class LBQualificationApply implements Serializable{

    private String groupId;
    /**
     * The deposit is a String, not a number, so any parsing or arithmetic falls to the caller.
     */
    private String deposit;
    private String userCardId;
    private String userName;
    /**
     * idCardFront and idCardBack are separate fields; setting one never touches the other.
     */
    private String idCardFront;
    private String applyContent;
    private String idCardBack;
    private String userId;

    public String getApplyContent() {
        return applyContent;
    }

    public String getDeposit() {
        return deposit;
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

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setIdCardBack(String idCardBack) {
        this.idCardBack = idCardBack;
    }

    public void setIdCardFront(String idCardFront) {
        this.idCardFront = idCardFront;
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
