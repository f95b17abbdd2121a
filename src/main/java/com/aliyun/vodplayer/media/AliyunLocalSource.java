/*
 * Describes a local video by path, cover path and title. Because the constructor is private,
 * instances come only from the nested builder, which copies its three fields without checking
 * them, so unset fields stay null.
 */
package com.aliyun.vodplayer.media;

/**
 * 本地的数据源创建类
 */
public class AliyunLocalSource {
    private String mPath;
    private String mCoverPath;
    private String mTitle;

    public String getCoverPath() {
        return this.mCoverPath;
    }

    public String getSource() {
        return this.mPath;
    }

    public String getTitle() {
        return this.mTitle;
    }

    private AliyunLocalSource(AliyunLocalSourceBuilder builder) {
        this.mPath = builder.mPath;
        this.mCoverPath = builder.mCoverPath;
        this.mTitle = builder.mTitle;
    }


    /**
     * Setters may be called in any order, and build may be called more than once; each call gives
     * a new instance from the current values.
     */
    public static class AliyunLocalSourceBuilder {
        private String mCoverPath;
        private String mPath;
        private String mTitle;

        public AliyunLocalSource build() {
            return new AliyunLocalSource(this);
        }

        public void setCoverPath(String coverPath) {
            this.mCoverPath = coverPath;
        }

        public void setSource(String src) {
            this.mPath = src;
        }

        public void setTitle(String title) {
            this.mTitle = title;
        }
    }
}
