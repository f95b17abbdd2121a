/*
 * Nests the details of the complaint target two levels deep, data and then info, following the
 * structure of the reply; info carries a mobile number and a portrait.
 */
package com.zaltatec.cloud.village.entity;

import java.io.Serializable;

/**
 * 投诉对象信息
 */
public class ShareTsEntity implements Serializable {

    /**
     * Stays null until set, so callers reach mobile and portrait through getData().getInfo() and
     * must allow for null at each level.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }
    }

    public static class InfoBean implements Serializable {
        private String mobile;
        private String portrait;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }
    }
}
