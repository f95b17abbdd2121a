/*
 * Prepares every downloadable item for a play-auth source in two chained requests. The play auth
 * is parsed into credentials, and a video-config request reads the download mode. Only when the
 * mode is not "off" is a BaseFlow run to fetch play infos. Each play info from the quality chooser
 * becomes a DownloadMediaInfo whose outer record is restored from cache, and those outer records
 * go to onSuccess. An unparseable play auth, mode "off", or no items at all reports an error code
 * instead. prepare() and prepareAsync() differ only in the async flag passed to both requests.
 */
package com.aliyun.vodplayer.core.downloader;

import android.content.Context;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.TBMPlayer;
import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.core.QualityChooser;
import com.aliyun.vodplayer.core.downloader.bean.DownloadMediaInfo;
import com.aliyun.vodplayer.core.downloader.bean.VideoConfig;
import com.aliyun.vodplayer.core.downloader.request.GetVideoConfigRequest;
import com.aliyun.vodplayer.core.quality.IQualityChooser;
import com.aliyun.vodplayer.core.requestflow.BaseFlow;
import com.aliyun.vodplayer.core.requestflow.authinfo.bean.AuthPlayInfo;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfo;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.utils.BaseRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * PlayAuth准备下载流程
 */

public class PrepareDownloadItemsFlowPlayAuth extends BasePrepareDownloadItemsFlow {
    private AliyunMediaInfo mAliyunMediaInfo;
    private QualityChooser mQualityChooser;
    /**
     * Set from the video-config response before the media-info flow starts.
     */
    private String downloadMode = null;
    /**
     * Null until the config response names on-encryption or on-normal; it is passed to
     * getDownloadPlayInfo afterwards.
     */
    private IQualityChooser.ChoosePriority choosePriority;
    private AliyunPlayAuth mPlayAuth;

    PrepareDownloadItemsFlowPlayAuth(Context context, AliyunPlayAuth playAuth) {
        super(context);
        mPlayAuth = playAuth;
    }

    /**
     * Records whose outer info is null are dropped. If nothing is left, NO_MATCH is reported
     * instead of an empty success, and the listener is called here without a null check.
     */
    private void generateDownloadItems(String requestBody) {
        List<DownloadMediaInfo> downloadMediaInfos = getDownloadInfos();
        List<AliyunDownloadMediaInfo> aliyunDownloadMediaInfos = new ArrayList<>();
        if (downloadMediaInfos != null && !downloadMediaInfos.isEmpty()) {
            for (DownloadMediaInfo downloadInfo : downloadMediaInfos) {
                AliyunDownloadMediaInfo aliyunDownloadMediaInfo = downloadInfo.getOutMediaInfo();
                if (aliyunDownloadMediaInfo != null) {
                    aliyunDownloadMediaInfos.add(aliyunDownloadMediaInfo);
                }
            }
        }

        if (aliyunDownloadMediaInfos.isEmpty()) {
            AliyunErrorCode errorCode = AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_MATCH;
            onPrepareResultListener.onFail(errorCode.getCode(),
                    errorCode.getDescription(mContextWeak.get()), requestBody);
            return;
        }
        onPrepareResultListener.onSuccess(aliyunDownloadMediaInfos);
    }

    /**
     * Unlike the vid-source flow, no format, encryption or quality filter is applied, so every
     * play info the chooser returns becomes an item.
     */
    private List<DownloadMediaInfo> getDownloadInfos() {
        List<PlayInfo> playInfos = mQualityChooser.getDownloadPlayInfo(choosePriority);
        if (playInfos == null || playInfos.isEmpty()) {
            return null;
        }
        List<DownloadMediaInfo> downloadMediaInfos = new ArrayList<>();
        for (PlayInfo playInfo : playInfos) {
            String rand = playInfo.getRand();
            String plainText = playInfo.getPlainText();
            String clientRand = mQualityChooser.getClientRand();
            String key = TBMPlayer.getKey(clientRand, rand, plainText);
            // The circle count uses the same rand values as the key, but passes an empty string in
            // place of the plain text.
            int circle = TBMPlayer.getCircleCount(clientRand, rand, "");
            DownloadMediaInfo mediaInfo = new DownloadMediaInfo();
            mediaInfo.setCircleCount(circle);
            mediaInfo.setKey(key);
            mediaInfo.setDownloadUrl(playInfo.getURL());

            AliyunDownloadMediaInfo aliyunMediaInfo = new AliyunDownloadMediaInfo();
            aliyunMediaInfo.setStatus(AliyunDownloadMediaInfo.Status.Prepare);
            aliyunMediaInfo.setProgress(0);
            aliyunMediaInfo.setQuality(mQualityChooser.getQualityStr(playInfo));
            aliyunMediaInfo.setFormat(playInfo.getFormat());
            aliyunMediaInfo.setDuration(playInfo.getDuration());
            aliyunMediaInfo.setSize(playInfo.getSize());
            aliyunMediaInfo.setEncripted(playInfo.isEncryption() ? 1 : 0);
            aliyunMediaInfo.setCoverUrl(mAliyunMediaInfo.getPostUrl());
            aliyunMediaInfo.setTitle(mAliyunMediaInfo.getTitle());
            aliyunMediaInfo.setVid(mAliyunMediaInfo.getVideoId());
            // The save path is set before the cache fill below, which runs after every default in
            // this record is set.
            aliyunMediaInfo.setSavePath(DownloadUtils.createSavePath(aliyunMediaInfo, mContextWeak.get()));
            VcPlayerLog.d("aa","downloadNetFlow ..title = " + aliyunMediaInfo.getTitle());

            DownloadUtils.fillDownloadInfoFromCache(aliyunMediaInfo, mContextWeak.get());
            mediaInfo.setOutMediaInfo(aliyunMediaInfo);
            downloadMediaInfos.add(mediaInfo);
        }
        return downloadMediaInfos;
    }

    private void prepareActrual(boolean runAsync) {
        // When parsing fails, no request is sent; the error carries an empty request body because
        // no response exists.
        AuthPlayInfo authPlayInfo = AuthPlayInfo.getAuthPlayInfo(mPlayAuth);
        if (authPlayInfo == null) {
            if (onPrepareResultListener != null) {
                Context appContext = mContextWeak.get();
                AliyunErrorCode errorCode = AliyunErrorCode.ALIVC_ERROR_PLAYAUTH_PARSE_FAILED;
                onPrepareResultListener.onFail(errorCode.getCode(),
                        errorCode.getDescription(appContext), "");
            }
            return;
        }
        requestVideoConfig(authPlayInfo, runAsync);
    }

    private void requestDownloadMediaInfo(boolean runAsync) {
        // The flow is kept only in this local variable, which the listener below captures to read
        // its results, so this class cannot stop it later.
        BaseFlow baseFlow = BaseFlow.create(mContextWeak.get(),mPlayAuth);
        baseFlow.setOnFlowResultListener(new BaseFlow.OnFlowResultListener() {

            @Override
            public void onFail(int code, String msg, String requestBody) {
                if (onPrepareResultListener != null) {
                    onPrepareResultListener.onFail(code, msg, requestBody);
                }
            }

            @Override
            public void onSuccess(String requestBody) {
                // Both fields must be assigned before generateDownloadItems, because
                // getDownloadInfos reads them.
                mAliyunMediaInfo = baseFlow.getAliyunMediaInfo();
                mQualityChooser = baseFlow.getQualityChooser();
                generateDownloadItems(requestBody);
            }
        });
        baseFlow.setRunAsync(runAsync);
        baseFlow.request();
    }

    /**
     * Sends the parsed credentials and the play auth's video id; the config result decides whether
     * the second request runs at all.
     */
    private void requestVideoConfig(AuthPlayInfo authPlayInfo, boolean runAsync) {
        BaseRequest baseRequest = new GetVideoConfigRequest(mContextWeak.get(),
                authPlayInfo.getAuthInfo(), authPlayInfo.getAccessKeyId(),
                authPlayInfo.getAccessKeySecret(), authPlayInfo.getRegion(), authPlayInfo
                .getSecurityToken(), mPlayAuth.getVideoId(), new BaseRequest.OnRequestListener<VideoConfig>() {
            @Override
            public void onFail(int errorCode, String errorMsg, String requestBody) {
                if (onPrepareResultListener != null) {
                    onPrepareResultListener.onFail(errorCode, errorMsg, requestBody);
                }
            }

            @Override
            public void onSuccess(VideoConfig result, String requestBody) {
                downloadMode = result.getDownloadMode();
                VcPlayerLog.d("downloadMode", " downloadMode = " + downloadMode);
                // 为下载做准备
                if (downloadMode.equals("off")) {
                    // 不能下载
                    if (onPrepareResultListener != null) {
                        // Mode off ends the chain with a no-permission error, and no media-info
                        // request is made.
                        Context appContext = mContextWeak.get();
                        AliyunErrorCode errorCode = AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_PERMISSION;
                        onPrepareResultListener.onFail(errorCode.getCode(),
                                errorCode.getDescription(appContext), requestBody);
                    }
                    return;
                }
                // Both allowed modes map to the same priority. Any other value that is not off
                // leaves choosePriority unchanged and still continues.
                if (downloadMode.equals("on-encryption") || downloadMode.equals("on-normal")) {
                    // 可以下载
                    choosePriority = IQualityChooser.ChoosePriority.EncryptionNormal;
                }
                // The mode is handed to TBMPlayer before the media-info flow starts, so it is
                // already set when getDownloadInfos later calls TBMPlayer for keys.
                TBMPlayer.setDownloadMode(downloadMode);
                requestDownloadMediaInfo(runAsync);
            }
        });
        // The same flag controls both requests, so prepare() runs the entire chain with async off,
        // and prepareAsync() runs it with async on.
        baseRequest.setRuninThread(runAsync);
        baseRequest.get();
    }

    @Override
    public void prepare() {
        prepareActrual(false);
    }

    @Override
    public void prepareAsync() {
        prepareActrual(true);
    }
}
