/*
 * Wraps the list of PlayInfo entries, either parsed from a JSON object's "PlayInfo" array or
 * supplied directly through the constructor.
 */
package com.aliyun.vodplayer.core.requestflow.mtsrequest.bean;

import com.alivc.player.VcPlayerLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayInfoList {
    private static final String TAG = PlayInfoList.class.getSimpleName();
    private List<PlayInfo> mPlayInfos;

    /**
     * Keeps the given list reference, so later changes to that list are visible through
     * getPlayInfos.
     */
    public PlayInfoList(List<PlayInfo> playInfos) {
        this.mPlayInfos = playInfos;
    }

    /**
     * Returns null for null input, or when "PlayInfo" is missing or not an array, after logging
     * the error.
     */
    public static PlayInfoList getInfoFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        try {
            List<PlayInfo> playInfoList = PlayInfo.getInfoArrayFromJson(jsonObject.getJSONArray("PlayInfo"));
            return new PlayInfoList(playInfoList);
        } catch (JSONException e) {
            VcPlayerLog.e(TAG, "e : " + e.getMessage());
            return null;
        }
    }

    public List<PlayInfo> getPlayInfos() {
        return mPlayInfos;
    }
}
