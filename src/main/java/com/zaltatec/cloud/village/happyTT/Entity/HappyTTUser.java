/*
 * Wraps an int error code and one DataBean holding a user's portrait, real name, expiry, renewal
 * flag and level, each stored as given with no checks.
 */
package com.zaltatec.cloud.village.happyTT.Entity;

import java.io.Serializable;

public class HappyTTUser {

    /**
     * Null until setData runs, and getData returns the stored object itself.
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
        /**
         * is_continue_pay_dues （是否续费)
         * level （云空间等级）
         */

        private String reader_head_portrait;
        /**
         * The String fields stay null until set, while expire_time and level default to 0, so a 0
         * there may mean either a received 0 or a value never set.
         */
        private String realname;
        private int expire_time;
        /**
         * Kept as a String, not a boolean, so any yes or no reading of it is left to the caller.
         */
        private String is_continue_pay_dues;
        private int level;

        public int getExpire_time() {
            return expire_time;
        }

        public String getIs_continue_pay_dues() {
            return is_continue_pay_dues;
        }

        public int getLevel() {
            return level;
        }

        public String getReader_head_portrait() {
            return reader_head_portrait;
        }

        public String getRealname() {
            return realname;
        }

        public void setExpire_time(int expire_time) {
            this.expire_time = expire_time;
        }

        public void setIs_continue_pay_dues(String is_continue_pay_dues) {
            this.is_continue_pay_dues = is_continue_pay_dues;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setReader_head_portrait(String reader_head_portrait) {
            this.reader_head_portrait = reader_head_portrait;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }
    }
}
