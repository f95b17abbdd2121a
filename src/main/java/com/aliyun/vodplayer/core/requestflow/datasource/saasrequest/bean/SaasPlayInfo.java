/*
 * Holds the credential and location fields parsed from a response's PlayInfo object. Instances
 * come only from getInfoFromJson, which reads six string fields, and are read-only afterwards
 * through the getters.
 */
package com.aliyun.vodplayer.core.requestflow.datasource.saasrequest.bean;

import com.aliyun.vodplayer.utils.JsonUtil;

import org.json.JSONObject;

public class SaasPlayInfo {

    /**
     * This access key pair and the security token are the ones returned inside the play info,
     * separate from the pair the request was signed with.
     */
    private String mAccessKeyId;
    private String mAccessKeySecret;
    private String mAuthInfo;
    /**
     * 服务所属的地域名。
     */
    private String mRegion;
    /**
     * 视频所在的播放域名。
     */
    private String mPlayDomain;
    private String mSecurityToken;

    private SaasPlayInfo() {
    }

    /**
     * Returns null for a null object; otherwise it always returns an instance, each field taking
     * whatever JsonUtil.getString yields for its key.
     */
    public static SaasPlayInfo getInfoFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        SaasPlayInfo playInfo = new SaasPlayInfo();

        playInfo.mAccessKeyId = JsonUtil.getString(jsonObject, "AccessKeyId");
        playInfo.mAccessKeySecret = JsonUtil.getString(jsonObject, "AccessKeySecret");
        playInfo.mAuthInfo = JsonUtil.getString(jsonObject, "AuthInfo");
        playInfo.mRegion = JsonUtil.getString(jsonObject, "Region");
        playInfo.mPlayDomain = JsonUtil.getString(jsonObject, "PlayDomain");
        playInfo.mSecurityToken = JsonUtil.getString(jsonObject, "SecurityToken");

        return playInfo;
    }

    public String getAccessKeyId() {
        return mAccessKeyId;
    }

    public String getAccessKeySecret() {
        return mAccessKeySecret;
    }

    public String getAuthInfo() {
        return mAuthInfo;
    }

    public String getPlayDomain() {
        return mPlayDomain;
    }

    public String getRegion() {
        return mRegion;
    }

    public String getSecurityToken() {
        return mSecurityToken;
    }
}
