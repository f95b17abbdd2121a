/*
 * Holds one share category: its tid and tname, a user_state flag and a list of FindBean
 * sub-entries, each with its own tid and tname. The accessors pass values straight through, and
 * the find list stays null if it is never set.
 */
package com.zaltatec.cloud.village.model;

import java.io.Serializable;
import java.util.List;

/**
 * 分享分类模型
 */
public class ShareCateModel implements Serializable {

    private List<FindBean> find;
    private int tid;
    private String tname;
    private boolean user_state;

    public List<FindBean> getFind() {
        return find;
    }

    public int getTid() {
        return tid;
    }

    public String getTname() {
        return tname;
    }

    public boolean isUser_state() {
        return user_state;
    }

    public void setFind(List<FindBean> find) {
        this.find = find;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public void setUser_state(boolean user_state) {
        this.user_state = user_state;
    }

    public static class FindBean implements Serializable {

        private int tid;
        private String tname;

        /**
         * Not paired with any field of the outer class; it reads false until it is set.
         */
        private boolean isSelected;

        public int getTid() {
            return tid;
        }

        public String getTname() {
            return tname;
        }

        public boolean isSelected() {
            return isSelected;
        }

        /**
         * Assigns the field isSelected without this, because the parameter is named selected.
         */
        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        public void setTname(String tname) {
            this.tname = tname;
        }
    }
}
