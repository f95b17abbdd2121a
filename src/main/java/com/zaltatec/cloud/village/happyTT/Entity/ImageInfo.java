package com.zaltatec.cloud.village.happyTT.Entity;

/**
 * One picture: a local file to upload, or a server path to show.
 */
public class ImageInfo {

    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
