/*
 * Holds an invitation ranking: a list of ranked DataBean rows, two whole-list counters and a
 * separate UserModel in userinfo. Each DataBean adds a day, an id, a count and praise data to
 * whatever TopUserModel carries. Every accessor reads or writes one field with no checks, so an
 * unset int reads 0 and an unset reference reads null.
 */
package com.zaltatec.cloud.village.model;

import com.zaltatec.cloud.village.model.base.TopUserModel;

import java.io.Serializable;
import java.util.List;

/**
 * 邀请排行
 */
public class InviteRankDataModel implements Serializable {

    private List<DataBean> data;
    /**
     * Separate from num below and from each row's own num; nothing here keeps the three in step.
     */
    private int invite_num;
    private int num;
    private UserModel userinfo;

    public List<DataBean> getData() {
        return data;
    }

    public int getInvite_num() {
        return invite_num;
    }

    public int getNum() {
        return num;
    }

    public UserModel getUserinfo() {
        return userinfo;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setInvite_num(int invite_num) {
        this.invite_num = invite_num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setUserinfo(UserModel userinfo) {
        this.userinfo = userinfo;
    }

    public static class DataBean extends TopUserModel {

        private String day;
        private int id;
        private int num;
        private int praise_num;
        private boolean is_praised;

        /**
         * The getter name repeats the is prefix because it is built from the field name
         * is_praised.
         */
        public boolean isIs_praised() {
            return is_praised;
        }

        public void setIs_praised(boolean is_praised) {
            this.is_praised = is_praised;
        }

        public String getDay() {
            return day;
        }

        public int getId() {
            return id;
        }

        public int getNum() {
            return num;
        }

        public int getPraise_num() {
            return praise_num;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setPraise_num(int praise_num) {
            this.praise_num = praise_num;
        }
    }
}
