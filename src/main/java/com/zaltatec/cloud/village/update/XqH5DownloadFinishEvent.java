package com.zaltatec.cloud.village.update;

/**
 * Posted on EventBus when a download of the xiangqi H5 bundle ends: isSuccess is true once the
 * bundle is unpacked and its version stored.
 */
public class XqH5DownloadFinishEvent {
    public boolean isSuccess;

    public XqH5DownloadFinishEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
