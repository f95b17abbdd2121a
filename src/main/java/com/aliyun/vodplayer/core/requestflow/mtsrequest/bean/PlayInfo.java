/*
 * Describes one playable stream rendition. getInfoArrayFromJson turns a JSON array into a list by
 * parsing each element with the private getInfoFromJson. copyFrom duplicates an entry field by
 * field, and the setters let other code build an entry by hand instead of from JSON. The encrypt
 * flag drives both parsing and isEncryption: the key fields Rand and Plaintext are read only when
 * that flag equals 1.
 */
package com.aliyun.vodplayer.core.requestflow.mtsrequest.bean;

import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//MPS点播实体相关类
public class PlayInfo {
    /**
     * Accepted values of mDownloadType for canDownload; matching is exact and case-sensitive.
     */
    public static final String DOWNLOAD_ENCRYPTION = "Encryption";
    public static final String DOWNLOAD_NORMAL = "Normal";
    private static final String TAG = PlayInfo.class.getSimpleName();
    private static final int ENCRYPTION = 1;
    private String mActivityName;
    private double mBitrate;
    private String mDefinition;
    private String mDownloadType = "";
    private int mDuration;
    /**
     * Compared against ENCRYPTION; any other value, including the default 0, counts as
     * unencrypted.
     */
    private int mEncryption = 0;
    private int mEncryptionType = ENCRYPTION;
    private String mFormat;
    private int mFps;
    private int mHeight;
    private String mJobId;
    /**
     * These stay empty, not null, whenever the entry is not parsed as encrypted.
     */
    private String mPlainText = "";
    private String mRand = "";
    private long mSize;
    private String mStreamType;
    private String mUrl;
    private int mWidth;

    /**
     * Returns null for null input; otherwise copies every instance field into a new object, so
     * later setter calls on either object do not affect the other.
     */
    public static PlayInfo copyFrom(PlayInfo playInfo) {
        if (playInfo == null) {
            return null;
        }
        PlayInfo result = new PlayInfo();
        result.mActivityName = playInfo.mActivityName;
        result.mDuration = playInfo.mDuration;
        result.mHeight = playInfo.mHeight;
        result.mUrl = playInfo.mUrl;
        result.mFps = playInfo.mFps;
        result.mWidth = playInfo.mWidth;
        result.mBitrate = playInfo.mBitrate;
        result.mSize = playInfo.mSize;
        result.mFormat = playInfo.mFormat;
        result.mDefinition = playInfo.mDefinition;
        result.mEncryption = playInfo.mEncryption;
        result.mRand = playInfo.mRand;
        result.mPlainText = playInfo.mPlainText;
        result.mStreamType = playInfo.mStreamType;
        result.mJobId = playInfo.mJobId;
        result.mDownloadType = playInfo.mDownloadType;
        result.mEncryptionType = playInfo.mEncryptionType;
        return result;
    }

    /**
     * Returns null for a null array and an empty list for an empty one. An element that is not a
     * JSON object raises JSONException, which is logged and skipped, so the result can be shorter
     * than the input; for example, three elements with one bad one give a two-entry list.
     */
    public static List<PlayInfo> getInfoArrayFromJson(JSONArray jsonArray) {
        if (jsonArray == null) {
            VcPlayerLog.w(TAG, "jsonArray == null ");
            return null;
        }
        List<PlayInfo> infoList = new ArrayList<PlayInfo>();
        int nSize = jsonArray.length();
        VcPlayerLog.w(TAG, "getInfoArrayFromJson() length = " + nSize);
        for (int i = 0; i < nSize; i++) {
            try {
                PlayInfo info = getInfoFromJson(jsonArray.getJSONObject(i));
                if (info != null) {
                    VcPlayerLog.w(TAG, "getInfoArrayFromJson() add = " + info.getURL());
                    infoList.add(info);
                }
            } catch (JSONException e) {
                VcPlayerLog.e(TAG, "e : " + e.getMessage());
            }

        }
        VcPlayerLog.w(TAG, "getInfoArrayFromJson() return length = " + infoList.size());
        return infoList;

    }

    /**
     * Most fields are read by passing JsonUtil a pair of key spellings, capitalized and
     * lower-case; activityName, downloadType and encryptionType are read with a single lower-case
     * key.
     */
    private static PlayInfo getInfoFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        PlayInfo info = new PlayInfo();
        info.mDuration = JsonUtil.getInt(jsonObject, "Duration", "duration");
        info.mHeight = JsonUtil.getInt(jsonObject, "Height", "height");
        info.mUrl = JsonUtil.getString(jsonObject, "PlayURL", "Url");
        info.mFps = JsonUtil.getInt(jsonObject, "Fps", "fps");
        info.mWidth = JsonUtil.getInt(jsonObject, "Width", "width");
        info.mBitrate = JsonUtil.getDouble(jsonObject, "Bitrate", "bitrate");
        info.mSize = JsonUtil.getLong(jsonObject, "Size", "size");
        info.mStreamType = JsonUtil.getString(jsonObject, "StreamType", "streamType");
        info.mJobId = JsonUtil.getString(jsonObject, "JobId", "jobId");
        info.mFormat = JsonUtil.getString(jsonObject, "Format", "format");
        info.mDefinition = JsonUtil.getString(jsonObject, "Definition", "definition");
        info.mEncryption = JsonUtil.getInt(jsonObject, "Encrypt", "encryption");
        info.mActivityName = JsonUtil.getString(jsonObject, "activityName");
        info.mDownloadType = JsonUtil.getString(jsonObject, "downloadType");
        // Replaces the ENCRYPTION default with the value JsonUtil returns for this key.
        info.mEncryptionType = JsonUtil.getInt(jsonObject, "encryptionType");
        if (info.mEncryption == ENCRYPTION) {
            //加密时才读取 Rand 和 Plaintext
            info.mRand = JsonUtil.getString(jsonObject, "Rand", "rand");
            info.mPlainText = JsonUtil.getString(jsonObject, "Plaintext", "plaintext");
        }
        return info;
    }

    /**
     * True only when mDownloadType is exactly "Encryption" or "Normal"; the default empty string
     * and null both give false, since equals is called on the constant.
     */
    public boolean canDownload() {
        return DOWNLOAD_ENCRYPTION.equals(mDownloadType) || DOWNLOAD_NORMAL.equals(mDownloadType);
    }

    public String getActivityName() {
        return mActivityName;
    }

    public double getBitrate() {
        return mBitrate;
    }

    public String getDefinition() {
        return mDefinition;
    }

    public String getDownloadType() {
        return mDownloadType;
    }

    public int getDuration() {
        return mDuration;
    }

    public int getEncryptionType() {
        return mEncryptionType;
    }

    public String getFormat() {
        return mFormat;
    }

    public int getFps() {
        return mFps;
    }

    public int getHeight() {
        return mHeight;
    }

    public String getJobId() {
        return mJobId;
    }

    /**
     * Larger of width and height, whatever the orientation: 1280x720 and 720x1280 both give 1280.
     */
    public int getMaxWH() {
        return Math.max(mWidth, mHeight);
    }

    public String getPlainText() {
        return mPlainText;
    }

    public String getRand() {
        return mRand;
    }

    public long getSize() {
        return mSize;
    }

    public String getURL() {
        return mUrl;
    }

    public int getWidth() {
        return mWidth;
    }

    /**
     * True only when the encrypt flag equals 1; mEncryptionType is not consulted.
     */
    public boolean isEncryption() {
        return mEncryption == ENCRYPTION;
    }

    public void setActivityName(String mActivityName) {
        this.mActivityName = mActivityName;
    }

    public void setDefinition(String definition) {
        this.mDefinition = definition;
    }

    public void setDuraion(int duraion) {
        this.mDuration = duraion;
    }

    /**
     * Changes what isEncryption reports, but does not fill mRand or mPlainText.
     */
    public void setEncryption(int encryption) {
        this.mEncryption = encryption;
    }

    public void setFormat(String format) {
        this.mFormat = format;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }
}
