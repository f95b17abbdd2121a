/*
 * Extends BaseResponse with the single url returned by the version check.
 */
package com.zaltatec.cloud.village.entity.Response;

/**
 * 版本检查返回的地址
 */
public class AppUrlResponse extends BaseResponse<AppUrlResponse> {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
