// Stand-in for the Aliyun player SDK's VideoMetaInfo: the "VideoMeta" object of a decoded play auth.
package com.aliyun.vodplayer.core.requestflow.authinfo.bean;

import com.aliyun.vodplayer.utils.JsonUtil;

import org.json.JSONObject;

public class VideoMetaInfo {
    private String mVideoId;
    private String mTitle;
    private String mStatus;
    private String mCoverURL;

    public static VideoMetaInfo getInfoFromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        VideoMetaInfo info = new VideoMetaInfo();
        info.mVideoId = JsonUtil.getString(json, "VideoId");
        info.mTitle = JsonUtil.getString(json, "Title");
        info.mStatus = JsonUtil.getString(json, "Status");
        info.mCoverURL = JsonUtil.getString(json, "CoverURL");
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
}
