/*
 * Holds the basic video description read from a JSON object: six text fields read by their
 * capitalized key names, plus a duration. All fields are set once in getInfoFromJson and exposed
 * read-only through getters.
 */
package com.aliyun.vodplayer.core.requestflow.mtsrequest.bean;

import com.aliyun.vodplayer.utils.JsonUtil;

import org.json.JSONObject;

/**
 * 视频基本信息
 */
public class VideoBase {
    private String mCoverURL;
    private String mCreationTime;
    /**
     * Declared float, but filled from JsonUtil.getInt, so it holds only whole numbers.
     */
    private float mDuration;
    private String mMediaType;
    private String mStatus;
    private String mTitle;
    private String mVideoId;

    /**
     * Returns null for null input. Each field is filled from JsonUtil with no checks of its own,
     * so an absent key yields whatever JsonUtil returns for it.
     */
    public static VideoBase getInfoFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        VideoBase info = new VideoBase();
        info.mCreationTime = JsonUtil.getString(jsonObject, "CreationTime");
        info.mCoverURL = JsonUtil.getString(jsonObject, "CoverURL");
        info.mStatus = JsonUtil.getString(jsonObject, "Status");
        info.mMediaType = JsonUtil.getString(jsonObject, "MediaType");
        info.mVideoId = JsonUtil.getString(jsonObject, "VideoId");
        info.mDuration = JsonUtil.getInt(jsonObject, "Duration");
        info.mTitle = JsonUtil.getString(jsonObject, "Title");
        return info;
    }

    public String getCoverURL() {
        return mCoverURL;
    }

    public String getCreationTime() {
        return mCreationTime;
    }

    public float getDuration() {
        return mDuration;
    }

    public String getMediaType() {
        return mMediaType;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getVideoId() {
        return mVideoId;
    }
}
