// Stand-in for the Aliyun player SDK's AliyunRefreshStsCallback: the app gives fresh STS credentials for a download.
package com.aliyun.vodplayer.downloader;

import com.aliyun.vodplayer.media.AliyunVidSts;

public interface AliyunRefreshStsCallback {
    AliyunVidSts refreshSts(String vid, String quality, String format, String title, boolean encript);
}
