/*
 * Fetches what is needed to play a video from a data source in two chained network requests.
 * request first runs GetVideoPlayInfoRequest to get a VideoPlayInfo with credentials and video
 * details, and only on its success runs GetPlayInfoRequest with those credentials to get the media
 * list; the outcome is forwarded to mOutFlowListener. The two results, mVideoPlayInfo and
 * mMediaListInfo, are the state every getter reads, so getters return null or partial data until
 * the matching request has succeeded. When wantStop is set, a step that has not started fails with
 * code -1 instead.
 */
package com.aliyun.vodplayer.core.requestflow.datasource;

import android.content.Context;

import com.alivc.player.TBMPlayer;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.core.QualityChooser;
import com.aliyun.vodplayer.core.quality.IQualityChooser;
import com.aliyun.vodplayer.core.requestflow.BaseFlow;
import com.aliyun.vodplayer.core.requestflow.datasource.saasrequest.GetVideoPlayInfoRequest;
import com.aliyun.vodplayer.core.requestflow.datasource.saasrequest.bean.SaasPlayInfo;
import com.aliyun.vodplayer.core.requestflow.datasource.saasrequest.bean.VideoInfo;
import com.aliyun.vodplayer.core.requestflow.datasource.saasrequest.bean.VideoPlayInfo;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.GetPlayInfoRequest;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.MediaListInfo;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfo;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfoList;
import com.aliyun.vodplayer.media.AliyunDataSource;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.utils.BaseRequest;

import java.lang.ref.WeakReference;
import java.util.List;

public class DataSourceFlow extends BaseFlow {
    private static final String TAG = "DataSourceFlow";
    private AliyunDataSource mDataSource;

    /**
     * The context is held weakly so the flow does not keep it alive; get() may return null once it
     * is collected, and that null is passed on to the requests.
     */
    private WeakReference<Context> mContextWeak;
    /**
     * Only the media list request is kept, so stopInner can stop it; the play info request is
     * never stored.
     */
    private GetPlayInfoRequest mediaListRequest = null;

    private VideoPlayInfo mVideoPlayInfo; // 包含SaasPlayInfo和VideoInfo
    protected MediaListInfo mMediaListInfo;

    protected String mClientRand; // 用于生成加密随机数，随播放信息请求一起传递



    public DataSourceFlow(Context context, AliyunDataSource dataSource) {
        this.mContextWeak = new WeakReference<>(context);
        this.mDataSource = dataSource;
    }

    /**
     * Copies the field into a local so the null check and the getter call act on the same
     * reference.
     */
    private SaasPlayInfo getPlayInfo() {
        VideoPlayInfo videoPlayInfo = mVideoPlayInfo;
        if (videoPlayInfo != null) {
            return videoPlayInfo.getPlayInfo();
        }
        return null;
    }

    private VideoInfo getVideoInfo() {
        VideoPlayInfo videoPlayInfo = mVideoPlayInfo;
        if (videoPlayInfo != null) {
            return videoPlayInfo.getVideoInfo();
        }
        return null;
    }

    @Override
    public boolean isForceQuality() {
        return this.mDataSource.isForceQuality();
    }

    /**
     * The custom id comes from the fetched video info, so it is null before the play info request
     * succeeds.
     */
    @Override
    public String getCustomId() {
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo != null) {
            return videoInfo.getCustomerId();
        }
        return null;
    }

    protected PlayInfoList getPlayInfoList() {
        if (mMediaListInfo != null) {
            return mMediaListInfo.getPlayInfoList();
        }
        return null;
    }

    /**
     * Reads the client rand stored on the media list result, not mClientRand, so it is null until
     * the media list request has succeeded.
     */
    protected String getClientRand() {
        if (mMediaListInfo != null) {
            return mMediaListInfo.getClientRand();
        }
        return null;
    }

    /**
     * Builds a fresh AliyunMediaInfo on each call from whatever has been fetched so far: qualities
     * and duration from the media list, title, status, id and cover from the video info.
     */
    @Override
    public AliyunMediaInfo getAliyunMediaInfo() {
        AliyunMediaInfo mediaInfo = new AliyunMediaInfo();
        PlayInfoList playInfoList = getPlayInfoList();
        if (playInfoList != null) {
            List<PlayInfo> playInfos = playInfoList.getPlayInfos();
            int duration = 0;
            if (playInfos != null) {
                // Each PlayInfo adds one quality label with its size; duration is overwritten on
                // each pass, so the last entry's value is kept, e.g. durations 10 then 12 give 12,
                // and an empty list leaves 0.
                QualityChooser qualityChooser = new QualityChooser(
                        playInfoList,
                        "",
                        IQualityChooser.InfoFrom.Saas);
                for (PlayInfo playInfo : playInfos) {
                    String quality = qualityChooser.getQualityStr(playInfo);
                    VcPlayerLog.d(TAG, "quality = " + quality);
                    mediaInfo.addQuality(quality, playInfo.getSize());
                    duration = playInfo.getDuration();
                }
            }
            mediaInfo.setDuration(duration);
        }
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo != null) {
            mediaInfo.setTitle(videoInfo.getTitle());
            mediaInfo.setStatus(videoInfo.getStatus());
            mediaInfo.setVideoId(videoInfo.getVideoId());
            mediaInfo.setPostUrl(videoInfo.getCoverURL());
        }
        return mediaInfo;
    }

    @Override
    protected boolean hasSource() {
        return mDataSource != null;
    }

    @Override
    public void request() {
        // The media list request runs only from this success callback, because it needs the
        // credentials the play info step stores in mVideoPlayInfo.
        requestPlayInfo(mContextWeak.get(), new OnFlowResultListener() {

            @Override
            public void onFail(int errorCode, String errorMsg, String requestId) {
                if (mOutFlowListener != null) {
                    mOutFlowListener.onFail(errorCode, errorMsg, requestId);
                }
            }

            @Override
            public void onSuccess(String requestId) {
                requestMediaInfo();
            }
        });
    }

    @Override
    public void stopInner() {
        // Only the media list request can be stopped here, since it is the only request kept in a
        // field.
        if (mediaListRequest != null) {
            mediaListRequest.stop();
        }
    }

    protected void requestPlayInfo(Context context, final OnFlowResultListener callback) {
        // Checked before sending, so a stopped flow reports failure with code -1 and an empty
        // message and request id instead of starting a request.
        if (wantStop) {
            VcPlayerLog.e(TAG, "VideoPlayInfoRequest fail : stop..");
            if (callback != null) {
                callback.onFail(-1, "", "");
            }
            return;
        }
        BaseRequest videoPlayInfoRequest = new GetVideoPlayInfoRequest(
                context, mDataSource, new BaseRequest.OnRequestListener<VideoPlayInfo>() {
            @Override
            public void onSuccess(VideoPlayInfo info, String requestId) {
                DataSourceFlow.this.mVideoPlayInfo = info;
                if (callback != null) {
                    callback.onSuccess(requestId);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg, String requestId) {
                VcPlayerLog.e(TAG, "VideoPlayInfoRequest fail : code = " + errorCode + ", msg = " + errorMsg);
                if (callback != null) {
                    callback.onFail(errorCode, errorMsg, requestId);
                }
            }
        });
        videoPlayInfoRequest.setRuninThread(isRunAsync());
        videoPlayInfoRequest.get();

    }

    /**
     * Forwards the media list outcome straight to the outer listener, which completes the whole
     * request chain.
     */
    private void requestMediaInfo() {
        requestMediaInfo(mContextWeak.get(), new OnFlowResultListener() {
            @Override
            public void onFail(int errorCode, String errorMsg, String requestId) {
                if (mOutFlowListener != null) {
                    mOutFlowListener.onFail(errorCode, errorMsg, requestId);
                }
            }

            @Override
            public void onSuccess(String requestId) {
                if (mOutFlowListener != null) {
                    mOutFlowListener.onSuccess(requestId);
                }
            }
        });
    }

    protected void requestMediaInfo(Context context, final OnFlowResultListener callback) {
        if (wantStop) {
            VcPlayerLog.e(TAG, "MediaInfoRequest fail : stop..");
            if (callback != null) {
                callback.onFail(-1, "", "");
            }
            return;
        }
        // These values come from mVideoPlayInfo, so they are null if the play info step did not
        // succeed; videoId falls back to the data source's id.
        String region = getRegion();
        String accessKeyId = getAccessKeyId();
        String accessKeySecret = getAccessKeySecret();
        String authInfo = getAuthInfo();
        String securityToken = getSecurityToken();
        String playDomain = getPlayDomain();
        String videoId = getVideoId();

        // A new client rand is drawn for each request and kept in mClientRand; its encrypted form
        // is sent with the request, and the plain value is attached to the result on success,
        // where getClientRand and getQualityChooser read it.
        mClientRand = TBMPlayer.getClientRand();
        GetPlayInfoRequest mediaInfoRequest = new GetPlayInfoRequest(
                context, region, videoId, authInfo, accessKeyId, accessKeySecret,
                securityToken, playDomain,
                TBMPlayer.getEncryptRand(mClientRand),
                new BaseRequest.OnRequestListener<MediaListInfo>() {
            @Override
            public void onSuccess(MediaListInfo mediaListInfo, String requestId) {
                VcPlayerLog.e(TAG, "MediaInfoRequest onSuccess : mediaListInfo = " + mediaListInfo);
                DataSourceFlow.this.mMediaListInfo = mediaListInfo;
                DataSourceFlow.this.mMediaListInfo.setClientRand(mClientRand);
                if (callback != null) {
                    callback.onSuccess(requestId);
                }
            }
            @Override
            public void onFail(int errorCode, String errorMsg, String requestId) {
                VcPlayerLog.e(TAG, "MediaInfoRequest fail : code = " + errorCode + ", msg = " + errorMsg);
                if (callback != null) {
                    callback.onFail(errorCode, errorMsg, requestId);
                }
            }
        });
        // Stored before get() is called so stopInner can reach the request while it is running.
        mediaListRequest = mediaInfoRequest;
        mediaInfoRequest.setRuninThread(isRunAsync());
        mediaInfoRequest.get();
    }

    /**
     * These credential getters read from the SaasPlayInfo in mVideoPlayInfo and return null until
     * the play info request has succeeded; being protected and non-final, a subclass may override
     * them, which changes what requestMediaInfo sends.
     */
    protected String getAccessKeySecret() {
        SaasPlayInfo playInfo = getPlayInfo();
        if (playInfo != null) {
            return playInfo.getAccessKeySecret();
        }
        return null;
    }

    protected String getAccessKeyId() {
        SaasPlayInfo playInfo = getPlayInfo();
        if (playInfo != null) {
            return playInfo.getAccessKeyId();
        }
        return null;
    }

    protected String getRegion() {
        SaasPlayInfo playInfo = getPlayInfo();
        if (playInfo != null) {
            return playInfo.getRegion();
        }
        return null;
    }

    protected String getPlayDomain() {
        SaasPlayInfo playInfo = getPlayInfo();
        if (playInfo != null) {
            return playInfo.getPlayDomain();
        }
        return null;
    }

    protected String getAuthInfo() {
        SaasPlayInfo playInfo = getPlayInfo();
        if (playInfo != null) {
            return playInfo.getAuthInfo();
        }
        return null;
    }

    protected String getSecurityToken() {
        SaasPlayInfo playInfo = getPlayInfo();
        if (playInfo != null) {
            return playInfo.getSecurityToken();
        }
        return null;
    }

    /**
     * Starts from an empty string, takes the data source's id when a source is set, and lets the
     * id returned by the play info request win once it exists.
     */
    public String getVideoId() {
        String videoId = "";
        if (mDataSource != null) {
            videoId = mDataSource.getVideoId();
        }
        if (mVideoPlayInfo != null) {
            VideoInfo videoInfo = getVideoInfo();
            if (videoInfo != null) {
                videoId = videoInfo.getVideoId();
            }
        }
        return videoId;
    }

    @Override
    public String getSourceSetQuality() {
        if (mDataSource != null) {
            return mDataSource.getQuality();
        }
        return null;
    }

    /**
     * Builds a new chooser on each call from the current media list and client rand, both null
     * before the media list request has succeeded.
     */
    @Override
    public QualityChooser getQualityChooser() {
        PlayInfoList playInfoList = getPlayInfoList();
        String clientRand = getClientRand();
        VcPlayerLog.w("lfj1022", "getQualityChooser = otherFlow");
        return new QualityChooser(playInfoList, clientRand);
    }
}
