/*
 * Maps the banner reply: error and msg give the outcome, and data is a list whose entries each
 * hold one banner image address.
 */
package com.zaltatec.cloud.village.happyTT.Entity;

import java.util.List;

/**
 * Reply of ltt/pageBanner: {"error":0,"msg":"…","data":[{"banner":"http://…"}]}.
 */
public class BannerEntity {

    private int error;
    private String msg;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry per banner, holding the image address in banner.
     */
    public static class DataBean {

        private String banner;

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }
    }
}
