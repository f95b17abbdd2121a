/*
 * Extends BaseDataModel with a ranking payload: a list of UserModel rows, an int num and a
 * separate UserModel in userinfo. The list and userinfo are independent references, and num is not
 * derived from the list size.
 */
package com.zaltatec.cloud.village.model;

import com.zaltatec.cloud.village.model.base.BaseDataModel;

import java.util.List;

public class RankDataModel  extends BaseDataModel {

    private List<UserModel> data;
    private int num;
    private UserModel userinfo;

    public List<UserModel> getData() {
        return data;
    }

    public int getNum() {
        return num;
    }

    public UserModel getUserinfo() {
        return userinfo;
    }

    public void setData(List<UserModel> data) {
        this.data = data;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setUserinfo(UserModel userinfo) {
        this.userinfo = userinfo;
    }
}
