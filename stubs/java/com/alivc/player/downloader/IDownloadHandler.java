// Stand-in for the Aliyun player SDK's IDownloadHandler: the callback through which the downloader (here Downloader) reports.
package com.alivc.player.downloader;

public interface IDownloadHandler {
    int onStatus(int status, int errorTypeOrstatusif, int errorCode, String customData);
}
