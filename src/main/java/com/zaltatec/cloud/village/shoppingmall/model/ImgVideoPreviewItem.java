/*
 * Serializable preview entry that PreviewImgVideoFragment passes through its arguments. When
 * isVideo is true the fragment displays coverUrl and plays url; otherwise it displays url.
 */
package com.zaltatec.cloud.village.shoppingmall.model;

import java.io.Serializable;

public class ImgVideoPreviewItem implements Serializable {
    private boolean isVideo;
    private String coverUrl;
    private String url;

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getUrl() {
        return url;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }
}
