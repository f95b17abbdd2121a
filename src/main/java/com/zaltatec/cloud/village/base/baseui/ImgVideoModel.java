/*
 * Serializable record of one picked media file: its local path, MIME type (held in mineType),
 * whether it is an image, and two upload flags. The grid activity fills path, type and image flag
 * from each picker result; the upload flags start false and change only through their setters.
 */
package com.zaltatec.cloud.village.base.baseui;

import java.io.Serializable;

public class ImgVideoModel implements Serializable {
    private String path;
    private String mineType;
    private boolean isImg;
    /**
     * Both upload flags default to false, so a new model counts as not yet uploaded.
     */
    private boolean isCoverUploaded = false;
    private boolean isVideoUploaded = false;

    public String getMineType() {
        return mineType;
    }

    public String getPath() {
        return path;
    }

    public boolean isCoverUploaded() {
        return isCoverUploaded;
    }

    public boolean isImg() {
        return isImg;
    }

    public boolean isVideoUploaded() {
        return isVideoUploaded;
    }

    public void setCoverUploaded(boolean isCoverUploaded) {
        this.isCoverUploaded = isCoverUploaded;
    }

    public void setImg(boolean img) {
        isImg = img;
    }

    public void setMineType(String mineType) {
        this.mineType = mineType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setVideoUploaded(boolean videoUploaded) {
        isVideoUploaded = videoUploaded;
    }
}
