/*
 * Carries an int count, a UserModel and a list of UserModel entries. num is stored on its own, not
 * derived from data.size(), and nothing keeps the two equal.
 */
package com.zaltatec.cloud.village.model;

import java.io.Serializable;
import java.util.List;

public class FriendsRankDataModel implements Serializable {

    private int num;
    private UserModel userinfo;
    private List<UserModel> data;

    public int getNum() {
        return num;
    }

    public UserModel getUserinfo() {
        return userinfo;
    }

    public List<UserModel> getData() {
        return data;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setUserinfo(UserModel userinfo) {
        this.userinfo = userinfo;
    }

    public void setData(List<UserModel> data) {
        this.data = data;
    }
}
