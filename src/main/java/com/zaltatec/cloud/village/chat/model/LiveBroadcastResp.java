/*
 * Holds a live-stream reply: a numeric code and status, a liveId, and separate pull and push URL
 * strings, each a plain field with a getter and setter.
 */
package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;

public class LiveBroadcastResp implements Serializable{

    /**
     * code and status are separate ints that both default to 0 until set, so a 0 cannot tell an
     * unset reply from one that returned 0.
     */
    private int code;
    private String liveId;
    private String pullUrl;
    private String pushUrl;
    private int status;

    public int getCode() {
        return code;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getPullUrl() {
        return pullUrl;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setPullUrl(String pullUrl) {
        this.pullUrl = pullUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
