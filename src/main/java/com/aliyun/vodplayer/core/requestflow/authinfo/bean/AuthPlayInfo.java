/*
 * Turns a Base64-encoded play-auth string into a holder of playback credentials and video
 * metadata. getAuthPlayInfo decodes and parses the string, getInfoFromJson copies each known JSON
 * key into a fresh instance, and getTitle runs that whole chain just to read the nested video
 * title. Parse failures are logged and give null rather than an exception, so every caller must
 * handle a null result.
 */
package com.aliyun.vodplayer.core.requestflow.authinfo.bean;

import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.utils.EncodeUtils;
import com.aliyun.vodplayer.utils.JsonUtil;

import org.json.JSONObject;

/**
 * 阿里云通过playAuth获取的解密结果
 **/
public class AuthPlayInfo {
    private static final String TAG = "AuthPlayInfo";
    /**
     * Only getInfoFromJson writes these fields, on a new instance; there are getters but no
     * setters, so an instance keeps the values it was parsed with.
     */
    private String mAccessKeyId;
    private String mAccessKeySecret;
    private String mAuthInfo;
    private String mRegion;
    private String mSecurityToken;
    private String mPlayDomain;
    private String mCustomerId;
    private VideoMetaInfo mVideoMeta;


    /**
     * PlayAuth是base64编码的一个字符串，解码后格式为一个json字符串
     * 然后就是通过json字符串解析出鉴权参数
     * <p>
     * 字符串 「Base64解码」 字符串 「json解析」 信息
     * playAuth -> playAuthJson -> AuthPlayInfo
     */
    public static AuthPlayInfo getAuthPlayInfo(AliyunPlayAuth playAuth) {
        if (playAuth == null) {
            return null;
        }
        String playAuthJson = EncodeUtils.getDecodeBase64(playAuth.getPlayAuth());
        JSONObject object;
        AuthPlayInfo authPlayInfo = null;
        // Any exception thrown while building the JSONObject or reading its fields is caught here,
        // so malformed input returns null instead of propagating.
        try {
            VcPlayerLog.d(TAG, "playAuthJson decoded");
            object = new JSONObject(playAuthJson);
            authPlayInfo = getInfoFromJson(object);
        } catch (Exception e) {
            VcPlayerLog.e(TAG, "playAuthJson e = " + e.getMessage());
        }
        return authPlayInfo;
    }

    public static AuthPlayInfo getInfoFromJson(JSONObject object) {
        if (object == null) {
            return null;
        }
        AuthPlayInfo authPlayInfo = new AuthPlayInfo();
        authPlayInfo.mAccessKeyId = JsonUtil.getString(object, "AccessKeyId");
        authPlayInfo.mAccessKeySecret = JsonUtil.getString(object, "AccessKeySecret");
        authPlayInfo.mAuthInfo = JsonUtil.getString(object, "AuthInfo");
        authPlayInfo.mRegion = JsonUtil.getString(object, "Region");
        authPlayInfo.mSecurityToken = JsonUtil.getString(object, "SecurityToken");
        authPlayInfo.mPlayDomain = JsonUtil.getString(object, "PlayDomain");
        authPlayInfo.mCustomerId = JsonUtil.getString(object, "CustomerId");
        authPlayInfo.mSecurityToken = JsonUtil.getString(object, "SecurityToken");
        // The nested VideoMeta object is handed to VideoMetaInfo's own factory, and that factory
        // decides what a missing key turns into.
        JSONObject videoMetaObject = JsonUtil.getJSONObject(object, "VideoMeta");
        authPlayInfo.mVideoMeta = VideoMetaInfo.getInfoFromJson(videoMetaObject);
        return authPlayInfo;
    }

    /**
     * Decodes and parses the whole play auth again on each call; returns null when the play auth
     * is null, cannot be parsed, or carries no video metadata.
     */
    public static String getTitle(AliyunPlayAuth playAuth) {
        AuthPlayInfo authPlayInfo = getAuthPlayInfo(playAuth);
        if (authPlayInfo == null) {
            return null;
        }
        VideoMetaInfo metaInfo = authPlayInfo.getVideoMeta();
        if (metaInfo != null) {
            return metaInfo.getTitle();
        }
        return null;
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

    public String getCustomerId() {
        return mCustomerId;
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

    public VideoMetaInfo getVideoMeta() {
        return mVideoMeta;
    }
}
