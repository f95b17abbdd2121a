// Stand-in for the Aliyun player SDK's OnPrepareResultListener: the result of preparing the download items of a source.
package com.aliyun.vodplayer.core.downloader;

import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;

import java.util.List;

public interface OnPrepareResultListener {
    void onSuccess(List<AliyunDownloadMediaInfo> downloadInfos);

    void onFail(int code, String msg, String requestId);
}
