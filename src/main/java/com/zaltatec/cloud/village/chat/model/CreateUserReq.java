package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;

/**
 * Body of user/add: the IM account to create (or, on password reset, to update).
 */
public class CreateUserReq implements Serializable {

    private String userId;
    private String userName;
    private String userPwd;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }
}
