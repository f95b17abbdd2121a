// Stand-in for the Aliyun player SDK's DownloadMediaInfo: what the downloader needs for one item (URL, key, circle
// count, encryption) together with the AliyunDownloadMediaInfo shown to the app.
package com.aliyun.vodplayer.core.downloader.bean;

import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;

public class DownloadMediaInfo {
    private AliyunDownloadMediaInfo mOutMediaInfo;
    private String mDownloadUrl;
    private String mKey;
    private int mCircleCount;
    private String mDownloadType;
    private int mEncryptionType;

    public AliyunDownloadMediaInfo getOutMediaInfo() {
        return mOutMediaInfo;
    }

    public void setOutMediaInfo(AliyunDownloadMediaInfo outMediaInfo) {
        mOutMediaInfo = outMediaInfo;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        mDownloadUrl = downloadUrl;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public int getCircleCount() {
        return mCircleCount;
    }

    public void setCircleCount(int circleCount) {
        mCircleCount = circleCount;
    }

    public String getDownloadType() {
        return mDownloadType;
    }

    public void setDownloadType(String downloadType) {
        mDownloadType = downloadType;
    }

    public int getEncryptionType() {
        return mEncryptionType;
    }

    public void setEncryptionType(int encryptionType) {
        mEncryptionType = encryptionType;
    }
}
