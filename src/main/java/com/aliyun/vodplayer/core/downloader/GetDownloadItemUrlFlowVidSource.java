/*
 * Resolves one download item for a vid source by matching it against what the server offers.
 * prepare() runs a BaseFlow for the source. On success the flow's media info and quality chooser
 * are stored in fields, and generateDownloadItem searches for a play info whose format, encryption
 * flag and quality string all equal those of the requested AliyunDownloadMediaInfo. The first
 * match becomes a DownloadMediaInfo carrying URL, key, circle count and a new outer record
 * restored from the local cache; no match reports ALIVC_ERR_DOWNLOAD_NO_MATCH. stop() sets a flag
 * that keeps later prepare() calls from starting and stops a flow already created.
 */
package com.aliyun.vodplayer.core.downloader;

import android.content.Context;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.TBMPlayer;
import com.aliyun.vodplayer.core.QualityChooser;
import com.aliyun.vodplayer.core.downloader.bean.DownloadMediaInfo;
import com.aliyun.vodplayer.core.quality.IQualityChooser;
import com.aliyun.vodplayer.core.requestflow.BaseFlow;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfo;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.AliyunVidSource;

import java.lang.ref.WeakReference;
import java.util.List;

public class GetDownloadItemUrlFlowVidSource {
    private OnPrepareStartResultListener onPrepareResultListener;
    /**
     * Null until the flow succeeds; getTargetDownloadInfo reads it for cover, title and vid.
     */
    private AliyunMediaInfo mAliyunMediaInfo;
    /**
     * Holds the application context weakly, so get() may return null if that context is gone.
     */
    private WeakReference<Context> mContextWeak;
    private QualityChooser mQualityChooser;
    private AliyunVidSource mVidSource;
    private BaseFlow baseFlow;
    /**
     * Checked only at the start of prepare(), so setting it later does not undo a flow that has
     * already started.
     */
    private boolean wantStop = false;
    /**
     * The requested item; its format, encryption flag and quality are the match criteria, and it
     * is not modified here.
     */
    private AliyunDownloadMediaInfo downloadMediaInfo;
    private IQualityChooser.ChoosePriority mChoosePriority;

    /**
     * The context must be non-null, because getApplicationContext() is called on it before
     * anything else.
     */
    public GetDownloadItemUrlFlowVidSource(Context context, AliyunVidSource vidSource,
            AliyunDownloadMediaInfo aliyunMediaInfo) {
        this.mContextWeak = new WeakReference<Context>(context.getApplicationContext());
        this.mVidSource = vidSource;
        mChoosePriority = IQualityChooser.ChoosePriority.EncryptionNormal;
        downloadMediaInfo = aliyunMediaInfo;
    }

    /**
     * The listener is called here without a null check, so it must be set before prepare() reaches
     * a successful flow.
     */
    private void generateDownloadItem(String requestBody) {
        DownloadMediaInfo mediaInfo = getTargetDownloadInfo();
        if (mediaInfo == null) {
            AliyunErrorCode errorCode = AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_MATCH;
            onPrepareResultListener.onFail(errorCode.getCode(),
                    errorCode.getDescription(mContextWeak.get()), requestBody);
            return;
        }
        onPrepareResultListener.onSuccess(mediaInfo);
    }

    /**
     * Returns only the first match, in the chooser's list order. For example, a request for format
     * mp4, encrypted 1 and quality HD skips an m3u8 entry, then an unencrypted mp4, then an
     * encrypted mp4 whose quality string differs, and takes the first entry that passes all three
     * checks.
     */
    private DownloadMediaInfo getTargetDownloadInfo() {
        List<PlayInfo> playInfos = mQualityChooser.getDownloadPlayInfo(mChoosePriority);
        if (playInfos == null || playInfos.isEmpty()) {
            return null;
        }

        for (PlayInfo playInfo : playInfos) {
            if (!playInfo.getFormat().equals(downloadMediaInfo.getFormat())) {
                continue;
            }
            // The stored flag is an int; only 1 counts as encrypted, and any other value compares
            // as unencrypted.
            boolean encryp = downloadMediaInfo.isEncripted() == 1 ? true : false;
            if (playInfo.isEncryption() != encryp) {
                continue;
            }
            // Quality is compared through the chooser's string, the same conversion used to fill
            // the outer record below, so a restored item matches its own earlier record.
            if (!mQualityChooser.getQualityStr(playInfo)
                                .equals(downloadMediaInfo.getQuality())) {
                continue;
            }
            String rand = playInfo.getRand();
            String plainText = playInfo.getPlainText();
            String clientRand = mQualityChooser.getClientRand();
            String key = TBMPlayer.getKey(clientRand, rand, plainText);
            // The circle count uses the same two rand values as the key, but passes an empty
            // string where the key call passes the plain text.
            int circle = TBMPlayer.getCircleCount(clientRand, rand, "");
            DownloadMediaInfo mediaInfo = new DownloadMediaInfo();
            mediaInfo.setCircleCount(circle);
            mediaInfo.setKey(key);
            mediaInfo.setDownloadUrl(playInfo.getURL());
            mediaInfo.setDownloadType(playInfo.getDownloadType());
            mediaInfo.setEncryptionType(playInfo.getEncryptionType());

            // The new record starts as Prepare with zero progress; the cache fill below may
            // replace these values with saved state.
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
            aliyunMediaInfo.setSavePath(DownloadUtils.createSavePath(aliyunMediaInfo, mContextWeak.get()));
            // Cached state is applied last, after the save path and every default above are set.
            DownloadUtils.fillDownloadInfoFromCache(aliyunMediaInfo, mContextWeak.get());

            mediaInfo.setOutMediaInfo(aliyunMediaInfo);
            return mediaInfo;
        }
        return null;
    }

    public void prepare() {
        if (wantStop) {
            return;
        }
        baseFlow = BaseFlow.create(mContextWeak.get(),mVidSource);
        baseFlow.setOnFlowResultListener(new BaseFlow.OnFlowResultListener() {

            @Override
            public void onFail(int code, String msg, String requestBody) {
                // Failures are dropped when no listener is set.
                if (onPrepareResultListener != null) {
                    onPrepareResultListener.onFail(code, msg, requestBody);
                }
            }

            @Override
            public void onSuccess(String requestBody) {
                // Both fields must be assigned before generateDownloadItem, because
                // getTargetDownloadInfo reads them.
                mAliyunMediaInfo = baseFlow.getAliyunMediaInfo();
                mQualityChooser = baseFlow.getQualityChooser();
                generateDownloadItem(requestBody);
            }
        });
        // This class always runs its flow with async off; it has no async variant.
        baseFlow.setRunAsync(false);
        baseFlow.request();
    }

    public interface OnPrepareStartResultListener {
        /**
         * 准备下载成功回调
         *
         * @param downloadMediaInfo 待下载媒体信息类
         */
        void onSuccess(DownloadMediaInfo downloadMediaInfo);

        /**
         * 准备下载失败回调
         *
         * @param code        错误码
         * @param msg         错误描述信息
         * @param requestBody http返回的json包
         */
        void onFail(int code, String msg, String requestBody);
    }

    /**
     * 设置等待下载任务准备结果回调监听器
     */
    public void setOnPrepareResultListener(OnPrepareStartResultListener onPrepareResultListener) {
        this.onPrepareResultListener = onPrepareResultListener;
    }

    public void stop(){
        wantStop = true;
        // baseFlow is null if prepare() never ran or returned early, so only the flag is set.
        if (baseFlow != null){
            baseFlow.stop();
        }
    }
}
