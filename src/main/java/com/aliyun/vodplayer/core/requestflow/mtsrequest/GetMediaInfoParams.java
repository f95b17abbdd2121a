/*
 * Holds the request-specific query parameters for the PlayInfo action and turns them into a map.
 * GetMediaInfoRequest merges this map with the public parameters in ParamsUtil.getFinalUrl to
 * build the request URL.
 */
package com.aliyun.vodplayer.core.requestflow.mtsrequest;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class GetMediaInfoParams {

    private String mMediaId;

    private String mAuthInfo;

    private String mEncryptRand;

    private String mSecurityToken;

    private String mPlayDomain;

    private String mHlsUriToken;

    public GetMediaInfoParams(String mediaId, String authInfo, String securityToken, String playDomain, String encryptRand, String hlsUriToken) {
        mMediaId = mediaId;
        mAuthInfo = authInfo;
        mSecurityToken = securityToken;
        mPlayDomain = playDomain;
        mEncryptRand = encryptRand;
        mHlsUriToken = hlsUriToken;
    }

    /**
     * Builds a new HashMap on each call; the fixed keys are put even when their value is null,
     * while PlayDomain and HlsUriToken are added only when non-empty.
     */
    public Map<String, String> getParams() {
        Map<String, String> resultMap = new HashMap<>();
        resultMap.put("Action", "PlayInfo");
        resultMap.put("MediaId", mMediaId);
        resultMap.put("Formats", "mp4|m3u8|flv");
        resultMap.put("AuthInfo", mAuthInfo);
        // AuthTimeout is a fixed string, not taken from the caller.
        resultMap.put("AuthTimeout", "7200");
        resultMap.put("Rand", mEncryptRand);
        resultMap.put("SecurityToken", mSecurityToken);
        if (!TextUtils.isEmpty(mPlayDomain)) {
            resultMap.put("PlayDomain", mPlayDomain);
        }
        if (!TextUtils.isEmpty(mHlsUriToken)) {
            resultMap.put("HlsUriToken", mHlsUriToken);
        }
        return resultMap;
    }

}
