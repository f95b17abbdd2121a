/*
 * Groups what a friend home page holds: a list of log entries, a pair of energy counters and two
 * UserModel records. Each is set independently, with no validation. The log entries also serve as
 * section rows for the imported adapter library, since LogsBean extends its SectionEntity and
 * passes its constructor arguments straight up.
 */
package com.zaltatec.cloud.village.model;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable container for a friend home page. The nested LogsBean extends SectionEntity, so whether a
 * list of logs can be serialized depends on SectionEntity.
 */
public class FriendsHomePageDataModel implements Serializable {

    /**
     * getLogs hands back this same List, so adding or removing entries through it changes this
     * model; it is null until setLogs runs.
     */
    private List<LogsBean> logs;
    private PkBean pk;
    /**
     * tainfo and userinfo are both UserModel and are set separately; nothing here ties them
     * together or requires either one to be non-null.
     */
    private UserModel tainfo;
    private UserModel userinfo;

    public List<LogsBean> getLogs() {
        return logs;
    }

    public PkBean getPk() {
        return pk;
    }

    public UserModel getTainfo() {
        return tainfo;
    }

    public UserModel getUserinfo() {
        return userinfo;
    }

    public void setLogs(List<LogsBean> logs) {
        this.logs = logs;
    }

    public void setPk(PkBean pk) {
        this.pk = pk;
    }

    public void setTainfo(UserModel tainfo) {
        this.tainfo = tainfo;
    }

    public void setUserinfo(UserModel userinfo) {
        this.userinfo = userinfo;
    }

    /**
     * Only the two-argument constructor exists, so every LogsBean must be built with a group flag
     * and an index string.
     */
    public static class LogsBean extends SectionEntity{

        private int id;
        private int rid;
        private String msg;
        private String add_time;
        /**
         * A public mutable field with no accessor; it starts false and is separate from the
         * isGroup value passed to the superclass.
         */
        public boolean isShow;

        /**
         * Forwards both arguments unchanged to SectionEntity; id and rid stay 0 and msg and
         * add_time stay null until their setters run.
         */
        public LogsBean(boolean isGroup, String index) {
            super(isGroup, index);
        }

        public int getId() {
            return id;
        }

        public int getRid() {
            return rid;
        }

        public String getMsg() {
            return msg;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }
    }

    /**
     * This class is Serializable, so the outer model can be serialized with a non-null pk.
     */
    public static class PkBean implements Serializable {

        /**
         * energy and energy2 are independent ints that read 0 until set; nothing here relates one
         * to the other.
         */
        private int energy;
        private int energy2;

        public int getEnergy() {
            return energy;
        }

        public int getEnergy2() {
            return energy2;
        }

        public void setEnergy(int energy) {
            this.energy = energy;
        }

        public void setEnergy2(int energy2) {
            this.energy2 = energy2;
        }
    }
}
