// Stand-in for the Aliyun player SDK's AliyunLiveTimeShift: a live source that can be played back in time.
package com.aliyun.vodplayer.media;

public class AliyunLiveTimeShift {
    private String mUrl;
    private String mTitle;
    private String mCoverPath;
    private String mFormat;

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getCoverPath() {
        return mCoverPath;
    }

    public void setCoverPath(String coverPath) {
        mCoverPath = coverPath;
    }

    public String getFormat() {
        return mFormat;
    }

    public void setFormat(String format) {
        mFormat = format;
    }
}
