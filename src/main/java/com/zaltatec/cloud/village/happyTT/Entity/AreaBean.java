/*
 * Maps the reply for one parent area. error and msg report the outcome, and data wraps the village
 * list of id/name pairs one level down, so names are read through getData().getVillage().
 */
package com.zaltatec.cloud.village.happyTT.Entity;

import java.util.ArrayList;

/**
 * Reply of main/area for one parent area:
 * {"error":0,"msg":"…","data":{"village":[{"id":"…","name":"…"}]}}.
 */
public class AreaBean {

    /**
     * Result code of the call; the example reply shows 0.
     */
    private int error;
    private String msg;
    private Village data;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Village getData() {
        return data;
    }

    public void setData(Village data) {
        this.data = data;
    }

    /**
     * Wrapper needed only because the list sits under a village key inside data.
     */
    public static class Village {

        private ArrayList<DataBean> village;

        public ArrayList<DataBean> getVillage() {
            return village;
        }

        public void setVillage(ArrayList<DataBean> village) {
            this.village = village;
        }
    }

    public static class DataBean {

        /**
         * Ids are kept as strings, as they appear in the reply.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
