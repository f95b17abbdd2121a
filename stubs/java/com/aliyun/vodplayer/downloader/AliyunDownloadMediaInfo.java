// Stand-in for the Aliyun player SDK's AliyunDownloadMediaInfo: one download as the app sees it, and its JSON form in
// the download manager's .info files.
package com.aliyun.vodplayer.downloader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AliyunDownloadMediaInfo {

    public enum Status {
        Idle, Prepare, Wait, Start, Stop, Complete, Error
    }

    private String mVid;
    private String mQuality;
    private String mFormat;
    private String mTitle;
    private String mCoverUrl;
    private String mSavePath;
    private int mDuration;
    private long mSize;
    private int mProgress;
    private int mEncripted;
    private int mDownloadIndex;
    private Status mStatus = Status.Idle;

    public String getVid() {
        return mVid;
    }

    public void setVid(String vid) {
        mVid = vid;
    }

    public String getQuality() {
        return mQuality;
    }

    public void setQuality(String quality) {
        mQuality = quality;
    }

    public String getFormat() {
        return mFormat;
    }

    public void setFormat(String format) {
        mFormat = format;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        mCoverUrl = coverUrl;
    }

    public String getSavePath() {
        return mSavePath;
    }

    public void setSavePath(String savePath) {
        mSavePath = savePath;
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public long getSize() {
        return mSize;
    }

    public void setSize(long size) {
        mSize = size;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }

    /** 1 when the download is encrypted, 0 when not. */
    public int isEncripted() {
        return mEncripted;
    }

    public void setEncripted(int encripted) {
        mEncripted = encripted;
    }

    public int getDownloadIndex() {
        return mDownloadIndex;
    }

    public void setDownloadIndex(int downloadIndex) {
        mDownloadIndex = downloadIndex;
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setStatus(Status status) {
        mStatus = status;
    }

    /** An empty list for empty or broken JSON. */
    public static List<AliyunDownloadMediaInfo> getInfosFromJson(String json) {
        List<AliyunDownloadMediaInfo> infos = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                AliyunDownloadMediaInfo info = new AliyunDownloadMediaInfo();
                info.mVid = o.optString("vid", null);
                info.mQuality = o.optString("quality", null);
                info.mFormat = o.optString("format", null);
                info.mTitle = o.optString("title", null);
                info.mCoverUrl = o.optString("coverUrl", null);
                info.mSavePath = o.optString("savePath", null);
                info.mDuration = o.optInt("duration");
                info.mSize = o.optLong("size");
                info.mProgress = o.optInt("progress");
                info.mEncripted = o.optInt("encripted");
                info.mDownloadIndex = o.optInt("downloadIndex");
                info.mStatus = Status.valueOf(o.optString("status", Status.Idle.name()));
                infos.add(info);
            }
        } catch (JSONException | IllegalArgumentException e) {
            return infos;
        }
        return infos;
    }

    public static String getJsonFromInfos(List<AliyunDownloadMediaInfo> infos) {
        JSONArray array = new JSONArray();
        try {
            for (AliyunDownloadMediaInfo info : infos) {
                JSONObject o = new JSONObject();
                o.put("vid", info.mVid);
                o.put("quality", info.mQuality);
                o.put("format", info.mFormat);
                o.put("title", info.mTitle);
                o.put("coverUrl", info.mCoverUrl);
                o.put("savePath", info.mSavePath);
                o.put("duration", info.mDuration);
                o.put("size", info.mSize);
                o.put("progress", info.mProgress);
                o.put("encripted", info.mEncripted);
                o.put("downloadIndex", info.mDownloadIndex);
                o.put("status", info.mStatus.name());
                array.put(o);
            }
        } catch (JSONException e) {
            return "[]";
        }
        return array.toString();
    }
}
