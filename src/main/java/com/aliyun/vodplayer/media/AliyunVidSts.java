/*
 * Mutable holder for a video id with acId, akSceret and a security token, plus title, quality and
 * a force-quality flag, with one getter and one setter per field.
 */
package com.aliyun.vodplayer.media;

public class AliyunVidSts {
    private String akSceret;
    private String acId;
    private String videoId;
    private String securityToken;
    private boolean forceQuality = false;
    private String title;
    /**
     * Quality defaults to "OD", as in AliyunDataSourceBuilder. forceQuality defaults to false, and
     * every string other than quality starts null.
     */
    private String quality = "OD";

    public String getAcId() {
        return this.acId;
    }

    public String getAkSceret() {
        return this.akSceret;
    }

    public String getQuality() {
        return this.quality;
    }

    public String getSecurityToken() {
        return this.securityToken;
    }

    public String getTitle() {
        return this.title;
    }

    public String getVid() {
        return this.videoId;
    }


    public boolean isForceQuality() {
        return this.forceQuality;
    }

    public void setAcId(String acId) {
        this.acId = acId;
    }

    public void setAkSceret(String akSceret) {
        this.akSceret = akSceret;
    }

    public void setForceQuality(boolean forceQuality) {
        this.forceQuality = forceQuality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores into the field videoId, which getVid returns.
     */
    public void setVid(String vid) {
        this.videoId = vid;
    }
}
