// Stand-in for the Aliyun player SDK's AliyunDownloadInfoListener: the events of the download manager.
package com.aliyun.vodplayer.downloader;

import java.util.List;

public interface AliyunDownloadInfoListener {
    void onPrepared(List<AliyunDownloadMediaInfo> infos);

    void onStart(AliyunDownloadMediaInfo info);

    void onProgress(AliyunDownloadMediaInfo info, int percent);

    void onStop(AliyunDownloadMediaInfo info);

    void onCompletion(AliyunDownloadMediaInfo info);

    void onError(AliyunDownloadMediaInfo info, int code, String msg, String requestId);

    void onWait(AliyunDownloadMediaInfo info);

    void onM3u8IndexUpdate(AliyunDownloadMediaInfo info, int index);
}
