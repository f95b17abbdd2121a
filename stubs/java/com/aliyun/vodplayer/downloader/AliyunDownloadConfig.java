// Stand-in for the Aliyun player SDK's AliyunDownloadConfig: where downloads are saved, how many run at once, and the
// encryption file ("secret image") for encrypted downloads.
package com.aliyun.vodplayer.downloader;

public class AliyunDownloadConfig {
    private String mDownloadDir;
    private int mMaxNums = 1;
    private String mSecretImagePath;

    public String getDownloadDir() {
        return mDownloadDir;
    }

    public void setDownloadDir(String downloadDir) {
        mDownloadDir = downloadDir;
    }

    public int getMaxNums() {
        return mMaxNums;
    }

    public void setMaxNums(int maxNums) {
        mMaxNums = maxNums;
    }

    public String getSecretImagePath() {
        return mSecretImagePath;
    }

    public void setSecretImagePath(String secretImagePath) {
        mSecretImagePath = secretImagePath;
    }
}
