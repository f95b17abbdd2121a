/*
 * Runs one media download as a task on the download manager's fixed-size executor.
 * startDownloadMedia marks the item Wait and submits it, run asks a subclass to prepare download
 * info on the executor thread, and startDownloadFinally gives the URL and key to an
 * AlivcMediaDownloader. Callbacks from the downloader (start, progress, m3u8 index, completion,
 * error and stop) update the shared outMediaInfo, send report events and forward to the registered
 * AliyunDownloadInfoListener. The volatile wantStop flag, raised by stopDownloadMedia, is checked
 * between stages so a stopped item gives up before the native download starts. The listener must
 * be set before the item is started, because every callback calls it directly.
 */
package com.aliyun.vodplayer.core.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.TBMPlayer;
import com.alivc.player.VcPlayerLog;
import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.vodplayer.core.downloader.bean.DownloadMediaInfo;
import com.aliyun.vodplayer.downloader.AliyunDownloadInfoListener;
import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.logreport.DownLoaderEvent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.Future;

/**
 * Subclasses decide how download info is fetched, in prepareDownloadInfoOnBackground, and how
 * their in-flight requests are cancelled, in wantStop.
 */
public abstract class DownloadThreadItem implements Runnable{
    private  static  final String TAG = DownloadThreadItem.class.getSimpleName();
    protected AliyunDownloadMediaInfo outMediaInfo;
    protected WeakReference<Context> mContextWeak;
    private AliyunDownloadInfoListener downloadStatusListener;
    private Future future;
    /**
     * Written by the thread calling stop and read on the executor thread and in main-thread posts,
     * hence volatile; only startDownloadMedia resets it to false.
     */
    protected volatile boolean wantStop = false;
    /**
     * The flag is raised before the subclass hook runs, so callbacks from requests cancelled by
     * the hook already see wantStop and return.
     */
    private void setWantStop() {
        this.wantStop = true;
        wantStop();
    }
    private AlivcMediaDownloader mediaDownloader;
    /**
     * Set by onError from a failed preparation step and reused when the native downloader later
     * reports an error.
     */
    private String lastRequestId;
    /**
     * Error path from the native downloader: sends the error report first, then marks the info
     * Error and notifies with the last stored request id.
     */
    private AlivcMediaDownloader.OnDownloadErrorListener downloadErrorListener = new AlivcMediaDownloader.OnDownloadErrorListener() {
        @Override
        public void onDownloadError(String vid, int error_code, String error_msg) {
            DownLoaderEvent.DownLoaderErrorEventArgs eventArgs = new DownLoaderEvent.DownLoaderErrorEventArgs();
            eventArgs.error_code = error_code;
            eventArgs.error_msg = error_msg;
            DownLoaderEvent.sendErrorEvent(eventArgs,mReportPublicParameter);
            final AliyunDownloadMediaInfo mediaInfo = outMediaInfo;
            if (mediaInfo != null) {
                mediaInfo.setStatus(AliyunDownloadMediaInfo.Status.Error);
                downloadStatusListener.onError(mediaInfo, error_code, error_msg,lastRequestId);
            }
        }
    };

    /**
     * Becomes true only on completion; removeDownloadMedia passes it to the remove report.
     */
    private boolean hasCompleted = false;
    private AlivcMediaDownloader.OnDownloadCompletionListener downloadCompletionListener = new AlivcMediaDownloader.OnDownloadCompletionListener() {
        @Override
        public void onDownloadCompletion(String vid) {
            DownLoaderEvent.sendFinishEvent(mReportPublicParameter);
            hasCompleted = true;
            AliyunDownloadMediaInfo mediaInfo = outMediaInfo;
            mediaInfo.setProgress(100);
            mediaInfo.setStatus(AliyunDownloadMediaInfo.Status.Complete);
            downloadStatusListener.onCompletion(mediaInfo);
        }
    };

    private AlivcMediaDownloader.OnDownloadProgressListener downloadProgressListener = new AlivcMediaDownloader.OnDownloadProgressListener() {
        @Override
        public void onDownloadProgress(String vid, int percent) {
            AliyunDownloadMediaInfo mediaInfo = outMediaInfo;
            if (mediaInfo != null) {
                // Stored progress only moves forward: with 40 stored, a callback of 35 leaves 40,
                // but the listener still receives 35.
                if (percent > mediaInfo.getProgress()) {
                    mediaInfo.setProgress(percent);
                }
                downloadStatusListener.onProgress(mediaInfo, percent);
            }
        }
    };

    private AlivcMediaDownloader.OnDownloadStartListener downloadStartListener = new AlivcMediaDownloader.OnDownloadStartListener() {
        @Override
        public void onDownloadStart(String s) {
            final AliyunDownloadMediaInfo mediaInfo = outMediaInfo;
            if (mediaInfo != null){
                mediaInfo.setStatus(AliyunDownloadMediaInfo.Status.Start);
                downloadStatusListener.onStart(mediaInfo);
            }

        }
    };

    private AlivcMediaDownloader.OnDownloadStopListener downloadStopListener = new AlivcMediaDownloader.OnDownloadStopListener() {
        @Override
        public void onDownloadStop(String vid) {
            final AliyunDownloadMediaInfo mediaInfo = outMediaInfo;
            if (mediaInfo != null){
                downloadStatusListener.onStop(mediaInfo);
            }
        }
    };
    /**
     * The stored index is later passed to the downloader's start call as the resume position, so a
     * restarted m3u8 download continues from it.
     */
    private AlivcMediaDownloader.OnDownloadM3u8IndexUpdateListener downloadM3u8IndexUpdateListener
            = new AlivcMediaDownloader.OnDownloadM3u8IndexUpdateListener() {
        @Override
        public void onDownloadM3u8IndexUpdate(String s, int downloadIndex) {
            final AliyunDownloadMediaInfo mediaInfo = outMediaInfo;
            if (mediaInfo != null) {
                mediaInfo.setDownloadIndex(downloadIndex);
                downloadStatusListener.onM3u8IndexUpdate(mediaInfo, downloadIndex);

            }

        }
    };
    private DownLoaderEvent.DownLoaderStartEventArgs mReportStartArgs;
    private AlivcEventPublicParam mReportPublicParameter;
    /**
     * One static main-looper handler shared by all items; it moves error and start notifications
     * from the executor thread to the UI thread.
     */
    private static  Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * Chooses the subclass from whichever refresh callback is set, checking STS, then play auth,
     * then vid source. If several are set the first one wins, and if none is set it throws
     * IllegalStateException.
     */
    public static DownloadThreadItem createDownloadThreadItem(AliyunDownloadMediaInfo mediaInfo,Context context) {
        AliyunDownloadManager downloadManager = AliyunDownloadManager.getInstance(context);
        if (downloadManager.getStsRefreshCallback() != null){
            return new DownloadThreadItemVidsts(mediaInfo,context);
        }
        else if (downloadManager.getAuthRefreshCallback() != null){
            return new DownloadThreadItemPlayAuth(mediaInfo,context);
        }
        if (downloadManager.getVidSourceRefreshCallback() != null){
            return new DownloadThreadItemVidSource(mediaInfo,context);
        }
        throw  new IllegalStateException("please set RefreshCallback in AliyunDownloadManager");
    }

    /**
     * The save path is filled in first because both downloader paths below are derived from it.
     */
    protected DownloadThreadItem(AliyunDownloadMediaInfo mediaInfo, Context context) {
        this.outMediaInfo = mediaInfo;
        if (TextUtils.isEmpty(outMediaInfo.getSavePath())){
            String savePath = DownloadUtils.createSavePath(mediaInfo,context);
            outMediaInfo.setSavePath(savePath);
        }
        mContextWeak = new WeakReference<>(context);
        mReportPublicParameter = new AlivcEventPublicParam(context);
        mReportPublicParameter.setModule("saas_player");
        mReportPublicParameter.setVideoType(AlivcEventPublicParam.VideoType.vod);
        mReportPublicParameter.setProduct("player");
        mReportPublicParameter.setSubModule("download");
        mReportPublicParameter.setLogStore("newplayer");
        mReportPublicParameter.setAppVersion("3.4.9");
        mReportStartArgs = new DownLoaderEvent.DownLoaderStartEventArgs();

        mediaDownloader = new AlivcMediaDownloader(mContextWeak.get());
        mediaDownloader.setOnDownloadErrorListener(downloadErrorListener);
        mediaDownloader.setOnDownloadProgressListener(downloadProgressListener);
        mediaDownloader.setOnDownloadCompletionListener(downloadCompletionListener);
        mediaDownloader.setOnDownloadStartListener(downloadStartListener);
        mediaDownloader.setOnDownloadStopListener(downloadStopListener);
        mediaDownloader.setOnDownloadM3u8IndexUpdateListener(downloadM3u8IndexUpdateListener);

        File saveFile = new File(outMediaInfo.getSavePath());
        // For m3u8 the name without extension and the parent folder are passed separately:
        // "/sdcard/a/video.m3u8" gives "video" and "/sdcard/a". The mp4 path is set for every
        // format.
        if ("m3u8".equalsIgnoreCase(outMediaInfo.getFormat())){
            String fileName = saveFile.getName();
            String saveFileName = fileName.substring(0,fileName.lastIndexOf("."));
           mediaDownloader.setSaveM3u8Path(saveFileName,saveFile.getParentFile().getAbsolutePath());
        }
        mediaDownloader.setSaveMp4Path(saveFile.getAbsolutePath(), outMediaInfo.getFormat());

    }

    public AliyunDownloadMediaInfo getMediaInfo() {
        return outMediaInfo;
    }


    public int getProgress(){
        return outMediaInfo.getProgress();
    }

    public long getSize(){
        return outMediaInfo.getSize();
    }

    /**
     * Items match on vid, quality, format and the encryption flag; a null argument or null stored
     * info gives false.
     */
    public boolean isSame(AliyunDownloadMediaInfo myVidSts) {
        return myVidSts != null
                && this.outMediaInfo != null
                && myVidSts.getVid().equals(this.outMediaInfo.getVid())
                && myVidSts.getQuality().equals(this.outMediaInfo.getQuality())
                && myVidSts.getFormat().equals(this.outMediaInfo.getFormat())
                && (myVidSts.isEncripted() == this.outMediaInfo.isEncripted());
    }

    public void setDownloadStatusListener(AliyunDownloadInfoListener downloadInfoListener) {
        this.downloadStatusListener = downloadInfoListener;
    }
    /**
     * Returns early in Start, Wait or Complete so that a queued or running item is not submitted
     * twice. Otherwise it clears wantStop, reports Wait and submits the item, keeping the Future
     * for cancellation.
     */
    public void startDownloadMedia() {
        VcPlayerLog.d(TAG,"startDownloadMedia vid = " + outMediaInfo.getVid() + " , status  = " + outMediaInfo.getStatus());

        AliyunDownloadMediaInfo.Status status = outMediaInfo.getStatus();
        if (status == AliyunDownloadMediaInfo.Status.Start
                || status == AliyunDownloadMediaInfo.Status.Wait
                || status == AliyunDownloadMediaInfo.Status.Complete){

            VcPlayerLog.e("dev0417"," Download ThreadItem startDownload ... already in wait , start ,or complete ... vid = " + outMediaInfo.getVid());
            return;
        }
        wantStop = false;
        outMediaInfo.setStatus(AliyunDownloadMediaInfo.Status.Wait);
        downloadStatusListener.onWait(outMediaInfo);
        AliyunDownloadManager downloadManager = AliyunDownloadManager.getInstance(mContextWeak.get());
        future = downloadManager.getFixedNumExec().submit(this);
    }

    /**
     * Raises wantStop first so that preparation still queued or in progress quits. A running
     * download is stopped through the downloader, whose stop callback notifies the listener. Wait
     * and other states except Complete notify directly and become Stop, and Complete is left as it
     * is. The task is then cancelled with interruption and removed from the executor.
     */
    public void stopDownloadMedia() {
        this.setWantStop();
        AliyunDownloadMediaInfo.Status status = outMediaInfo.getStatus();
        VcPlayerLog.e(TAG,"stopDownloadMedia vid = " + outMediaInfo.getVid()+ " , status  = " + outMediaInfo.getStatus());
        if(status == AliyunDownloadMediaInfo.Status.Start){
            if (null != mediaDownloader){
                mediaDownloader.stopDownloadMedia();
            }

        }else if (status == AliyunDownloadMediaInfo.Status.Wait){
            downloadStopListener.onDownloadStop(null);
            outMediaInfo.setStatus(AliyunDownloadMediaInfo.Status.Stop);
        }else if (status != AliyunDownloadMediaInfo.Status.Complete){
            downloadStopListener.onDownloadStop(null);
            outMediaInfo.setStatus(AliyunDownloadMediaInfo.Status.Stop);
        }

        DownLoaderEvent.sendStopEvent(mReportPublicParameter);
        try {
            // Any exception from cancel or get is ignored.
            future.cancel(true);
            future.get();
        } catch (Exception e) {
        }
        AliyunDownloadManager.getInstance(mContextWeak.get()).getFixedNumExec().remove(this);
    }


    /**
     * Stops first, then reports whether the item had completed, then has the downloader clear its
     * data.
     */
    public void removeDownloadMedia() {
        stopDownloadMedia();
        DownLoaderEvent.sendRemoveEvent(hasCompleted,mReportPublicParameter);
        if (null != mediaDownloader){
            mediaDownloader.clearDownloadMedia();
        }

    }


    /**
     * Runs on the executor thread. It returns at once if the item was stopped while queued;
     * otherwise preparation failure goes to onError and success goes to startDownloadFinally.
     */
    @Override
    public void run() {
        VcPlayerLog.d(TAG,"run() vid = " + outMediaInfo.getVid() + " , wantStop  = " + wantStop);
        if (wantStop){
            return;
        }
        prepareDownloadInfoOnBackground(new OnPrepareDownloadInfoListener() {
            @Override
            public void onFail(int code,String msg,String requestId) {
                onError(code,msg,requestId);
            }

            @Override
            public void onSuccess(final DownloadMediaInfo mediaInfo, final String downloadMode) {
                startDownloadFinally(mediaInfo,downloadMode);
            }


        });
    }

    /**
     * The request id is stored even when stopped, so a later downloader error reports it. A
     * stopped item gets no error callback, and the status change and listener call run on the main
     * thread.
     */
    protected void onError(final int code, final String msg, final String _lastRequestId) {
        lastRequestId = _lastRequestId;
        if (wantStop){
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                outMediaInfo.setStatus(AliyunDownloadMediaInfo.Status.Error);
                downloadStatusListener.onError(outMediaInfo, code, msg,_lastRequestId);
            }
        });

    }

    abstract void wantStop();
    abstract void prepareDownloadInfoOnBackground(OnPrepareDownloadInfoListener onPrepareDownloadInfoListener);


    /**
     * Steps run in this order: check the encryption file when the mode is "on-encryption", set the
     * download mode, copy the prepared info, post the start notice, set the key, fill the report
     * and start from the stored index. The repeated wantStop checks let a stop that arrives
     * partway through skip the remaining steps.
     */
    private void startDownloadFinally(final DownloadMediaInfo info,String downloadMode) {
        if (wantStop){
            return;
        }
        if ("on-encryption".equals(downloadMode)
                && !AliyunDownloadManager.getInstance(mContextWeak.get()).isEncryptFileExits()){
            onError(AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_ENCRYPT_FILE.getCode(),
                    AliyunErrorCode.ALIVC_ERR_DOWNLOAD_NO_ENCRYPT_FILE.getDescription(mContextWeak.get())
                    ,"");
            return;
        }

        // setDownloadMode is a static call, so the mode is set on the player class as a whole, not
        // only for this item.
        TBMPlayer.setDownloadMode(downloadMode);
        updateOutMediaInfo(info.getOutMediaInfo());
        // Status is set back to Wait here; the posted start callback switches it to Start on the
        // main thread.
        outMediaInfo.setStatus(AliyunDownloadMediaInfo.Status.Wait);
        final String downloadUrl = info.getDownloadUrl();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (wantStop){
                    return;
                }
                downloadStartListener.onDownloadStart(downloadUrl);
            }
        });
        VcPlayerLog.d(TAG,"startDownloadFinally beforenew, wantStop  = " + wantStop);
        if (wantStop){
            return;
        }
        int downlaodEncryptionType = info.getEncryptionType();
        mediaDownloader.setDownloadSourceKey(info.getKey(),info.getCircleCount(),downlaodEncryptionType);

        mReportStartArgs.encrypted = outMediaInfo.isEncripted() != 0;
        mReportStartArgs.definition = outMediaInfo.getQuality();
        // Progress comes from the just-copied prepared info; 0 reports a fresh download and
        // anything above 0 a continued one.
        mReportStartArgs.continue_download = outMediaInfo.getProgress() > 0;
        if (wantStop){
            return;
        }
        mReportPublicParameter.setVideoUrl(downloadUrl);
        DownLoaderEvent.sendStartEvent(mReportStartArgs,mReportPublicParameter);

        mediaDownloader.startDownloadMedia(downloadUrl,outMediaInfo.getDownloadIndex());
    }


    /**
     * Duration, size, index, progress and save path are always overwritten with the prepared
     * values.
     */
    private void updateOutMediaInfo(AliyunDownloadMediaInfo infoout) {
        outMediaInfo.setDuration(infoout.getDuration());
        outMediaInfo.setSize(infoout.getSize());
        outMediaInfo.setDownloadIndex(infoout.getDownloadIndex());
        outMediaInfo.setProgress(infoout.getProgress());
        outMediaInfo.setSavePath(infoout.getSavePath());
        if (TextUtils.isEmpty(outMediaInfo.getCoverUrl())){//优先使用 确定的 封面
            outMediaInfo.setCoverUrl(infoout.getCoverUrl());
        }
        if (TextUtils.isEmpty(outMediaInfo.getTitle())){//优先使用已经的 标题
            outMediaInfo.setTitle(infoout.getTitle());
        }
    }



    /**
     * Subclasses report preparation through this; success carries the download info and the mode
     * string from the server config.
     */
    public interface  OnPrepareDownloadInfoListener{
        void onFail(int code,String msg,String requestId);
        void onSuccess(DownloadMediaInfo infoout,String downloadMode);//下载方式
    }


}
