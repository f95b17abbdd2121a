/*
 * Manages media downloads through one shared instance: callers configure a save directory and
 * concurrency with setDownloadConfig, prepare a media from one of three credential types to
 * receive its downloadable variants in onPrepared, add chosen variants with addDownloadMedia, then
 * start, stop or remove them. Each added variant is wrapped in a DownloadThreadItem whose status
 * events all go to one inner listener. That listener records the new status through
 * InfoSaveHelper, then passes the event on to every external listener. A successful checkConfig
 * must come before preparing or starting, because it creates the save directory, the
 * InfoSaveHelper and the thread pool exposed by getFixedNumExec.
 */
package com.aliyun.vodplayer.downloader;

import android.content.Context;
import android.text.TextUtils;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.TBMPlayer;
import com.alivc.player.VcPlayerLog;
import com.alivc.player.downloader.Downloader;
import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.vodplayer.core.downloader.BasePrepareDownloadItemsFlow;
import com.aliyun.vodplayer.core.downloader.DownloadThreadItem;
import com.aliyun.vodplayer.core.downloader.DownloadUtils;
import com.aliyun.vodplayer.core.downloader.InfoSaveHelper;
import com.aliyun.vodplayer.core.downloader.OnPrepareResultListener;
import com.aliyun.vodplayer.logreport.DownLoaderEvent;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVidSource;
import com.aliyun.vodplayer.media.AliyunVidSts;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import static com.alivc.player.AliyunErrorCode.ALIVC_ERR_DOWNLOAD_ALREADY_ADDED;
import static com.alivc.player.AliyunErrorCode.ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH;
import static com.alivc.player.AliyunErrorCode.ALIVC_SUCCESS;

/**
 * 音视频下载管理器
 */

public class AliyunDownloadManager {

    /**
     * 日志tag
     */
    private static final String TAG = "AliyunDownloadManager";

    /**
     * 单例
     */
    private volatile static AliyunDownloadManager downloadManager;

    /**
     * 外部下载监听器
     */
    private List<AliyunDownloadInfoListener> outListenerList = new ArrayList<AliyunDownloadInfoListener>();

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 下载保存位置
     */
    private String mSaveDir;

    /**
     * 加密文件路径
     */
    private String encryptFilePath;

    /**
     * 播放信息刷新回调
     */
    private AliyunRefreshPlayAuthCallback mAuthRefreshCallback = null;
    /**
     * These two refresh callbacks, like the play-auth one above, are only stored and returned by
     * this class; nothing here invokes them.
     */
    private AliyunRefreshStsCallback mStsRefreshCallback = null;
    private AliyunRefreshVidSourceCallback mVisSourceRefreshCallback = null;

    /**
     * 最大同时下载并发数
     */
    private ThreadPoolExecutor fixedNumExec;

    /**
     * 下载线程item
     */
    private List<DownloadThreadItem> downloadThreadItems = new ArrayList<DownloadThreadItem>();

    /***
     * 配置信息
     */
    private AliyunDownloadConfig downloadConfig;

    /**
     * 上次检查磁盘空间的时间
     */
    private long freshStorageSizeTime = 0;

    /**
     *
     * 日志上报公共参数
     */
    private AlivcEventPublicParam mReportPublicParameter;

    /**
     * 配置信息是否ok
     */
    private AliyunErrorCode mIsConfigOk = ALIVC_SUCCESS;

    /**
     * 内部下载监听器
     */
    private AliyunDownloadInfoListener innerDownloadListener = new AliyunDownloadInfoListener() {
        // Saves the Complete status before notifying external listeners, so the stored record
        // already shows completion when listeners react.
        @Override
        public void onCompletion(AliyunDownloadMediaInfo info) {
            VcPlayerLog.d(TAG, "innerDownloadListener onCompletion , vid = " + info.getVid());
            info.setStatus(AliyunDownloadMediaInfo.Status.Complete);
            if(infoSaveHelper != null){
                infoSaveHelper.writeDownloadingInfo(info);
            }
            Iterator<AliyunDownloadInfoListener> iter = outListenerList.iterator();
            while (iter.hasNext()) {
                AliyunDownloadInfoListener listener = iter.next();
                listener.onCompletion(info);
            }
        }

        @Override
        public void onError(AliyunDownloadMediaInfo infoModel, int code, String msg, String requestId) {
            VcPlayerLog.d(TAG, "innerDownloadListener onError " + "(" + code + ","+msg + "," + ")" + ", vid = " + infoModel.getVid());

            // An already-added error concerns an item that is already tracked, so its status is
            // left alone (a running item keeps Start) and nothing is rewritten; the error is still
            // forwarded to external listeners.
            if(code != ALIVC_ERR_DOWNLOAD_ALREADY_ADDED.getCode()) {
                infoModel.setStatus(AliyunDownloadMediaInfo.Status.Error);
                if (infoSaveHelper != null) {
                    infoSaveHelper.writeDownloadingInfo(infoModel);
                }
            }
            Iterator<AliyunDownloadInfoListener> iter = outListenerList.iterator();
            while (iter.hasNext()) {
                AliyunDownloadInfoListener listener = iter.next();
               listener.onError(infoModel, code, msg, requestId);
            }
        }

        // Only saves the record so it holds the latest index; external listeners are not told
        // about index updates.
        @Override
        public void onM3u8IndexUpdate(AliyunDownloadMediaInfo info, int index) {
            VcPlayerLog.d(TAG, "innerDownloadListener onM3u8IndexUpdate, vid = " + info.getVid() + ", index = " + index+" , info.index = " +info.getDownloadIndex());
            if(infoSaveHelper != null){
                infoSaveHelper.writeDownloadingInfo(info);
            }
        }
        // Prepared variants are only reported here; nothing is tracked until the caller passes a
        // chosen one to addDownloadMedia.
        @Override
        public void onPrepared(List<AliyunDownloadMediaInfo> infos) {
            VcPlayerLog.d(TAG, "innerDownloadListener onPrepared infos.size = " + infos.size());
            Iterator<AliyunDownloadInfoListener> iter = outListenerList.iterator();
            while (iter.hasNext()) {
                AliyunDownloadInfoListener listener = iter.next();
               listener.onPrepared(infos);
            }
        }


        @Override
        public void onProgress(AliyunDownloadMediaInfo info, int progress) {
            VcPlayerLog.d(TAG, "innerDownloadListener onProgress " + "(" + progress + ")" + ", vid = " + info.getVid());
            Iterator<AliyunDownloadInfoListener> iter = outListenerList.iterator();
            while (iter.hasNext()) {
                AliyunDownloadInfoListener listener = iter.next();
                listener.onProgress(info, progress);
            }

            // Throttles the storage check: 0 means never checked, otherwise at least 2000 ms must
            // pass. Example: last check at 10000 ms, a progress event at 11500 skips it and one at
            // 12100 runs it.
            if (freshStorageSizeTime == 0 || (new Date().getTime() - freshStorageSizeTime) > 2000) {
                if (DownloadUtils.isStorageAlarm(mContext)) {
                    // Low space stops every tracked item, not only the one reporting progress.
                    for (DownloadThreadItem item : downloadThreadItems) {
                        item.stopDownloadMedia();
                    }
                    // The no-space error goes straight to external listeners with the reporting
                    // info, bypassing the inner onError, so no Error status is set or saved.
                    Iterator<AliyunDownloadInfoListener> iterError = outListenerList.iterator();
                    while (iterError.hasNext()) {
                        final AliyunDownloadInfoListener listener = iterError.next();
                        listener.onError(info, AliyunErrorCode.ALIVC_ERR_DONWLOAD_NO_SPACE.getCode(), AliyunErrorCode.ALIVC_ERR_DONWLOAD_NO_SPACE.getDescription(mContext), "");
                    }
                }
                // The timestamp is refreshed whether or not an alarm was raised, so the next check
                // waits another 2000 ms either way.
                freshStorageSizeTime = new Date().getTime();
            }

        }


        @Override
        public void onStart(AliyunDownloadMediaInfo info) {
            VcPlayerLog.d(TAG, "innerDownloadListener onStart , vid = " + info.getVid());
            // Start is one of the two statuses that make startDownloadMedia return without
            // starting again.
            info.setStatus(AliyunDownloadMediaInfo.Status.Start);
            if(infoSaveHelper != null){
                infoSaveHelper.writeDownloadingInfo(info);
            }
            Iterator<AliyunDownloadInfoListener> iter = outListenerList.iterator();
            while (iter.hasNext()) {
                AliyunDownloadInfoListener listener = iter.next();
                listener.onStart(info);
            }

        }

        @Override
        public void onStop(AliyunDownloadMediaInfo info) {
            VcPlayerLog.d(TAG, "innerDownloadListener onStop , vid = " + info.getVid());
            // A stop is handled only for an item still in downloadThreadItems; once
            // removeDownloadMedia has taken an item out of the list, any stop it reports is
            // dropped and no Stop status is saved.
            DownloadThreadItem addItem = getAddItem(info);
            if (addItem != null) {
                info.setStatus(AliyunDownloadMediaInfo.Status.Stop);
                if(infoSaveHelper != null){
                    infoSaveHelper.writeDownloadingInfo(info);
                }
                Iterator<AliyunDownloadInfoListener> iter = outListenerList.iterator();
                while (iter.hasNext()) {
                    AliyunDownloadInfoListener listener = iter.next();
                    listener.onStop(info);
                }
            }
        }

        @Override
        public void onWait(AliyunDownloadMediaInfo info) {
            VcPlayerLog.d(TAG, "innerDownloadListener onWait , vid = " + info.getVid());
            // Wait, like Start, makes a later startDownloadMedia call for this info return without
            // starting again.
            info.setStatus(AliyunDownloadMediaInfo.Status.Wait);
            if(infoSaveHelper != null){
                infoSaveHelper.writeDownloadingInfo(info);
            }
            Iterator<AliyunDownloadInfoListener> iter = outListenerList.iterator();
            while (iter.hasNext()) {
                AliyunDownloadInfoListener listener = iter.next();
                listener.onWait(info);
            }
        }
    };
    /**
     * Stays null until checkConfig gets past its directory check, which is why every listener
     * callback tests it before saving.
     */
    private InfoSaveHelper infoSaveHelper;

    private AliyunDownloadManager(Context context) {
        // Keeps only the application context, so the long-lived shared instance holds no reference
        // to a shorter-lived component.
        this.mContext = context.getApplicationContext();
    }

    /**
     * 检查下载配置
     *
     * @param conf
     * @return
     */
    private AliyunErrorCode checkConfig(AliyunDownloadConfig conf) {
        // A null config fails at once and changes no state.
        if (conf == null) {
            return AliyunErrorCode.ALIVC_ERR_INVALID_PARAM;
        }

        File file = null;
        String tmp = conf.getDownloadDir();
        VcPlayerLog.d(TAG, "getDownloadDir = " + tmp);
        // Tries to create the directory when it is missing or is not a directory; the result of
        // mkdirs is ignored because the recheck below decides. A path naming an existing regular
        // file fails that recheck.
        if (!(file = new File(tmp)).exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        if (!file.exists() || !file.isDirectory()) {
            // 非法存储目录
            return AliyunErrorCode.ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH;
        }

        // The absolute path is written back into the config, so the recheck in startDownloadMedia
        // works on the same path. Every successful check builds a new InfoSaveHelper.
        mSaveDir = file.getAbsolutePath();
        conf.setDownloadDir(mSaveDir);
        infoSaveHelper = new InfoSaveHelper(mSaveDir);
        VcPlayerLog.d(TAG, "setDownloadDir mSaveDir = " + mSaveDir);
        encryptFilePath = conf.getSecretImagePath();

        // The secret image is registered with the player only when its path is non-empty and names
        // an existing regular file.
        if (isEncryptFileExits()) {
            TBMPlayer.setEncryptFile(conf.getSecretImagePath(), mContext);
        }
        // A maximum below 1 is raised to 1; for example 0 or -3 gives a pool of one thread.
        int nums = conf.getMaxNums();
        if (nums < 1) {
            nums = 1;
        }

        // The pool is created on the first successful check only; later configs with another
        // maximum do not resize it.
        if (fixedNumExec == null) {
            fixedNumExec = (ThreadPoolExecutor) Executors.newFixedThreadPool(nums);
        }
        return ALIVC_SUCCESS;
    }

    /**
     * 禁用下载输出的native 调试信息
     */
    public static void disableNativeLog() {
        // Turns off logging in both the native downloader and the player log helper;
        // enableNativeLog turns both back on.
        Downloader.disableLog();
        VcPlayerLog.disableLog();
    }

    /**
     * 启用下载输出native 调试信息
     */
    public static void enableNativeLog() {
        Downloader.enableLog();
        VcPlayerLog.enableLog();
    }

    private void ensurePublicParams(){
        // Built once, on the first prepare call; until then sendPrepareSuccEndEvent sends no
        // report.
        if(mReportPublicParameter == null){
            mReportPublicParameter = new AlivcEventPublicParam(mContext);
            mReportPublicParameter.setModule("saas_player");//模块
            mReportPublicParameter.setVideoType(AlivcEventPublicParam.VideoType.vod);//视频类型
            mReportPublicParameter.setProduct("player");//产品
            mReportPublicParameter.setSubModule("download");//子模块
            mReportPublicParameter.setLogStore("newplayer");
            mReportPublicParameter.setAppVersion("3.4.9");
        }
    }

    /**
     * 获取已添加的信息
     *
     * @param info
     * @return
     */
    private DownloadThreadItem getAddItem(AliyunDownloadMediaInfo info) {
        // Linear search with isSame; returns the first matching item, or null when nothing
        // matches.
        Iterator<DownloadThreadItem> iter = downloadThreadItems.iterator();
        while (iter.hasNext()) {
            DownloadThreadItem threadItem = iter.next();
            if (threadItem.isSame(info)) {
                return threadItem;
            }
        }
        return null;
    }

    public static AliyunDownloadManager getInstance(Context context) {
        // Double-checked locking on a volatile field creates the instance once; the context passed
        // to later calls is ignored.
        if (downloadManager == null) {
            synchronized (AliyunDownloadManager.class) {
                if (downloadManager == null) {
                    downloadManager = new AliyunDownloadManager(context.getApplicationContext());
                }
            }
        }
        return downloadManager;
    }

    private void prepareDownloadItems(AliyunVidSts vidSts) {
        // A null source returns quietly, with no listener callback.
        if (vidSts == null) {
            return;
        }

        BasePrepareDownloadItemsFlow flow = BasePrepareDownloadItemsFlow.create(mContext, vidSts);

        prepareDownloadItemsInner(vidSts.getVid(), flow);
    }

    private void prepareDownloadItems(final AliyunPlayAuth playAuth) {
        if (playAuth == null) {
            return;
        }

        BasePrepareDownloadItemsFlow flow = BasePrepareDownloadItemsFlow.create(mContext, playAuth);

        prepareDownloadItemsInner(playAuth.getVideoId(), flow);
    }

    private void prepareDownloadItems(final AliyunVidSource vidSource) {
        if (vidSource == null) {
            return;
        }

        BasePrepareDownloadItemsFlow flow = BasePrepareDownloadItemsFlow.create(mContext, vidSource);

        prepareDownloadItemsInner(vidSource.getVid(), flow);
    }

    private void prepareDownloadItemsInner(final String vid, BasePrepareDownloadItemsFlow flow) {
        // The result listener is set before prepareAsync starts, so no result can arrive
        // unhandled.
        flow.setOnPrepareResultListener(new OnPrepareResultListener() {
            @Override
            public void onSuccess(List<AliyunDownloadMediaInfo> downloadInfos) {
                sendPrepareSuccEndEvent(downloadInfos);
                innerDownloadListener.onPrepared(downloadInfos);
            }

            @Override
            public void onFail(int code, String msg, String requestId) {
                VcPlayerLog.d(TAG, "prepareDownloadItems onFail : " + msg);
                // A failure has no media info, so a placeholder is built from the requested vid
                // and the error can still name it.
                AliyunDownloadMediaInfo infoModel = DownloadUtils.newErrorDownloadMediaInfoByVid(vid);
                innerDownloadListener.onError(infoModel, code, msg, requestId);
            }
        });

        flow.prepareAsync();
    }

    private void sendPrepareSuccEndEvent(List<AliyunDownloadMediaInfo> infoList) {
        if(mReportPublicParameter != null){
            // Map keys remove duplicate qualities; for example variants of quality HD, SD and HD
            // report two qualities, in HashMap order rather than list order.
            Map<String,Integer> qualityMap = new HashMap<>();
            for(AliyunDownloadMediaInfo info : infoList){
                qualityMap.put(info.getQuality(),1);
            }
            ArrayList<String> qualities = new ArrayList<>();
            for(String q : qualityMap.keySet()){
                qualities.add(q);
            }
            DownLoaderEvent.sendPrepareEndEvent(qualities,mReportPublicParameter);
        }
    }

    /**
     * 添加监听器<br>
     *
     * @param listener
     */
    public void addDownloadInfoListener(AliyunDownloadInfoListener listener) {
        VcPlayerLog.d(TAG, "call addDownloadInfoListener()");
        // Null is ignored, but duplicates are not checked: a listener added twice gets every event
        // twice.
        if (listener != null) {
            outListenerList.add(listener);
        }
    }

    /**
     * 添加下载任务<br>
     *
     * @param info
     */
    public void addDownloadMedia(AliyunDownloadMediaInfo info) {
        //检查是否重复添加
        DownloadThreadItem addItem = getAddItem(info);
        // A duplicate is reported through the inner onError, which leaves the tracked item's
        // status untouched for this code.
        if (addItem != null) {
            VcPlayerLog.d(TAG, "has add info .. " + info.getVid());
            if (innerDownloadListener != null) {
                innerDownloadListener.onError(info, ALIVC_ERR_DOWNLOAD_ALREADY_ADDED.getCode(), AliyunErrorCode.ALIVC_ERR_DOWNLOAD_ALREADY_ADDED.getDescription(mContext), "");
            }
            return;
        }

        // Adding only tracks the item and wires its listener; startDownloadMedia must be called to
        // begin downloading.
        DownloadThreadItem item = DownloadThreadItem.createDownloadThreadItem(info, mContext);
        item.setDownloadStatusListener(innerDownloadListener);
        downloadThreadItems.add(item);
    }

    /**
     * 清除已添加的监听器
     */
    public void clearDownloadInfoListener() {
        outListenerList.clear();
    }

    public AliyunRefreshPlayAuthCallback getAuthRefreshCallback() {
        return mAuthRefreshCallback;
    }

    public List<AliyunDownloadMediaInfo> getDownloadingMedias() {
        // Builds a new list on each call, holding the current info of every tracked item in the
        // order they were added.
        List<AliyunDownloadMediaInfo> infoList = new ArrayList<>();
        Iterator<DownloadThreadItem> iter = downloadThreadItems.iterator();
        while (iter.hasNext()) {
            DownloadThreadItem threadItem = iter.next();
            infoList.add(threadItem.getMediaInfo());
        }
        return infoList;
    }

    public ThreadPoolExecutor getFixedNumExec() {
        return fixedNumExec;
    }

    public String getSaveDir() {
        return mSaveDir;
    }

    public AliyunRefreshStsCallback getStsRefreshCallback() {
        return mStsRefreshCallback;
    }

    /**
     * 获取未完成的下载(断点下载)<br>
     *
     * @return
     */
    public List<AliyunDownloadMediaInfo> getUnfinishedDownload() {
        // Returns null before a successful config, because the helper does not exist yet.
        if(infoSaveHelper != null)
        {
            return infoSaveHelper.getUnfinishDownloads();
        }
        return null;
    }

    public AliyunRefreshVidSourceCallback getVidSourceRefreshCallback() {
        return mVisSourceRefreshCallback;
    }

    public boolean isEncryptFileExits() {
        // An unset or empty path counts as no file.
        if (TextUtils.isEmpty(encryptFilePath)) {
            return false;
        }

        File file = new File(encryptFilePath);
        return file.exists() && file.isFile();
    }

    /**
     * 异步准备<br>
     *
     * @param playAuth 点播信息
     */
    public void prepareDownloadMedia(AliyunPlayAuth playAuth) {
        VcPlayerLog.d(TAG, "call prepareDownloadMedia(playAuth)");
        // An empty mSaveDir means no config has passed checkConfig; the error carries a
        // placeholder info built from the video id.
        if (TextUtils.isEmpty(mSaveDir)) {
            AliyunDownloadMediaInfo infoModel = DownloadUtils.newErrorDownloadMediaInfoByVid(playAuth.getVideoId());
            innerDownloadListener.onError(infoModel, ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH.getCode(), ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH.getDescription(mContext), "");
            return;
        }

        // The public report parameters must exist before the prepare event is sent, and the same
        // object is reused by the success report.
        ensurePublicParams();
        DownLoaderEvent.sendPrepareEvent(mReportPublicParameter);

        prepareDownloadItems(playAuth);
    }

    /**
     * 异步准备<br>
     *
     * @param vidSource 点播信息
     */
    public void prepareDownloadMedia(AliyunVidSource vidSource) {
        VcPlayerLog.d(TAG, "call prepareDownloadMedia(vidSource)");

        // Same guard as the play-auth overload, keyed by the vid of this source.
        if (TextUtils.isEmpty(mSaveDir)) {
            AliyunDownloadMediaInfo infoModel = DownloadUtils.newErrorDownloadMediaInfoByVid(vidSource.getVid());
            innerDownloadListener.onError(infoModel, ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH.getCode(), ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH.getDescription(mContext), "");
            return;
        }

        ensurePublicParams();
        DownLoaderEvent.sendPrepareEvent(mReportPublicParameter);

        prepareDownloadItems(vidSource);
    }

    /**
     * 异步准备<br>
     *
     * @param vidSts 点播信息
     */
    public void prepareDownloadMedia(AliyunVidSts vidSts) {
        VcPlayerLog.d(TAG, "call prepareDownloadMedia(vidSts)");
        // Same guard as the other overloads; the placeholder uses the STS vid.
        if (TextUtils.isEmpty(mSaveDir)) {
            AliyunDownloadMediaInfo infoModel = DownloadUtils.newErrorDownloadMediaInfoByVid(vidSts.getVid());
            innerDownloadListener.onError(infoModel, ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH.getCode(), ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH.getDescription(mContext), "");
            return;
        }
        ensurePublicParams();
        DownLoaderEvent.sendPrepareEvent(mReportPublicParameter);
        prepareDownloadItems(vidSts);
    }

    /**
     * 移除监听器<br>
     *
     * @param listener
     */
    public void removeDownloadInfoListener(AliyunDownloadInfoListener listener) {
        if (listener != null) {
            outListenerList.remove(listener);
        }
    }

    /**
     * 移除下载并删除文件<br>
     *
     * @param info 要移除的下载信息
     */
    public void removeDownloadMedia(AliyunDownloadMediaInfo info) {
        VcPlayerLog.d(TAG, "call removeDownloadMedia() , vid = " + info.getVid());
        DownloadThreadItem item = null;
        // Item is reset to null on each mismatch, so after the loop it is non-null only when a
        // match was found.
        Iterator<DownloadThreadItem> iter = downloadThreadItems.iterator();
        while (iter.hasNext()) {
            item = iter.next();
            if (item.isSame(info)) {
                break;
            } else {
                item = null;
            }
        }
        if (item != null) {
            // Taking the item out of the list before removing its media means any stop it then
            // reports is ignored by the inner onStop.
            downloadThreadItems.remove(item);
            item.removeDownloadMedia();
        }
        // The saved record is deleted even when no tracked item matched.
        InfoSaveHelper.deleteInfo(info,mSaveDir);
    }

    /**
     * 配置下载信息(保存路径和最大并发数)<br>
     *
     * @param config 配置下载信息<br>
     */
    public void setDownloadConfig(AliyunDownloadConfig config) {
        VcPlayerLog.d(TAG, "call setDownloadConfig()");
        AliyunErrorCode errCode = checkConfig(config);
        // On failure the previous downloadConfig is kept and only mIsConfigOk records the error; a
        // failed directory check leaves mSaveDir and the helper from the last success in place.
        if (errCode.getCode() == ALIVC_SUCCESS.getCode()) {
            this.downloadConfig = config;
            mIsConfigOk = errCode;
        } else {
            mIsConfigOk = errCode;
        }
    }

    /**
     * 设置下载监听<br>
     *
     * @param listener 添加监听器<br>
     */
    public void setDownloadInfoListener(final AliyunDownloadInfoListener listener) {
        VcPlayerLog.d(TAG, "call setDownloadInfoListener()");
        // Replaces all external listeners with this one; passing null leaves none.
        clearDownloadInfoListener();
        addDownloadInfoListener(listener);
    }

    public void setRefreshAuthCallBack(AliyunRefreshPlayAuthCallback callBack) {
        this.mAuthRefreshCallback = callBack;
    }

    public void setRefreshStsCallback(AliyunRefreshStsCallback callback) {
        mStsRefreshCallback = callback;
    }

    /**
     * 设置刷新播放信息接口实现<br>
     * 用于播放信息过期,重新获取并置为的新的接口实现<br>
     *
     * @param callBack 播放信息过期刷新接口
     */
    public void setRefreshVidSourceCallback(AliyunRefreshVidSourceCallback callBack) {
        this.mVisSourceRefreshCallback = callBack;
    }

    /**
     * 开始下载 如果当前任务已经开始，则不操作<br>
     *
     * @param info 下载信息
     */
    public void startDownloadMedia(AliyunDownloadMediaInfo info) {

        // Checks run in order: a config exists, the config still passes, the item is tracked,
        // storage has room, and the item is not already running. The first three all report the
        // save-path error code.
        if(downloadConfig == null)
        {
             innerDownloadListener.onError(info, AliyunErrorCode.ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH.getCode(),
                    AliyunErrorCode.ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH.getDescription(mContext), "");
            return;
        }

        // Checking again recreates the directory if it was deleted after configuration.
        mIsConfigOk = checkConfig(downloadConfig);//防止配置目录已经被修改
        if(mIsConfigOk.getCode() != AliyunErrorCode.ALIVC_SUCCESS.getCode())
        {
            innerDownloadListener.onError(info, AliyunErrorCode.ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH.getCode(),
                    AliyunErrorCode.ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH.getDescription(mContext), "");
            return;
        }

        // Only items added through addDownloadMedia can start; the info must match one with
        // isSame.
        DownloadThreadItem item = getAddItem(info);
        if (item == null) {
            innerDownloadListener.onError(info, AliyunErrorCode.ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH.getCode(),
                    AliyunErrorCode.ALIVC_ERR_DOWNLOAD_INVALID_SAVE_PATH.getDescription(mContext), "");
            return;
        }
         //存储空间检查不通过 提示信息
        if (DownloadUtils.isStorageAlarm(mContext, item)) {
            innerDownloadListener.onError(info, AliyunErrorCode.ALIVC_ERR_DONWLOAD_NO_SPACE.getCode(),
                    AliyunErrorCode.ALIVC_ERR_DONWLOAD_NO_SPACE.getDescription(mContext), "");
            return;
        }
        AliyunDownloadMediaInfo.Status infoStaus = info.getStatus();

        VcPlayerLog.e("tmp0417", " Download MAnager startDownload ... infoStatus = " + infoStaus);
        // Start or Wait means the item is already running or queued; any other status goes on to
        // start.
        if (infoStaus == AliyunDownloadMediaInfo.Status.Start
                || infoStaus == AliyunDownloadMediaInfo.Status.Wait) {
            VcPlayerLog.e("tmp0417", " Download MAnager startDownload ...return  ");
            return;
        }
        // The inner listener is attached again before starting, so this item's events keep
        // updating the saved record.
        item.setDownloadStatusListener(innerDownloadListener);
        item.startDownloadMedia();
    }

    /**
     * 停止下载<br>
     *
     * @param info
     */
    public void stopDownloadMedia(AliyunDownloadMediaInfo info) {
        VcPlayerLog.e(TAG, "call stopDownloadMedia()  , vid = " + info.getVid());
        // Stops every matching item, not only the first.
        Iterator<DownloadThreadItem> iter = downloadThreadItems.iterator();
        while (iter.hasNext()) {
            DownloadThreadItem threadItem = iter.next();
            if (threadItem.isSame(info)) {
                threadItem.stopDownloadMedia();
            }
        }
    }

    /**
     * Stops each info in turn through stopDownloadMedia; infos that match no tracked item are
     * skipped.
     */
    public void stopDownloadMedias(List<AliyunDownloadMediaInfo> infos) {
        Iterator<AliyunDownloadMediaInfo> iter = infos.iterator();
        while (iter.hasNext()) {
            AliyunDownloadMediaInfo info = iter.next();
            stopDownloadMedia(info);
        }
    }
}
