/*
 * Resolves a play-auth source in two steps. request() first decodes the base64 play-auth string
 * into an AuthPlayInfo (requestPlayInfo). On success it calls requestMediaInfo, which sends a
 * GetPlayInfoRequest built from the decoded credentials and an encrypted client random, then
 * stores the returned MediaListInfo. Both outcomes travel through mOutFlowListener to the caller's
 * listener. The getters read whatever state these steps have filled so far and return null or
 * default values before then. stop() cancels the pending network request.
 */
package com.aliyun.vodplayer.core.requestflow.authinfo;

import android.content.Context;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.TBMPlayer;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.core.QualityChooser;
import com.aliyun.vodplayer.core.quality.IQualityChooser;
import com.aliyun.vodplayer.core.requestflow.BaseFlow;
import com.aliyun.vodplayer.core.requestflow.authinfo.bean.AuthPlayInfo;
import com.aliyun.vodplayer.core.requestflow.authinfo.bean.VideoMetaInfo;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.GetPlayInfoRequest;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.MediaListInfo;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfo;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfoList;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.VideoBase;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.utils.BaseRequest;
import com.aliyun.vodplayer.utils.EncodeUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流程接口请求类
 */

public class AuthInfoFlow extends BaseFlow {

    private static final String TAG = AuthInfoFlow.class.getSimpleName();
    /**
     * Held weakly, so get() may return null once the context is collected. That null is then
     * handed to the requests and error descriptions.
     */
    private WeakReference<Context> mContextWeak;
    /**
     * Filled by requestPlayInfo. requestMediaInfo needs it to be non-null.
     */
    private AuthPlayInfo mAuthPlayInfo;
    private AliyunPlayAuth mAliyunPlayAuth;
    private GetPlayInfoRequest mediaListRequest = null;
    /**
     * Filled only when the network request succeeds. Until then the play list, client random,
     * video base and forced quality fall back to null or false.
     */
    protected MediaListInfo mMediaListInfo;
    /**
     * A new value is generated on every requestMediaInfo call. It is copied onto mMediaListInfo
     * when the response arrives.
     */
    protected String mClientRand;

    public AuthInfoFlow(Context aContext, AliyunPlayAuth playAuth) {
        this.mContextWeak = new WeakReference<>(aContext);
        this.mAliyunPlayAuth = playAuth;

    }

    /**
     * 
     * @return VideoBase if mMediaListInfo exist
     */
    private VideoBase getVideoBase(){
        VideoBase videoBase = null;

        if ( mMediaListInfo!=null ){
            videoBase = mMediaListInfo.getVideoBase();
        }
        
        return videoBase;
    }

    private VideoMetaInfo getVideoMetaInfo(){
        VideoMetaInfo videoMetaInfo = null;

        if ( mAuthPlayInfo!=null ){
            videoMetaInfo = mAuthPlayInfo.getVideoMeta();
        }

        return videoMetaInfo;
    }

    private void requestMediaInfo() {
        // The results are forwarded to mOutFlowListener, so the stop check in the base relay
        // applies to the final outcome.
        requestMediaInfo(mContextWeak.get(), new OnFlowResultListener() {

            @Override
            public void onSuccess(String from) {
                if (mOutFlowListener!=null) {
                    mOutFlowListener.onSuccess(from);
                }
            }

            @Override
            public void onFail(int errorCode, String device, String message) {
                if (mOutFlowListener!=null) {
                    mOutFlowListener.onFail(errorCode, device, message);
                }
            }
        });
    }

    @Override
    public AliyunMediaInfo getAliyunMediaInfo() {
        // Builds a new object on every call from the current state. It only ever returns a media
        // info object, never null.
        AliyunMediaInfo mediaInfo = new AliyunMediaInfo();

        //0 set PlayInfoList message
        PlayInfoList infoList = getPlayInfoList();
        if (infoList != null) {
            List<PlayInfo> list = infoList.getPlayInfos();
            int duration = 0;
            if(list != null){
                // This chooser is used only to name each quality. It is given an empty client
                // random and the Saas info source.
                QualityChooser chooser = new QualityChooser(infoList, "", IQualityChooser.InfoFrom.Saas);
                for (PlayInfo info : list) {
                    String quality = chooser.getQualityStr(info);
                    VcPlayerLog.d(AuthInfoFlow.TAG, "quality = "+quality);
                    mediaInfo.addQuality(quality, info.getSize());
                    // Each entry overwrites the duration, so the last one wins. For durations 120
                    // and 121, the result is 121. When the list itself is null, the duration is
                    // set to 0.
                    duration = info.getDuration();
                }
            }
            mediaInfo.setDuration(duration);
        }

        //1 set VideoBase message
        VideoBase video = getVideoBase();
        if ( video != null ){
            mediaInfo.setTitle(video.getTitle());
            mediaInfo.setStatus(video.getStatus());
            mediaInfo.setVideoId(video.getVideoId());
            mediaInfo.setPostUrl(video.getCoverURL());

            // Once the network response has supplied a VideoBase, the metadata decoded from the
            // play auth is ignored.
            return mediaInfo;
        }

        //2 set VideoMetaInfo message
        VideoMetaInfo videoMetaInfo = getVideoMetaInfo();
        if ( videoMetaInfo!=null ){
            mediaInfo.setTitle(videoMetaInfo.getTitle());
            mediaInfo.setStatus(videoMetaInfo.getStatus());
            mediaInfo.setVideoId(videoMetaInfo.getVideoId());
            mediaInfo.setPostUrl(videoMetaInfo.getCoverURL());
        }
        return mediaInfo;
    }

    protected String getClientRand() {
        String rand = null;

        if (mMediaListInfo!=null) {
            // Reads the random attached in requestMediaInfo's success callback, not the
            // mClientRand field.
            rand = mMediaListInfo.getClientRand();
        }

        return rand;
    }

    @Override
    public String getCustomId(){
        String customId = null;

        if ( mAuthPlayInfo!=null ){
            customId = mAuthPlayInfo.getCustomerId();
        }

        return customId;
    }

    protected PlayInfoList getPlayInfoList(){
        PlayInfoList infolist = null;
        VcPlayerLog.w("dev1022", "0824 mMediaListInfo  = "+mMediaListInfo);
        if (mMediaListInfo != null ) {
            infolist = mMediaListInfo.getPlayInfoList();
        }

        return infolist;
    }

    @Override
    public QualityChooser getQualityChooser() {
        QualityChooser qualityChooser =null;

        PlayInfoList playInfoList = getPlayInfoList();
        // This local hides the field and takes its value from mMediaListInfo instead.
        String mClientRand = getClientRand();
        VcPlayerLog.w("dev1022", "0824 getQualityChooser = otherFlow , playInfoList = "+playInfoList );

        // A chooser is built even when playInfoList or the random is still null.
        qualityChooser = new QualityChooser(playInfoList, mClientRand);
        return qualityChooser;
    }

    @Override
    public String getSourceSetQuality() {
        String setQuality = null;

        if ( mAliyunPlayAuth!=null ){
            setQuality = mAliyunPlayAuth.getQuality();
        }
        return setQuality;
    }

    public String getVideoId() {
        String videoId = null;

        if ( mAliyunPlayAuth!=null ){
            videoId = mAliyunPlayAuth.getVideoId();
        }

        return videoId;
    }

    @Override
    protected boolean hasSource() {
        // Checks only that a play-auth object was given, not its contents.
        return mAliyunPlayAuth!=null;
    }

    @Override
    public boolean isForceQuality() {
        boolean bRet = false;

        // Stays false until the media list has arrived, even if the source asks for a forced
        // quality.
        if ( mMediaListInfo!=null ){
            bRet = mAliyunPlayAuth.isForceQuality();
        }
        return bRet;
    }

    @Override
    public void request() {
        // The chain runs in order: decode auth, then the network request. A failure in the first
        // step skips the second and goes straight to the caller.
        requestPlayInfo(mContextWeak.get(), new OnFlowResultListener() {

            @Override
            public void onSuccess(String from) {
                requestMediaInfo();
            }

            @Override
            public void onFail(int errorCode, String device, String message) {
                if(mOutFlowListener!=null) {
                    mOutFlowListener.onFail(errorCode, device, message);
                }
            }
        });

    }

    protected void requestPlayInfo(Context context, final OnFlowResultListener listener) {
        // The play-auth string is base64-decoded into JSON. A null result from the decoder means
        // it could not be decoded.
        String playAuthStr = mAliyunPlayAuth.getPlayAuth();
        String playAuthJson = EncodeUtils.getDecodeBase64(playAuthStr);
        // the decoded play auth carries access keys and tokens, so only its presence is logged
        VcPlayerLog.d("devtrace" + TAG, "playAuthJson decoded = " + (playAuthJson != null));

        if (playAuthJson == null ) {
            listener.onFail(AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(), AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription(mContextWeak.get()), "");
        } else{
            try {
                JSONObject authInfoObj = new JSONObject(playAuthJson);
                // A null parse result is reported with the same data-error code as undecodable or
                // malformed input.
                mAuthPlayInfo = AuthPlayInfo.getInfoFromJson(authInfoObj);
                if(mAuthPlayInfo == null){
                    if (listener!=null) {
                        listener.onFail(AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(), AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription(mContextWeak.get()), "");
                    }
                }else{
                    if (listener!=null) {
                        // Success carries an empty source tag. The real tag comes later from the
                        // network request.
                        listener.onSuccess("");
                    }
                }
            } catch (JSONException je){
                // Malformed JSON also ends as ALIVC_ERR_DATA_ERROR, so callers cannot tell the
                // three failure causes apart.
                VcPlayerLog.e(TAG, "e : " + je.getMessage());
                if (listener!=null) {
                    listener.onFail(AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode(), AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getDescription(mContextWeak.get()), "");
                }
            }
        }
    }

    @Override
    protected void stopInner() {
        // If the network request has not been created yet, there is nothing to cancel. The
        // wantStop flag set by stop() still blocks requestMediaInfo later.
        if (mediaListRequest != null) {
            mediaListRequest.stop();
        }
    }

    protected void requestMediaInfo(Context context, final OnFlowResultListener listener) {
        
        // When stop() came before this step, the flow fails with code -1 without building a
        // request.
        if (wantStop) {
            VcPlayerLog.e(TAG, " fail : stop..");
            if (listener!=null) {
                listener.onFail(-1, "", "");
            }
            return;
        }
        // Relies on requestPlayInfo having succeeded first, which is the order request() enforces.
        String region = mAuthPlayInfo.getRegion();
        String accessKeyId = mAuthPlayInfo.getAccessKeyId();
        String accessKeySecret = mAuthPlayInfo.getAccessKeySecret();
        String authInfo = mAuthPlayInfo.getAuthInfo();
        String securityToken = mAuthPlayInfo.getSecurityToken();
        String domain = mAuthPlayInfo.getPlayDomain();
        String videoId = getVideoId();
        mClientRand = TBMPlayer.getClientRand();
        // Only the encrypted form of the random goes into the request. The plain value is kept for
        // the quality chooser.
        String rand= TBMPlayer.getEncryptRand(mClientRand);
        mediaListRequest = new GetPlayInfoRequest(mContextWeak.get(), region, videoId, authInfo, accessKeyId, accessKeySecret, securityToken, domain,rand, new BaseRequest.OnRequestListener<MediaListInfo>() {

            @Override
            public void onFail(int errorCode, String method, String message) {
                VcPlayerLog.e(TAG, "MediaInfoRequest fail : code = " + errorCode + ", msg = " + method);
                if (listener != null) {
                    listener.onFail(errorCode, method, message);
                }
            }

            @Override
            public void onSuccess(MediaListInfo mediaListInfo, String from) {
                VcPlayerLog.e(TAG, "MediaInfoRequest onSuccess : mediaListInfo = " + mediaListInfo);
                // The result is stored before the listener is notified, so code reacting to
                // success can already read it through the getters.
                mMediaListInfo = mediaListInfo;
                mMediaListInfo.setClientRand(mClientRand);
                if (listener != null) {
                    listener.onSuccess(from);
                }
            }

        });
        // Whether the request runs on its own thread follows isRunAsync(), which is true by
        // default.
        mediaListRequest.setRuninThread(isRunAsync());
        // Starts the request. The outcome arrives only through the callbacks above.
        mediaListRequest.get();
    }
}
