/*
 * Wraps a parsed play-info response: the request id, the PlayInfo part as a SaasPlayInfo and the
 * VideoInfo part. getInfoFromJson parses each part on its own, so a missing or malformed part is
 * logged and left null while the rest is still read. getVideoPlayInfo builds the same shape from
 * parts already in hand.
 */
package com.aliyun.vodplayer.core.requestflow.datasource.saasrequest.bean;

import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.utils.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayInfo {
    private static final String TAG = VideoPlayInfo.class.getSimpleName();
    private String mRequestId = "";
    private SaasPlayInfo mPlayInfo;
    private VideoInfo mVideoInfo;


    private VideoPlayInfo() {
    }

    /**
     * Never returns null: a null object gives an instance with an empty request id and both parts
     * null.
     */
    public static VideoPlayInfo getInfoFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return new VideoPlayInfo();
        }

        VideoPlayInfo videoPlayInfo = new VideoPlayInfo();
        try {
            // getJSONObject throws when the key is absent or not an object; catching it here lets
            // RequestId and VideoInfo still be read.
            videoPlayInfo.mPlayInfo = SaasPlayInfo.getInfoFromJson(jsonObject.getJSONObject("PlayInfo"));
        } catch (JSONException e) {
            VcPlayerLog.d(TAG, "VideoPlayInfo .PlayInfo . exception =  " + e.getMessage());
        }

        videoPlayInfo.mRequestId = JsonUtil.getString(jsonObject, "RequestId");
        try {
            videoPlayInfo.mVideoInfo = VideoInfo.getInfoFromJson(jsonObject.getJSONObject("VideoInfo"));
        } catch (JSONException e) {
            VcPlayerLog.d(TAG, "VideoPlayInfo .VideoInfo . exception =  " + e.getMessage());
        }

        return videoPlayInfo;
    }

    public SaasPlayInfo getPlayInfo() {
        return mPlayInfo;
    }

    public VideoInfo getVideoInfo() {
        return mVideoInfo;
    }


    /**
     * 由已有的播放信息和视频信息组装。
     *
     * @param playInfo
     * @param videoInfo
     * @return
     */
    public static VideoPlayInfo getVideoPlayInfo(SaasPlayInfo playInfo, VideoInfo videoInfo) {
        // The request id stays empty, since only the two parts are supplied.
        VideoPlayInfo videoPlayInfo = new VideoPlayInfo();
        videoPlayInfo.mPlayInfo = playInfo;
        videoPlayInfo.mVideoInfo = videoInfo;
        return videoPlayInfo;
    }

}
