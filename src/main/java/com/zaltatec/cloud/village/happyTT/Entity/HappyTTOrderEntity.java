/*
 * Models a response of an int error code and a DataBean. That DataBean joins a list of
 * HappyTTCollectionEntity.DataBean records, under place_order_info, with one UserData object under
 * user_info. UserData groups five strings: a head portrait, level, order frequency, location and
 * real name.
 */
package com.zaltatec.cloud.village.happyTT.Entity;

import java.io.Serializable;
import java.util.ArrayList;

public class HappyTTOrderEntity {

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

    public static class DataBean {

        /**
         * Reuses the element type of HappyTTCollectionEntity, so changes to that class change what
         * each order entry carries. The field is an ArrayList, so the setter accepts no other
         * List.
         */
        private ArrayList<HappyTTCollectionEntity.DataBean> place_order_info;
        private UserData user_info;

        public ArrayList<HappyTTCollectionEntity.DataBean> getPlace_order_info() {
            return place_order_info;
        }

        public UserData getUser_info() {
            return user_info;
        }

        public void setPlace_order_info(ArrayList<HappyTTCollectionEntity.DataBean> place_order_info) {
            this.place_order_info = place_order_info;
        }

        public void setUser_info(UserData user_info) {
            this.user_info = user_info;
        }
    }

    /**
     * UserData is Serializable and statically nested, so it can be serialized without the
     * enclosing entity or DataBean.
     */
    public static class UserData implements Serializable{

        private String reader_head_portrait;
        private String reader_level;
        /**
         * place_order_frequency and reader_level are strings, so numeric use needs parsing first.
         */
        private String place_order_frequency;
        private String location;
        private String realname;

        public String getReader_head_portrait() {
            return reader_head_portrait;
        }

        public String getReader_level() {
            return reader_level;
        }

        public String getPlace_order_frequency() {
            return place_order_frequency;
        }

        public String getLocation() {
            return location;
        }

        public String getRealname() {
            return realname;
        }

        public void setReader_head_portrait(String reader_head_portrait) {
            this.reader_head_portrait = reader_head_portrait;
        }

        public void setReader_level(String reader_level) {
            this.reader_level = reader_level;
        }

        public void setPlace_order_frequency(String place_order_frequency) {
            this.place_order_frequency = place_order_frequency;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }
    }
}
