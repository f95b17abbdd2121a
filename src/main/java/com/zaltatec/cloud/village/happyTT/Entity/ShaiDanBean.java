/*
 * Holds an int error code and a DataBean with a String id and a list of share_picture Strings,
 * stored without checks.
 */
package com.zaltatec.cloud.village.happyTT.Entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 晒单成功返回数据
 */
public class ShaiDanBean {

    /**
     * Null until setData runs.
     */
    private DataBean data;
    private int error;

    public DataBean getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setError(int error) {
        this.error = error;
    }

    public static class DataBean implements Serializable{

        private String id;
        /**
         * Null until set and returned as stored, so a caller adding to the list changes this
         * bean's own list.
         */
        private ArrayList<String> share_picture;

        public String getId() {
            return id;
        }

        public ArrayList<String> getShare_picture() {
            return share_picture;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setShare_picture(ArrayList<String> share_picture) {
            this.share_picture = share_picture;
        }
    }
}
