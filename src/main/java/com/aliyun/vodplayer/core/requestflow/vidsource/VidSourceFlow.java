/*
 * Turns a vid-based source into playable media info through a two-step chain. request() first
 * calls requestPlayInfo, which in this class succeeds at once, and then requestMediaInfo sends a
 * GetMediaInfoRequest and stores the reply in mMediaListInfo. The outcome of the chain, success or
 * failure, is forwarded to mOutFlowListener. The getters read the stored media list, so before a
 * successful request they give results with no qualities and a null play-info list or client rand.
 * stopInner stops the request currently in flight.
 */
package com.aliyun.vodplayer.core.requestflow.vidsource;

import android.content.Context;
import android.text.TextUtils;

import com.alivc.player.TBMPlayer;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.core.QualityChooser;
import com.aliyun.vodplayer.core.quality.IQualityChooser;
import com.aliyun.vodplayer.core.requestflow.BaseFlow;
import com.aliyun.vodplayer.core.requestflow.datasource.saasrequest.bean.VideoInfo;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.GetMediaInfoRequest;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.MediaListInfo;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfo;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfoList;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.AliyunVidSource;
import com.aliyun.vodplayer.utils.BaseRequest;

import java.lang.ref.WeakReference;
import java.util.List;

public class VidSourceFlow extends BaseFlow {
    /**
     * A weak reference, so the flow does not keep the Context alive. get() may return null, and
     * that null is passed straight on to the requests.
     */
    private WeakReference<Context> mContextWeak;
    private AliyunVidSource mVidSource;
    /**
     * Kept so stopInner can stop it. It is replaced on every requestMediaInfo call.
     */
    private GetMediaInfoRequest mediaListRequest = null;

    /**
     * Set anew on each media request. Only its encrypted form is sent, and the plain value is
     * attached to the stored result.
     */
    protected String mClientRand;
    protected MediaListInfo mMediaListInfo;

    public VidSourceFlow(Context context, AliyunVidSource vidSource) {
        mContextWeak = new WeakReference<Context>(context);
        mVidSource = vidSource;
    }

    private VideoInfo getVideoInfo() {
        return VideoInfo.getInfoFromVidSource(mVidSource);
    }

    private void requestMediaInfo() {
        // Passes the media request's outcome straight on to the outer listener, guarding against a
        // null listener.
        requestMediaInfo(mContextWeak.get(), new OnFlowResultListener() {

            @Override
            public void onSuccess(String type) {
                // 到了这里已经拿到了完整的信息，可以通知成功了
                if (mOutFlowListener != null){
                    mOutFlowListener.onSuccess(type);
                }
            }

            @Override
            public void onFail(int errorCode, String msg, String type) {
                if (mOutFlowListener != null){
                    mOutFlowListener.onFail(errorCode, msg, type);
                }
            }
        });
    }

    public AliyunMediaInfo getAliyunMediaInfo() {
        AliyunMediaInfo mediaInfo = new AliyunMediaInfo();
        PlayInfoList playinfoList = getPlayInfoList();
        int duration = 0;
        if (playinfoList != null) {
            List<PlayInfo> playinfos = playinfoList.getPlayInfos();
            if (playinfos != null) {
                // Built with an empty client rand. Only getQualityStr is called on it here, to
                // label each play info.
                QualityChooser qualityChooser = new QualityChooser(playinfoList, "", IQualityChooser.InfoFrom.Mts);
                for (PlayInfo playInfo : playinfos) {
                    String quality = qualityChooser.getQualityStr(playInfo);
                    VcPlayerLog.d("VidSourceFlow", "quality = " + quality);
                    // Play infos that get no quality label are left out of the quality list.
                    if (!TextUtils.isEmpty(quality)){
                        mediaInfo.addQuality(quality, playInfo.getSize());
                    }
                    // Overwritten on each pass, so the last entry wins. For example, durations 120
                    // then 121 give 121.
                    duration = playInfo.getDuration();
                }
            }
            // Duration is set only when a play-info list exists. An empty list sets it to 0.
            mediaInfo.setDuration(duration);
        }

        // Title, status, id and cover come from the vid source itself, not from the media
        // response.
        VideoInfo videoInfo = getVideoInfo();
        if (videoInfo != null) {
            mediaInfo.setTitle(videoInfo.getTitle());
            mediaInfo.setStatus(videoInfo.getStatus());
            mediaInfo.setVideoId(videoInfo.getVideoId());
            mediaInfo.setPostUrl(videoInfo.getCoverURL());
        }

        return mediaInfo;
    }

    protected String getClientRand() {
        if (mMediaListInfo != null) {
            return mMediaListInfo.getClientRand();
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
     * Unlike getAliyunMediaInfo, this uses the real client rand saved with the media list. Both
     * arguments are null before the request succeeds.
     */
    public QualityChooser getQualityChooser() {
        PlayInfoList playinfoList = getPlayInfoList();
        String clientRand = getClientRand();
        VcPlayerLog.w("lfj1022", "getQualityChooser = VidSourceFlow");
        return new QualityChooser(playinfoList, clientRand, IQualityChooser.InfoFrom.Mts);
    }

    public String getSourceSetQuality() {
        if (mVidSource != null) {
            return mVidSource.getQuality();
        }
        return null;
    }

    /**
     * This source type never has a custom id.
     */
    public String getCustomId() {
        return null;
    }

    @Override
    protected boolean hasSource() {
        return mVidSource != null;
    }

    /**
     * Reads mVidSource without a null check, so it needs a non-null source.
     */
    public boolean isForceQuality() {
        return mVidSource.isFourceQuality();
    }

    @Override
    public void request() {
        // Play info must succeed before media info is requested. A failure here ends the chain
        // without a media request.
        requestPlayInfo(mContextWeak.get(), new OnFlowResultListener() {
            @Override
            public void onSuccess(String type) {
                requestMediaInfo();
            }

            @Override
            public void onFail(int errorCode, String msg, String type) {
                if (mOutFlowListener != null){
                    mOutFlowListener.onFail(errorCode, msg, type);
                }
            }
        });
    }

    /**
     * A hook a subclass can override. Here it reports success at once with an empty type, so
     * request() goes straight to the media request.
     */
    protected void requestPlayInfo(Context context, final OnFlowResultListener resultListener){
        if (resultListener != null){
            resultListener.onSuccess("");
        }
    }

    @Override
    protected void stopInner() {
        if (mediaListRequest != null) {
            mediaListRequest.stop();
        }
    }

    protected void requestMediaInfo(Context context, final OnFlowResultListener resultListener) {
        // Once a stop has been asked for, fails with -1 and empty strings without sending
        // anything.
        if (wantStop) {
            VcPlayerLog.e("VidSourceFlow", " fail : stop..");
            if (resultListener != null){
                resultListener.onFail(-1,"","");
            }
            return;
        }
        AliyunVidSource source = mVidSource;
        String region = source.getDomainRegion();
        String akId = source.getAcId();
        String akKey = source.getAcKey();
        String authInfo = source.getAuthInfo();
        String accessToken = source.getStsToken();
        String domain = source.getDomain();
        String vid = source.getVid();
        String uriToken = source.getHlsUriToken();
        // A fresh client rand on each call. The server gets the encrypted value, while the plain
        // one is kept for later decryption-related use by the quality chooser.
        mClientRand = TBMPlayer.getClientRand();
        String encryptRand = TBMPlayer.getEncryptRand(mClientRand);

        mediaListRequest = new GetMediaInfoRequest(context,
                region, vid, authInfo, akId, akKey, accessToken, domain, encryptRand, uriToken,
                new BaseRequest.OnRequestListener<MediaListInfo>() {

                    @Override
                    public void onSuccess(MediaListInfo mediaListInfo, String requestId) {
                        // Stored before the listener is notified, so the getters already see the
                        // new data inside the success callback.
                        mMediaListInfo = mediaListInfo;
                        mMediaListInfo.setClientRand(mClientRand);
                        if (resultListener != null){
                            resultListener.onSuccess(requestId);
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String msg, String requestId) {
                        if (resultListener != null){
                            resultListener.onFail(errorCode, msg, requestId);
                        }
                    }
                });
        // Runs in its own thread or inline, following the flow's async setting.
        mediaListRequest.setRuninThread(isRunAsync());
        mediaListRequest.get();
    }
}
