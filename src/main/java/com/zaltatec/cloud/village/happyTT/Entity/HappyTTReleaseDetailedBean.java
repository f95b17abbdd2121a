/*
 * Models a response of an int error code, a message string and an ArrayList of DataBean items.
 * Each item holds three strings: prize pictures, prize detail and a cover picture. The setters are
 * declared before the getters, but each pair simply stores or returns its field.
 */
package com.zaltatec.cloud.village.happyTT.Entity;

import java.io.Serializable;
import java.util.ArrayList;

public class HappyTTReleaseDetailedBean {

    private int error;
    private String msg;
    private ArrayList<DataBean> data;

    public void setError(int error) {
        this.error = error;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    /**
     * Items are Serializable on their own, unlike the outer class, so one item can go through Java
     * serialization without the wrapper.
     */
    public static class DataBean implements Serializable{

        private String prize_pictures;
        private String prize_detail;
        private String prize_cover_picture;

        public void setPrize_pictures(String prize_pictures) {
            this.prize_pictures = prize_pictures;
        }

        public void setPrize_detail(String prize_detail) {
            this.prize_detail = prize_detail;
        }

        public void setPrize_cover_picture(String prize_cover_picture) {
            this.prize_cover_picture = prize_cover_picture;
        }

        public String getPrize_pictures() {
            return prize_pictures;
        }

        public String getPrize_detail() {
            return prize_detail;
        }

        public String getPrize_cover_picture() {
            return prize_cover_picture;
        }
    }
}
