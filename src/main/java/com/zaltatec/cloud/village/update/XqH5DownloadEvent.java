package com.zaltatec.cloud.village.update;

/**
 * Posted on EventBus while the xiangqi H5 bundle downloads: progress in percent (0-100).
 */
public class XqH5DownloadEvent {
    public int progress;

    public XqH5DownloadEvent(int progress) {
        this.progress = progress;
    }
}
