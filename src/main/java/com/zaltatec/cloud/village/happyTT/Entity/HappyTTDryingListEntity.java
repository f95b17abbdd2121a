/*
 * Models a response of an int code and a list of DataBean entries. Each entry is six strings: a
 * creation time, portrait, reader id, real name, share picture and share text. The outer class is
 * Serializable, and getData and setData pass the list by reference.
 */
package com.zaltatec.cloud.village.happyTT.Entity;

import java.io.Serializable;
import java.util.List;

public class HappyTTDryingListEntity implements Serializable {

    private int code;
    /**
     * Null until setData is called, so callers must check it before iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Stored as a String, so any ordering or date handling falls to the caller.
         */
        private String create_time;
        private String portrait;
        private String reader_id;
        private String realname;
        private String share_picture;
        private String share_talk;

        public String getCreate_time() {
            return create_time;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getReader_id() {
            return reader_id;
        }

        public String getRealname() {
            return realname;
        }

        public String getShare_picture() {
            return share_picture;
        }

        public String getShare_talk() {
            return share_talk;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public void setReader_id(String reader_id) {
            this.reader_id = reader_id;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setShare_picture(String share_picture) {
            this.share_picture = share_picture;
        }

        public void setShare_talk(String share_talk) {
            this.share_talk = share_talk;
        }
    }
}
