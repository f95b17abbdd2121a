/*
 * Carries an upload answer as two strings, url and path; the class neither checks nor combines
 * them, so each is used exactly as received.
 */
package com.zaltatec.cloud.village.model;

import java.io.Serializable;

/**
 * 上传图片返回：url 为访问地址，path 为服务器路径
 */
public class UploadPhotoRespModel implements Serializable {

    private String url;
    private String path;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
