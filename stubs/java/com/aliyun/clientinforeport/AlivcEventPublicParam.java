// Stand-in for the Aliyun client-info reporter AlivcEventPublicParam: the fields sent with every player event.
package com.aliyun.clientinforeport;

import android.content.Context;

import java.util.UUID;

public class AlivcEventPublicParam {
    public enum VideoType { vod, live }

    private String requestId = UUID.randomUUID().toString();
    private String product;
    private String module;
    private String subModule;
    private String logStore;
    private String appVersion;
    private String businessId;
    private String userAccount;
    private String cdnIp;
    private String referer;
    private String traceId;
    private String videoUrl;
    private VideoType videoType;

    public AlivcEventPublicParam(Context context) {
    }

    public String getRequestId() {
        return requestId;
    }

    public void refreshRequestId() {
        requestId = UUID.randomUUID().toString();
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setSubModule(String subModule) {
        this.subModule = subModule;
    }

    public void setLogStore(String logStore) {
        this.logStore = logStore;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setCdnIp(String cdnIp) {
        this.cdnIp = cdnIp;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoType(VideoType videoType) {
        this.videoType = videoType;
    }

    @Override
    public String toString() {
        return "product=" + product + "&module=" + module + "&subModule=" + subModule + "&logStore=" + logStore
                + "&appVersion=" + appVersion + "&businessId=" + businessId + "&userAccount=" + userAccount
                + "&cdnIp=" + cdnIp + "&referer=" + referer + "&traceId=" + traceId + "&videoUrl=" + videoUrl
                + "&videoType=" + videoType + "&requestId=" + requestId;
    }
}
