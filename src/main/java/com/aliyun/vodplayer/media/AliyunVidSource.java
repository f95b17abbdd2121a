/*
 * Plain mutable holder for the values used to request a video by id: video id, acId and acKey, STS
 * token, auth info, domain and region, quality, title, HLS URI token, cover URL and a
 * force-quality flag. It has no constructor logic or checks. Every string starts null and the flag
 * starts false, and each getter returns exactly what its matching setter last stored.
 */
package com.aliyun.vodplayer.media;

public class AliyunVidSource {

    /**
     * Nothing here ensures that any field is set, so any getter whose setter was never called
     * returns null.
     */
    private String mVid;
    private String mAcId;
    private String mAckey;
    private String mQuality;
    private String mStsToken;
    private String mDomain;
    private String mAuthInfo;
    private String mDomainRegion;
    private String mTitle;
    /**
     * Spelled mFourceQuality, with the accessors isFourceQuality and setFourceQuality; it defaults
     * to false.
     */
    private boolean mFourceQuality;
    private String mHlsUriToken;
    private String mCoverUrl;

    public String getAcId() {
        return mAcId;
    }

    public String getAcKey() {
        return mAckey;
    }

    public String getAuthInfo() {
        return mAuthInfo;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public String getDomain() {
        return mDomain;
    }

    public String getDomainRegion() {
        return mDomainRegion;
    }

    public String getHlsUriToken() {
        return mHlsUriToken;
    }

    public String getQuality() {
        return mQuality;
    }

    public String getStsToken() {
        return mStsToken;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getVid() {
        return mVid;
    }

    public boolean isFourceQuality() {
        return mFourceQuality;
    }

    public void setAcId(String acId) {
        this.mAcId = acId;
    }

    public void setAcKey(String ackey) {
        this.mAckey = ackey;
    }

    public void setAuthInfo(String authInfo) {
        this.mAuthInfo = authInfo;
    }

    public void setCoverUrl(String coverUrl) {
        this.mCoverUrl = coverUrl;
    }

    public void setDomain(String domain) {
        this.mDomain = domain;
    }

    public void setDomainRegion(String domainRegion) {
        this.mDomainRegion = domainRegion;
    }

    public void setFourceQuality(boolean fourceQuality) {
        this.mFourceQuality = fourceQuality;
    }

    public void setHlsUriToken(String hlsUriToken) {
        this.mHlsUriToken = hlsUriToken;
    }

    public void setQuality(String quality) {
        this.mQuality = quality;
    }

    public void setStsToken(String stsToken) {
        this.mStsToken = stsToken;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setVid(String vid) {
        this.mVid = vid;
    }
}
