/*
 * Carries a play-auth value with video id, quality, format, size, title, an encryption flag and a
 * force-quality flag. Instances come from the nested builder through the private constructor,
 * which copies every builder field. Afterwards only the title and the encryption flag can be
 * changed. getTitle falls back to AuthPlayInfo when no title was set.
 */
package com.aliyun.vodplayer.media;

import android.text.TextUtils;

import com.aliyun.vodplayer.core.requestflow.authinfo.bean.AuthPlayInfo;

public class AliyunPlayAuth {
    private String mVid = null;
    private String mQuality = null;
    private String mPlayAuth = null;
    private boolean mForceQuality = false;
    private String mForamt = null;
    private String mTitle = null;
    private int mSize = 0;
    /**
     * Encryption flag kept as an int; it starts at 0 and is copied from the builder.
     */
    private int isEncripted = 0;

    public String getFormat() {
        return this.mForamt;
    }

    public int getIsEncripted() {
        return this.isEncripted;
    }

    public String getPlayAuth() {
        return this.mPlayAuth;
    }

    public String getQuality() {
        return this.mQuality;
    }

    public int getSize() {
        return this.mSize;
    }

    /**
     * A null or empty title is not returned as is; the title is taken from AuthPlayInfo.getTitle
     * for this object. The result is not stored, so it is derived again on each call.
     */
    public String getTitle() {
        if (TextUtils.isEmpty(this.mTitle)) {
            return AuthPlayInfo.getTitle(this);
        }
        return this.mTitle;
    }

    public String getVideoId() {
        return this.mVid;
    }

    public boolean isForceQuality() {
        return this.mForceQuality;
    }

    public void setIsEncripted(int encripted) {
        this.isEncripted = encripted;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    /**
     * The builder field mFormat is stored in mForamt, which getFormat returns.
     */
    private AliyunPlayAuth(AliyunPlayAuthBuilder builder) {
        this.mVid = builder.mVid;
        this.mQuality = builder.mQuality;
        this.mPlayAuth = builder.mPlayAuth;
        this.mForceQuality = builder.mForceQuality;
        this.mForamt = builder.mFormat;
        this.mSize = builder.mSize;
        this.isEncripted = builder.isEncripted;
        this.mTitle = builder.mTitle;
    }

    /**
     * Unlike AliyunDataSourceBuilder, quality starts null here rather than "OD", and build needs
     * no Context.
     */
    public static class AliyunPlayAuthBuilder {
        private String mVid = null;
        private String mQuality = null;
        private String mPlayAuth = null;
        private boolean mForceQuality = false;
        private String mFormat = null;
        private int mSize = 0;
        private int isEncripted = 0;
        private String mTitle = null;

        /**
         * Each call gives a new instance from the builder's current values.
         */
        public AliyunPlayAuth build() {
            return new AliyunPlayAuth(this);
        }

        public int getIsEncripted() {
            return this.isEncripted;
        }

        public String getTitle() {
            return this.mTitle;
        }

        public void setForceQuality(boolean force_quality) {
            this.mForceQuality = force_quality;
        }

        public void setFormat(String format) {
            this.mFormat = format;
        }

        public void setIsEncripted(int is_encrypted) {
            this.isEncripted = is_encrypted;
        }

        public void setPlayAuth(String play_auth) {
            this.mPlayAuth = play_auth;
        }

        public void setQuality(String quality) {
            this.mQuality = quality;
        }

        public void setSize(int size) {
            this.mSize = size;
        }

        public void setTitle(String title) {
            this.mTitle = title;
        }

        public void setVid(String vid) {
            this.mVid = vid;
        }
    }
}
