/*
 * Holds the request-specific query parameters for the VOD GetPlayInfo action and turns them into a
 * map for GetPlayInfoRequest to sign. Unlike GetMediaInfoParams, it names the id VideoId, always
 * puts PlayDomain even when empty, and adds the channel and the player SDK version.
 */
package com.aliyun.vodplayer.core.requestflow.mtsrequest;

import com.aliyun.vodplayer.media.AliyunVodPlayer;

import java.util.HashMap;
import java.util.Map;

public class GetPlayInfoParams {

    private String mMediaId;

    private String mAuthInfo;

    private String mEncryptRand;

    private String mSecurityToken;

    private String mPlayDomain;

    public GetPlayInfoParams(String mediaId, String authInfo, String securityToken, String playDomain, String encryptRand) {
        mMediaId = mediaId;
        mAuthInfo = authInfo;
        mSecurityToken = securityToken;
        mPlayDomain = playDomain;
        mEncryptRand = encryptRand;
    }

    /**
     * Builds a new HashMap on each call; every key is put even when its value is null, and
     * AuthTimeout and Formats are fixed strings.
     */
    public Map<String, String> getParams() {
        Map<String, String> resultMap = new HashMap<>();
        resultMap.put("Action", "GetPlayInfo");
        resultMap.put("AuthInfo", mAuthInfo);
        resultMap.put("AuthTimeout", "7200");
        resultMap.put("Channel", "Android");
        resultMap.put("Formats", "mp4|m3u8|flv");
        resultMap.put("PlayDomain", mPlayDomain);
        resultMap.put("PlayerVersion", AliyunVodPlayer.getSDKVersion());
        resultMap.put("Rand", mEncryptRand);
        resultMap.put("SecurityToken", mSecurityToken);
        resultMap.put("VideoId", mMediaId);

        return resultMap;
    }

}
