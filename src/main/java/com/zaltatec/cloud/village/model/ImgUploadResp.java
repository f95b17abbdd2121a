/*
 * Carries an upload answer: an int error value, a message string and a nested DataBean holding the
 * uploaded resource's URL and its int type.
 */
package com.zaltatec.cloud.village.model;

import java.io.Serializable;

/**
 * 图片/视频上传结果：msg 为图片地址，data 为资源信息
 */
public class ImgUploadResp implements Serializable {

    /**
     * Kept as received; the class puts no meaning on any value, so deciding which error value
     * counts as success is left to the caller.
     */
    private int error;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * The underscore names stand as they are; renaming a field changes the key that a
         * name-based JSON mapper looks for.
         */
        private String source_url;
        private int source_type;

        public String getSource_url() {
            return source_url;
        }

        public void setSource_url(String source_url) {
            this.source_url = source_url;
        }

        public int getSource_type() {
            return source_type;
        }

        public void setSource_type(int source_type) {
            this.source_type = source_type;
        }
    }
}
