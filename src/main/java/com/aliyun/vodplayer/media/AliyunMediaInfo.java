/*
 * Mutable record of a video's id, title, duration, status, post URL and the file size of each
 * quality. Strings start empty and the duration starts at 0.
 */
package com.aliyun.vodplayer.media;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AliyunMediaInfo {
    private String mVideoId = "";
    private String mTitle = "";
    //子类型，一组数据：1080P=123,720P=234,480P=345,
    private Map<String, Long> mQualitySizeMaps = new HashMap<String, Long>();
    private int mDuration = 0;
    private String mStatus = "";
    private String mPostUrl = "";

    /**
     * 加入清晰度和文件大小 的group
     */
    public void addQuality(String quality, long size) {
        this.mQualitySizeMaps.put(quality, size);
    }

    public int getDuration() {
        return this.mDuration;
    }

    public String getPostUrl() {
        return this.mPostUrl;
    }

    /**
     * Returns a new list on each call, so changing the list does not touch this object. The order
     * follows the HashMap and is not sorted.
     */
    public List<String> getQualities() {
        List<String> quality_list = new ArrayList<String>();
        quality_list.addAll(mQualitySizeMaps.keySet());
        return quality_list;
    }

    /**
     * 取得某清晰度(quality)的size
     */
    public long getSize(String quality) {
        return this.mQualitySizeMaps.get(quality);
    }

    public String getStatus() {
        return this.mStatus;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public String getVideoId() {
        return this.mVideoId;
    }

    public void setDuration(int duration) {
        this.mDuration = duration;
    }

    public void setPostUrl(String postUrl) {
        this.mPostUrl = postUrl;
    }

    public void setStatus(String status) {
        this.mStatus = status;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setVideoId(String videoId) {
        this.mVideoId = videoId;
    }
}
