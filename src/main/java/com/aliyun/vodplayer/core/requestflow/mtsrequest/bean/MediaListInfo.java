/*
 * Builds a media-list record from a JSON response: the request id is read directly, while the
 * nested VideoBase and PlayInfoList objects are parsed by their own factories. The client rand is
 * not parsed and is left for the caller to set afterwards.
 */
package com.aliyun.vodplayer.core.requestflow.mtsrequest.bean;

import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.utils.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MediaList信息
 */
public class MediaListInfo {
    private static final String TAG = MediaListInfo.class.getSimpleName();
    private String mClientRand;
    private PlayInfoList mPlayInfoList;
    private String mRequestId;
    private VideoBase mVideoBase;

    private MediaListInfo() {
    }

    /**
     * Returns null only for null input. A missing or non-object "VideoBase" or "PlayInfoList" key
     * is logged and leaves that field null, so callers must null-check both getters.
     */
    public static MediaListInfo getInfoFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        MediaListInfo info = new MediaListInfo();
        info.mRequestId = JsonUtil.getString(jsonObject, "RequestId");
        try {
            info.mVideoBase = VideoBase.getInfoFromJson(jsonObject.getJSONObject("VideoBase"));
        } catch (JSONException ex) {
            VcPlayerLog.d(TAG, ex.getMessage());
        }
        try {
            info.mPlayInfoList = PlayInfoList.getInfoFromJson(jsonObject.getJSONObject("PlayInfoList"));
            VcPlayerLog.d(TAG, "0824 info.mPlayInfoList = " + info.mPlayInfoList);
        } catch (JSONException ex) {
            VcPlayerLog.d(TAG, ex.getMessage());
        }

        return info;
    }

    public String getClientRand() {
        return mClientRand;
    }

    public PlayInfoList getPlayInfoList() {
        return mPlayInfoList;
    }

    public VideoBase getVideoBase() {
        return mVideoBase;
    }

    /**
     * The only way mClientRand gets a value; parsing never fills it.
     */
    public void setClientRand(String clientRand) {
        this.mClientRand = clientRand;
    }
}
