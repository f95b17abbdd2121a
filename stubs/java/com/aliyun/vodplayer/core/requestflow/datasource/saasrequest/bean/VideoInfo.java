// Stand-in for the Aliyun player SDK's VideoInfo: the "VideoInfo" object of a GetVideoPlayInfo answer, or the same
// facts taken from a vid source.
package com.aliyun.vodplayer.core.requestflow.datasource.saasrequest.bean;

import com.aliyun.vodplayer.media.AliyunVidSource;
import com.aliyun.vodplayer.utils.JsonUtil;

import org.json.JSONObject;

public class VideoInfo {
    private String mVideoId;
    private String mTitle;
    private String mStatus;
    private String mCoverURL;
    private String mCustomerId;

    public static VideoInfo getInfoFromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        VideoInfo info = new VideoInfo();
        info.mVideoId = JsonUtil.getString(json, "VideoId");
        info.mTitle = JsonUtil.getString(json, "Title");
        info.mStatus = JsonUtil.getString(json, "Status");
        info.mCoverURL = JsonUtil.getString(json, "CoverURL");
        info.mCustomerId = JsonUtil.getString(json, "CustomerId");
        return info;
    }

    public static VideoInfo getInfoFromVidSource(AliyunVidSource vidSource) {
        if (vidSource == null) {
            return null;
        }
        VideoInfo info = new VideoInfo();
        info.mVideoId = vidSource.getVid();
        info.mTitle = vidSource.getTitle();
        info.mCoverURL = vidSource.getCoverUrl();
        return info;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getCoverURL() {
        return mCoverURL;
    }

    public String getCustomerId() {
        return mCustomerId;
    }
}
