/*
 * Prepares a download from play-auth credentials on the executor thread. It asks the manager's
 * play-auth refresh callback for a fresh AliyunPlayAuth, parses it, then fetches the video config
 * to learn the download mode. It then runs GetDownloadItemUrlFlowPlayAuth, whose result goes to
 * the base class together with that mode. A failure at any step goes to onError, and wantStop
 * stops whichever request objects exist.
 */
package com.aliyun.vodplayer.core.downloader;

import android.content.Context;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.core.downloader.bean.DownloadMediaInfo;
import com.aliyun.vodplayer.core.downloader.bean.VideoConfig;
import com.aliyun.vodplayer.core.downloader.request.GetVideoConfigRequest;
import com.aliyun.vodplayer.core.quality.IQualityChooser;
import com.aliyun.vodplayer.core.requestflow.authinfo.bean.AuthPlayInfo;
import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.downloader.AliyunRefreshPlayAuthCallback;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.utils.BaseRequest;

public class DownloadThreadItemPlayAuth extends DownloadThreadItem{
    private static final String TAG = DownloadThreadItemPlayAuth.class.getSimpleName();
    
    private String downloadMode;
    private IQualityChooser.ChoosePriority choosePriority;
    GetVideoConfigRequest videoConfigRequest = null;
    GetDownloadItemUrlFlowPlayAuth getDownloadItemUrlFlow = null;
    private OnPrepareDownloadInfoListener onPrepareDownloadInfoListener;
    private AliyunPlayAuth mPlayAuth;

    public DownloadThreadItemPlayAuth(AliyunDownloadMediaInfo mediaInfo, Context context) {
        super(mediaInfo, context);
    }

    /**
     * The refresh callback is checked again because it can be cleared after the factory picked
     * this class, and a null callback is reported as a play-auth parse error. The encryption flag
     * becomes true only when isEncripted() returns 1.
     */
    void prepareDownloadInfoOnBackground(OnPrepareDownloadInfoListener onPrepareDownloadInfoListener) {
        this.onPrepareDownloadInfoListener = onPrepareDownloadInfoListener;

        AliyunDownloadManager downloadManager = AliyunDownloadManager.getInstance(mContextWeak.get());
        AliyunRefreshPlayAuthCallback authRefreshCallback = downloadManager.getAuthRefreshCallback();
        if (authRefreshCallback == null){
            onError(AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getCode(),
                    AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getDescription(mContextWeak.get()),"");
            return;
        }
        mPlayAuth = authRefreshCallback.refreshPlayAuth(outMediaInfo.getVid(),outMediaInfo.getQuality()
                ,outMediaInfo.getFormat(),outMediaInfo.getTitle(),outMediaInfo.isEncripted() == 1 ? true : false);
        AuthPlayInfo authPlayInfo = AuthPlayInfo.getAuthPlayInfo(mPlayAuth);
        if (authPlayInfo == null){
            onError(AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getCode(),
                    AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED.getDescription(mContextWeak.get()),"");
            return;
        }
        requestVideoConfig(authPlayInfo);
    }

    /**
     * Either request may still be null if the stop arrives before its step; each one that exists
     * is stopped.
     */
    void wantStop(){
        if (videoConfigRequest != null){
            videoConfigRequest.stop();
        }
        if (getDownloadItemUrlFlow != null){
            getDownloadItemUrlFlow.stop();
        }
    }
    /**
     * If the mode was neither "on-encryption" nor "on-normal", choosePriority keeps its earlier
     * value, which is null on the first pass, and is passed on as it is.
     */
    private void requestDownloadMediaInfo(IQualityChooser.ChoosePriority choosePriority) {
        if (wantStop){
            return;
        }
       getDownloadItemUrlFlow = new GetDownloadItemUrlFlowPlayAuth(mContextWeak.get(), mPlayAuth, choosePriority);
       getDownloadItemUrlFlow.setOnPrepareResultListener(new GetDownloadItemUrlFlowPlayAuth.OnPrepareStartResultListener() {
           @Override
           public void onFail(int code,String msg,String requestId) {
                onError(code,msg,requestId);
           }

           @Override
           public void onSuccess(DownloadMediaInfo info) {
               if (onPrepareDownloadInfoListener != null){
                   onPrepareDownloadInfoListener.onSuccess(info,downloadMode);
               }
           }
       });
       getDownloadItemUrlFlow.prepare();
    }

    /**
     * Access key, secret, region and token come from the parsed auth info, and the video id comes
     * from the play auth itself.
     */
    private void requestVideoConfig(AuthPlayInfo authPlayInfo) {
        if (wantStop){
            return;
        }
        videoConfigRequest = new GetVideoConfigRequest(mContextWeak.get()
                , authPlayInfo.getAuthInfo(),authPlayInfo.getAccessKeyId(),authPlayInfo.getAccessKeySecret()
                ,authPlayInfo.getRegion(),authPlayInfo.getSecurityToken()
                ,mPlayAuth.getVideoId()
                , new BaseRequest.OnRequestListener<VideoConfig>() {
            @Override
            public void onFail(int code, String msg,String requestId) {
                onError(code, msg,requestId);
            }

            @Override
            public void onSuccess(VideoConfig data, String requestId) {
                // The mode is kept in a field so the success path can hand it to the base class.
                // "off" ends preparation with a no-permission error that carries this request id.
                downloadMode = data.getDownloadMode();
                VcPlayerLog.d("downloadMode"," downloadMode = " + downloadMode);
                if (downloadMode.equals("off")) {
                    onError(AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_PERMISSION.getCode(),
                            AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_PERMISSION.getDescription(mContextWeak.get())
                            ,requestId);
                    return;
                } else if (downloadMode.equals("on-encryption") || downloadMode.equals("on-normal")) {
                    choosePriority = IQualityChooser.ChoosePriority.EncryptionNormal;
                }
                requestDownloadMediaInfo(choosePriority);

            }
        });

        videoConfigRequest.setRuninThread(false);
        videoConfigRequest.get();
    }
}
