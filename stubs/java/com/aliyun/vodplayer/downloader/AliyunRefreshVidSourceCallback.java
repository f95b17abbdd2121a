// Stand-in for the Aliyun player SDK's AliyunRefreshVidSourceCallback: the app gives a fresh vid source for a download.
package com.aliyun.vodplayer.downloader;

import com.aliyun.vodplayer.media.AliyunVidSource;

public interface AliyunRefreshVidSourceCallback {
    AliyunVidSource refreshVidSource(String vid, String quality, String format, String title, boolean encript);
}
