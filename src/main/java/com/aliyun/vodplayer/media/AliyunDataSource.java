/*
 * Holds what is needed to request a playable video: access key id and secret, video id, quality,
 * play key, format, title, size and a force-quality flag. Instances are made from an
 * AliyunDataSourceBuilder, whose fields the protected constructor copies; afterwards only the
 * title can change. When no access key id was set, build fills it from the application's manifest
 * meta-data before creating the instance.
 */
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alivc.player.VcPlayerLog;

/**
 * 数据源
 */
public class AliyunDataSource {
    /**
     * 用户id
     */
    private String mAki = null;
    /**
     * 用户秘钥
     */
    private String mAks = null;
    /**
     * 视频id
     */
    private String mVid = null;
    /**
     * 视频清晰度
     */
    private String mQuality;
    /**
     * 加密的id
     */
    private String mPlayKey = null;
    /**
     * 视频文件格式
     */
    private String mFormat;
    private boolean mForceQuality = false;
    private String mTitle = null;
    private int mSize = 0;

    /**
     * Copies every builder field once, so later setter calls on the builder do not affect this
     * instance.
     */
    protected AliyunDataSource(AliyunDataSourceBuilder builder) {
        this.mAki = builder.mAki;
        this.mAks = builder.mAks;
        this.mVid = builder.mVid;
        this.mQuality = builder.mQuality;
        this.mPlayKey = builder.mPlayKey;
        this.mForceQuality = builder.mForceQuality;
        this.mFormat = builder.mFormat;
        this.mTitle = builder.mTitle;
        this.mSize = builder.mSize;
    }

    public String getAccessKeyId() {
        return this.mAki;
    }

    public String getAccessKeySecret() {
        return this.mAks;
    }

    public String getFormat() {
        return this.mFormat;
    }

    public String getPlayKey() {
        return this.mPlayKey;
    }

    public String getQuality() {
        return this.mQuality;
    }

    public int getSize() {
        return this.mSize;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getVideoId() {
        return this.mVid;
    }

    public boolean isForceQuality() {
        return this.mForceQuality;
    }


    /**
     * Mutable builder with one setter per field. Quality starts at "OD", the other strings start
     * null, size starts at 0 and force-quality starts false.
     */
    public static class AliyunDataSourceBuilder {
        /**
         * 用户id
         */
        private String mAki = null;
        /**
         * 用户密钥
         */
        private String mAks = null;
        /**
         * 视频id
         */
        private String mVid = null;
        /**
         * 请求播放url的清晰度
         */
        private String mQuality = "OD";
        /**
         * 需要播放加密视频的id
         */
        private String mPlayKey = null;
        /**
         * 请求播放Url的视频格式
         */
        private String mFormat;
        private int mSize = 0;
        private String mTitle = null;
        private boolean mForceQuality = false;
        private Context mContext;
        /**
         * Meta-data key that build reads when no access key id was set.
         */
        public static final String ACCESS_KEY_ID = "aliyun_access_key_id";
        private static final String TAG = AliyunDataSourceBuilder.class.getSimpleName();

        /**
         * Stores the application context taken from the given one; a null context throws a
         * NullPointerException here.
         */
        public AliyunDataSourceBuilder(Context context) {
            this.mContext = context.getApplicationContext();
        }

        /**
         * The fallback runs only when the id is null or empty. Any failure is logged and leaves
         * the id null, for example an unknown package, or an application without a meta-data
         * bundle, where getString throws on null. A value that is found is written back into the
         * builder, so a second build reuses it without another lookup.
         */
        public AliyunDataSource build() {
            // 未设置时，从应用的meta-data中读取Accesskeyid
            if (TextUtils.isEmpty(mAki)) {
                try {
                    ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
                    this.mAki = appInfo.metaData.getString(ACCESS_KEY_ID);
                } catch (Exception e) {
                    VcPlayerLog.e(TAG, "e : " + e.getMessage());
                    mAki = null;
                }
            }
            return new AliyunDataSource(this);
        }

        public String getTitle() {
            return this.mTitle;
        }

        public void setAccessKeyId(String access_key_id) {
            this.mAki = access_key_id;
        }

        public void setAccessKeySecret(String access_key) {
            this.mAks = access_key;
        }

        public void setForceQuality(boolean force_quality) {
            this.mForceQuality = force_quality;
        }

        public void setFormat(String format) {
            this.mFormat = format;
        }

        public void setPlayKey(String play_key) {
            this.mPlayKey = play_key;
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

        public void setVideoId(String vid) {
            this.mVid = vid;
        }
    }
}
