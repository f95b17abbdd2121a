// Stand-in for the Aliyun player SDK's VideoConfig: the download mode of a video ("off", "on-normal", "on-encryption")
// from a GetVideoConfig answer, {"VideoConfig": {"DownloadMode": ...}} (or DownloadMode at the top level).
package com.aliyun.vodplayer.core.downloader.bean;

import com.aliyun.vodplayer.utils.JsonUtil;

import org.json.JSONObject;

public class VideoConfig {
    private String mDownloadMode;

    public static VideoConfig getInfoFromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        JSONObject config = JsonUtil.getJSONObject(json, "VideoConfig");
        VideoConfig info = new VideoConfig();
        info.mDownloadMode = JsonUtil.getString(config != null ? config : json, "DownloadMode");
        return info;
    }

    public String getDownloadMode() {
        return mDownloadMode;
    }
}
