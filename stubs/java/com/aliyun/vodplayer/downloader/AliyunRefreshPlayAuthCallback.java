// Stand-in for the Aliyun player SDK's AliyunRefreshPlayAuthCallback: the app gives a fresh play auth for a download.
package com.aliyun.vodplayer.downloader;

import com.aliyun.vodplayer.media.AliyunPlayAuth;

public interface AliyunRefreshPlayAuthCallback {
    AliyunPlayAuth refreshPlayAuth(String vid, String quality, String format, String title, boolean encript);
}
