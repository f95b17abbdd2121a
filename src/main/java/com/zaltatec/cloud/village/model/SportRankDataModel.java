/*
 * Holds a step ranking: a list of DataBean rows, an int num and a separate UserModel in userinfo.
 * Each DataBean adds day, ids, an owner, praise data and a step count to whatever TopUserModel
 * carries. The accessors only store and return fields, and num is not derived from the list size.
 */
package com.zaltatec.cloud.village.model;

import com.zaltatec.cloud.village.model.base.TopUserModel;

import java.io.Serializable;
import java.util.List;

/**
 * 运动排行
 */
public class SportRankDataModel implements Serializable {

    private List<DataBean> data;
    private int num;
    private UserModel userinfo;

    public List<DataBean> getData() {
        return data;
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

    public void setNum(int num) {
        this.num = num;
    }

    public void setUserinfo(UserModel userinfo) {
        this.userinfo = userinfo;
    }

    public static class DataBean extends TopUserModel {

        private String day;
        private int id;
        /**
         * A String here but a boolean in UserModel, while is_praised just below is a boolean, so
         * each needs its own handling when copied.
         */
        private String is_picked;
        private boolean is_praised;
        /**
         * A long here, unlike the int ownerid of ReadRankModel.
         */
        private long ownerid;
        private int praise_num;
        /**
         * A plain int with no range check; a row left unset reads 0 steps.
         */
        private int steps;

        public String getDay() {
            return day;
        }

        public int getId() {
            return id;
        }

        public String getIs_picked() {
            return is_picked;
        }

        public long getOwnerid() {
            return ownerid;
        }

        public int getPraise_num() {
            return praise_num;
        }

        public int getSteps() {
            return steps;
        }

        public boolean isIs_praised() {
            return is_praised;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_picked(String is_picked) {
            this.is_picked = is_picked;
        }

        public void setIs_praised(boolean is_praised) {
            this.is_praised = is_praised;
        }

        public void setOwnerid(long ownerid) {
            this.ownerid = ownerid;
        }

        public void setPraise_num(int praise_num) {
            this.praise_num = praise_num;
        }

        public void setSteps(int steps) {
            this.steps = steps;
        }
    }
}
