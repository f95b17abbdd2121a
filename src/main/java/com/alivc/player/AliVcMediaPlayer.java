/*
 * Wraps a native TBMPlayer behind the MediaPlayer interface. Public calls become commands that run
 * on two background HandlerThreads, and native callbacks become listener calls on the main thread.
 * Play and pause go through mHandler; prepare, stop, reset and destroy go through
 * mStopReleaseHandler; both dispatch to handlMediaMesssage. The native player posts status and
 * data messages to UIStatusHandler, whose handlUiStatusMesssage updates mStatus, mErrorCode and
 * isEOS and calls the registered listeners. Analytics events go out through AlivcEventPublicParam,
 * including a fixed-rate heartbeat and info reports run on a cached pool, and play and pause are
 * ignored while mStatus is 3, its initial value, so prepare must come first.
 */
package com.alivc.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceView;

import com.alivc.player.logreport.BufferEvent;
import com.alivc.player.logreport.BufferResumeEvent;
import com.alivc.player.logreport.BufferingToLocalEvent;
import com.alivc.player.logreport.CirclePlayEvent;
import com.alivc.player.logreport.DelayEvent;
import com.alivc.player.logreport.DownloadEvent;
import com.alivc.player.logreport.EOSEvent;
import com.alivc.player.logreport.ErrorEvent;
import com.alivc.player.logreport.MirrorEvent;
import com.alivc.player.logreport.PauseEvent;
import com.alivc.player.logreport.PauseResumeEvent;
import com.alivc.player.logreport.PlayEvent;
import com.alivc.player.logreport.ReportEvent;
import com.alivc.player.logreport.RotateEvent;
import com.alivc.player.logreport.SeekCompleteEvent;
import com.alivc.player.logreport.SeekEvent;
import com.alivc.player.logreport.SeiEvent;
import com.alivc.player.logreport.SnapShotEvent;
import com.alivc.player.logreport.StartPlayEvent;
import com.alivc.player.logreport.StopEvent;
import com.alivc.player.logreport.WaitEvent;
import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.util.RLog;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AliVcMediaPlayer implements MediaPlayer {

    private static final String TAG = "AlivcPlayerJ";
    /**
     * Command codes for the two media threads; handlMediaMesssage switches on them, and stop and
     * reset remove pending CMD_PLAY, CMD_PAUSE and CMD_PREPARE messages by these values.
     */
    private static final int CMD_PREPARE = 1;//准备
    private static final int CMD_PLAY = 2;//播放
    private static final int CMD_STOP = 3;//停止
    private static final int CMD_PAUSE = 4;//暂停
    private static final int CMD_DESTROY = 5;//销毁
    private static final int CMD_RESET = 10;//重置
    /**
     * Handed to mPlayer.pause in pauseInner: 30 * 1000 = 30000.
     */
    private static final int PAUSE_BUFFERING_TIME = 30 * 1000;
    /**
     * Heartbeat period in milliseconds, since scheduleAtFixedRate is given TimeUnit.MILLISECONDS;
     * with the every-sixth-tick check in fixRateRunnable the report cycle is 6 * 5000 = 30000 ms,
     * which matches args.interval = 30.
     */
    public static final int INFO_INTERVAL = 5000;
    /**
     * Shared by every instance; set by init or by any constructor given a non-null context, and
     * used for error descriptions and native log recording.
     */
    private static Context sContext;

    /**
     * Heartbeat scheduler; each startReportHeart replaces it with a new pool, and stopReportHeart
     * shuts it down and nulls it.
     */
    private ScheduledExecutorService executor;
    /**
     * Runs onInfoReport off the main thread for each info message with what 7; CMD_DESTROY shuts
     * it down, after which new reports are dropped.
     */
    private ExecutorService infoReportExcutor;
    private String mUrl = null;
    /**
     * Key handed to the native prepare; only whether it is empty reaches the logs and events, as
     * '******' in the prepare log and as encrypted '1' in the play event.
     */
    private String mKey = null;
    /**
     * Circle count handed to the native prepare; prepareAndPlay and prepareToPlay pass 10.
     */
    private int mCircleCount = 10;
    /**
     * Value for the x-alivod-media header built by getHeader; prepare sets it from its cdnIpArg
     * argument, while prepareAndPlay and prepareToPlay set it to null.
     */
    private String mCdnHeaderStr;
    /**
     * Referer value from setRefer; getHeader adds it to the request header at the next prepare.
     */
    private String mReferStr;
    /**
     * Surface from the constructor or from setVideoSurface when no native player exists;
     * getMPlayer reads it only when it creates the native player.
     */
    private Surface mSurface = null;
    /**
     * Native player, created lazily by getMPlayer, which every constructor reaches through
     * setSurface, and set to null only by CMD_DESTROY; most getters return a neutral value while
     * it is null.
     */
    private TBMPlayer mPlayer = null;
    /**
     * Last error; handleErrorReport sends a report only while it is not ALIVC_SUCCESS, and the
     * tail of handlUiStatusMesssage resets it to success.
     */
    private AliyunErrorCode mErrorCode = AliyunErrorCode.ALIVC_SUCCESS;

    // 初始为停止状态
    private int mStatus = 3;

    /**
     * Main-looper handler that receives every native status and data message; CMD_DESTROY nulls
     * it, after which native callbacks are dropped.
     */
    private Handler mUIStatusHandler;

    // 播放器状态回调
    private MediaPlayerPreparedListener mPreparedListener = null;
    private MediaPlayerCompletedListener mCompleteListener = null;
    private MediaPlayerInfoListener mInfoListener = null;
    private MediaPlayerErrorListener mErrorListener = null;
    private MediaPlayerVideoSizeChangeListener mVideoSizeChangeListener = null;
    private MediaPlayerSeekCompleteListener mSeekCompleteListener = null;
    private MediaPlayerStoppedListener mStopListener = null;
    private MediaPlayerCircleStartListener mCircleListener = null;
    private MediaPlayerFrameInfoListener mFrameInfoListener = null;
    private MediaPlayerPcmDataListener mPcmDataListener = null;
    private MediaPlayerSEIDataListener mSEIDataListener = null;

    //音量视频亮度类
    private VideoAdjust mVA = null;

    //线程和消息队列
    private HandlerThread mMediaThread = null;
    /**
     * Handler on media_control_1 for CMD_PLAY and CMD_PAUSE; queuing both on one thread keeps them
     * in call order.
     */
    private Handler mHandler = null;
    /**
     * Second thread, media_control_2, serialises CMD_PREPARE, CMD_STOP, CMD_RESET and CMD_DESTROY;
     * public calls return early once its handler is null, which only CMD_DESTROY causes.
     */
    private HandlerThread mStopReleaseThread = null;
    private Handler mStopReleaseHandler = null;

    /**
     * Decode type handed to the native prepare; prepare passes its playcount argument here, and
     * the two prepare shortcuts pass the current value back.
     */
    private int mDefaultDecoder = HW_DECODER;
    /**
     * Start or target position: set by prepare and seekTo, zeroed by stopInner, by end of stream
     * and by the prepared message, and used as the target in seek reports.
     */
    private int mSeekPosition = 0;
    /**
     * Position requested by prepare; while greater than 0 it takes precedence over mSeekPosition
     * in prepareInner, and the prepared message clears it.
     */
    private int mPreparePositon = 0;
    /**
     * 标记当前是否已播放结束：收到播放结束消息时置为true，重新prepare时置为false。
     */
    private boolean isEOS = false;

    private final static int HW_DECODER = 1;

    /**
     * Readings of properties 20023, 20022 and 20021 from the previous heartbeat tick, so that each
     * tick reports differences; mDownloadBytes starts at -1 so the first tick only records a
     * baseline.
     */
    private long mLastReportTime;
    private long mDownLoadDuration;
    private long mDownloadBytes = -1;
    /**
     * Heartbeat tick counter; it is incremented before the modulo check, so the first Report and
     * Delay pair goes out on tick 6.
     */
    private long mReportIndex = 0;


    /**
     * Cache settings stored by setPlayingCache and applied to the native player only in
     * prepareInner.
     */
    private boolean cachetEnable = false;
    private String cachetDir = "";
    private int cachetMaxDuration = 0;
    private long cachetMaxSize = 0;

    /**
     * When true, end of stream re-prepares the same URL with auto play instead of calling the
     * completed listener.
     */
    private boolean mCirclePlay = false;

    //alivc common logreport
    private AlivcEventPublicParam publicPraram = null;
    /**
     * True when the caller supplied the event parameters; then request ids are not refreshed per
     * prepare, the log record is not closed on error, and the cache rule check applies only to
     * sources tagged isLocalFlow.
     */
    private boolean mIsPublicParamIncome = false;

    /**
     * Makes repeated startReportHeart calls return while the heartbeat runs, so no second
     * scheduler is created.
     */
    private boolean reportHeartStarted = false;

    /**
     * Heartbeat body, run on the scheduler thread every INFO_INTERVAL ms. Ticks run at 0, 5, 10,
     * 15, 20 and 25 s after start; the sixth, at 25 s, is the first to send Report and Delay, and
     * the pair then repeats every 30 s.
     */
    private Runnable fixRateRunnable = new Runnable() {
        @Override
        public void run() {
            mReportIndex++;
            if (mPlayer != null) {
                if (mReportIndex % 6 == 0) {

                    // The 30 in interval matches the six 5-second ticks between these reports.
                    ReportEvent.ReportEventArgs args = new ReportEvent.ReportEventArgs();
                    args.interval = 30;
                    args.videoTimeStampMs = getVideoTime();
                    ReportEvent.sendEvent(args, publicPraram);

                    DelayEvent.DelayEventArgs delayEventArgs = new DelayEvent.DelayEventArgs();
                    // Both delay properties go through integer division by 1000, so a raw 2500 is
                    // sent as 2.
                    delayEventArgs.videoDurationFromDownloadToRenderMs = getPropertyLong(20011, 0) / 1000;
                    delayEventArgs.audioDurationFromDownloadToRenderMs = getPropertyLong(20017, 0) / 1000;
                    DelayEvent.sendEvent(delayEventArgs, publicPraram);
                }

                // Cumulative counters; after the first tick each tick reports the difference from
                // the previous reading and then stores the new reading as the baseline.
                long downloadBytes = getPropertyLong(20021, 0);
                long reportTime = getPropertyLong(20023, 0);
                long download_video_duration = getPropertyLong(20022, 0);
                // First tick: there is no earlier reading to subtract, so only the baselines are
                // stored.
                if (mDownloadBytes < 0) {
                    mDownloadBytes = downloadBytes;
                    mLastReportTime = reportTime;
                    mDownLoadDuration = download_video_duration;
                } else {
                    DownloadEvent.DownloadEventArgs downloadEventArgs = new DownloadEvent.DownloadEventArgs();
                    downloadEventArgs.downloadBytes = downloadBytes - mDownloadBytes;

                    mDownloadBytes = downloadBytes;
                    downloadEventArgs.download_video_duration = download_video_duration - mDownLoadDuration;
                    mDownLoadDuration = download_video_duration;
                    // Elapsed time is also divided by 1000 with integer division; readings of
                    // 12,000,000 and then 17,000,000 give a downloadTime of 5000.
                    downloadEventArgs.downloadTime = (reportTime - mLastReportTime) / 1000L;
                    mLastReportTime = reportTime;
                    DownloadEvent.sendEvent(downloadEventArgs, publicPraram);
                }
            }
        }
    };
    /**
     * Tags merged by setTag; prepareInner reads 'isLocalFlow' as a boolean and onInfoReport reads
     * 'bitRate' as a double and 'definition' as a String, so the values must have those boxed
     * types or the casts throw.
     */
    private Map<String, Object> mTag = new HashMap<>();
    /**
     * Lets the first prepare keep the request id created with the event parameters; every later
     * prepare refreshes it.
     */
    private boolean isFirstPrepare = true;
    /**
     * Set by prepareAndPlay and cleared by prepareToPlay; when the prepared message arrives it
     * chooses between starting playback at once and calling the prepared listener, and it is
     * cleared once used.
     */
    private boolean autoPlay = false;

    public AliVcMediaPlayer(Context context) {
        initPlayer(context, null);
    }

    /**
     * The parameters are stored before initPlayer because getMPlayer, reached through setSurface,
     * builds default parameters only while publicPraram is still null.
     */
    public AliVcMediaPlayer(Context context, AlivcEventPublicParam singlePublicPraram) {
        if (singlePublicPraram != null) {
            publicPraram = singlePublicPraram;
            mIsPublicParamIncome = true;
        }
        initPlayer(context, null);
    }

    public AliVcMediaPlayer(Context context, Surface surface) {
        initPlayer(context, surface);
    }

    /**
     * Reads the holder's current Surface once at construction; later surface changes are not
     * followed here.
     */
    public AliVcMediaPlayer(Context context, SurfaceView sufaceView) {
        this(context, sufaceView.getHolder().getSurface());
    }

    /**
     * Sets the shared context without creating a player.
     */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * Status codes used across the class: 0 is set by prepare and logged as PREPARING, 1 by the
     * prepared message, 2 by play, 3 by stop, reset, destroy and end of stream and logged as
     * STOPPED, and 4 by pause. mStatus is assigned only here, and any value is accepted.
     */
    private void changePlayerStatus(int newStatus) {
        if (newStatus == 1) {
            VcPlayerLog.d("==============PREPARED=", "player = " + this + " ， url = " + this.mUrl);
        }

        VcPlayerLog.e("1219", "---------  player = " + this + "  , changePlayerStatus ..old = "
                + mStatus + " ， new = " + newStatus);
        mStatus = newStatus;
    }

    /**
     * Records the no-view error and reports it through mInnerErrorListener, which also forwards it
     * to the user's error listener.
     */
    private void errNoSurface() {
        mErrorCode = AliyunErrorCode.ALIVC_ERR_NO_VIEW;
        if (mInnerErrorListener != null) {
            mInnerErrorListener.onError(mErrorCode.getCode(), AliyunErrorCode.ALIVC_ERR_NO_VIEW.getDescription(sContext));
        }
    }

    /**
     * Records the illegal-status error and reports it the same way as errNoSurface.
     */
    private void illegalStatus() {
        mErrorCode = AliyunErrorCode.ALIVC_ERR_ILLEGALSTATUS;
        if (mInnerErrorListener != null) {
            mInnerErrorListener.onError(mErrorCode.getCode(), mErrorCode.getDescription(sContext));
        }
    }

    /**
     * Formats milliseconds: 1500 becomes '1.50 sec' and 999 becomes '999 msec'.
     */
    private static String formatedDurationMilli(long duration) {
        if (duration >= 1000) {
            return String.format(Locale.US, "%.2f sec", (float) duration / 1000.0f);
        } else {
            return String.format(Locale.US, "%d msec", duration);
        }
    }

    /**
     * Uses decimal units: 250000 becomes '0.25 MB', 2500 becomes '2.5 KB' and 99 becomes '99 B';
     * anything from 100000 bytes up is shown in MB, so 100000 reads '0.10 MB'.
     */
    private static String formatedSize(long bytes) {
        if (bytes >= 100 * 1000) {
            return String.format(Locale.US, "%.2f MB", (float)bytes / 1000 / 1000);
        } else if (bytes >= 100) {
            return String.format(Locale.US, "%.1f KB", (float)bytes / 1000);
        } else {
            return String.format(Locale.US, "%d B", bytes);
        }
    }

    /**
     * 拼接 CDN 与 Referer 请求头
     */
    private String getHeader() {
        // Builds one header line per non-empty value, each ending in CRLF; with CDN value 'a' and
        // referer 'b' the result is 'x-alivod-media: a', CRLF, 'Referer: b', CRLF. With neither
        // set it stays empty, and prepareInner turns that into null.
        String header = "";
        if (!TextUtils.isEmpty(mCdnHeaderStr)) {
            header = ("x-alivod-media: " + mCdnHeaderStr).trim() + "\r\n";
        }
        if (!TextUtils.isEmpty(mReferStr)) {
            // trim only touches the ends of the string, so the CRLF between the two lines
            // survives, and only trailing spaces of the referer are dropped before the final CRLF
            // is added.
            header = (header + "Referer: " + mReferStr).trim() + "\r\n";
        }
        return header;
    }

    /**
     * 获取底层播放器，不存在时创建
     */
    private TBMPlayer getMPlayer() {
        // Creates the native player at most once while mPlayer is non-null; its callbacks arrive
        // on native threads and are reposted to the main-looper UIStatusHandler, so listeners run
        // on the main thread.
        if (mPlayer == null) {
            mPlayer = new TBMPlayer(mSurface, new IPlayingHandler() {
                @Override
                public int onData(int what, int arg1, int arg2, byte[] data) {
                    // After CMD_DESTROY nulls mUIStatusHandler, late callbacks are dropped here.
                    if (mUIStatusHandler != null) {
                        Message msg = mUIStatusHandler.obtainMessage(what, arg1, arg2, data);
                        mUIStatusHandler.sendMessage(msg);
                    }
                    return 0;
                }

                @Override
                public int onStatus(int what, int arg1, int arg2, String obj) {
                    if (mUIStatusHandler != null) {
                        Message msg = mUIStatusHandler.obtainMessage(what, arg1, arg2, obj);
                        mUIStatusHandler.sendMessage(msg);
                    }
                    return 0;
                }
            });
            // A new native player starts at speed 1.0 and with the current log setting, so a log
            // toggle made before creation still applies to it.
            mPlayer.setPlaySpeed(1.0f);

            // enableNativeLog is still false during construction, because field initializers run
            // before the constructor body, so constructing a player calls disableNativeLog, which
            // also switches off the class-wide VcPlayerLog and RLog output.
            if (enableNativeLog) {
                enableNativeLog();
            } else {
                disableNativeLog();
            }

            // Default event parameters are built only when none were supplied; their request id
            // starts a native log record.
            if (publicPraram == null) {
                publicPraram = new AlivcEventPublicParam(sContext);
                publicPraram.setVideoType(AlivcEventPublicParam.VideoType.vod);
                publicPraram.setModule("player");
                publicPraram.setProduct("player");
                publicPraram.setSubModule("play");
                publicPraram.setLogStore("newplayer");
                publicPraram.setAppVersion(getSDKVersion());
                VcPlayerLog.startRecord(sContext, publicPraram.getRequestId());
            }
        }
        return mPlayer;
    }

    /**
     * 当前视频时间（毫秒），取不到时使用当前播放位置
     */
    private long getVideoTime() {
        // Prefers property 20014 and falls back to 20013 when it is 0 or negative, then divides by
        // 1000. Readings of 0 and 12,345,678 give 12345; if the result is 0, for example from a
        // raw 500, the current position is returned instead.
        long videoTime = getPropertyLong(20014, 0);
        if (videoTime < 0) {
            videoTime = 0;
        }
        if (videoTime == 0) {
            videoTime = getPropertyLong(20013, 0);
        }
        if (videoTime < 0) {
            videoTime = 0;
        }
        videoTime = videoTime / 1000;
        return videoTime == 0 ? getCurrentPosition() : videoTime;
    }

    /**
     * 初始化播放器
     */
    private void initPlayer(Context context, Surface surface12) {

        // A null context keeps whatever init or an earlier instance stored.
        if (null != context)
            sContext = context.getApplicationContext();

        // Creates the native player right away through getMPlayer, so mPlayer is non-null once
        // construction finishes.
        setSurface(surface12);

        mVA = new VideoAdjust(context);

        // Has to exist before native callbacks start, since they post to it.
        mUIStatusHandler = new UIStatusHandler(this);

        // 创建线程和消息队列
        mMediaThread = new HandlerThread("media_thread");
        // The thread is renamed before start. Both threads run handlMediaMesssage through
        // MediaThreadHandler but on separate queues, so a prepare or release in progress does not
        // delay queued play and pause commands.
        mMediaThread.setName("media_control_1");
        mMediaThread.start();
        mHandler = new MediaThreadHandler(mMediaThread.getLooper(), this);

        mStopReleaseThread = new HandlerThread("media_thread");
        mStopReleaseThread.setName("media_control_2");
        mStopReleaseThread.start();
        mStopReleaseHandler = new MediaThreadHandler(mStopReleaseThread.getLooper(), this);

        // Cached pool, so info reports can run concurrently on as many threads as they need.
        infoReportExcutor = Executors.newCachedThreadPool();

    }

    @Override
    public void resume() {
        // Same path as play: ignored while stopped, otherwise CMD_PLAY is queued.
        VcPlayerLog.d(TAG, "call ==============resume() player = " + this + " ， url = " + this.mUrl);
        playActual();
    }

    /**
     * 停止播放,还可以重新播放
     */
    @Override
    public void stop() {
        VcPlayerLog.d(TAG, "call ==============stop() player = " + this + " ， url = " + this.mUrl);
        // Drops queued play and pause commands so none of them runs after the stop.
        if (mHandler != null) {
            mHandler.removeMessages(CMD_PAUSE);
            mHandler.removeMessages(CMD_PLAY);
        }

        if (null == mStopReleaseHandler) {
            VcPlayerLog.w(TAG, "want to stop but mStopReleaseHandler is NULL " +
                    "player = " + this + " , url = " + this.mUrl);
            return;
        }

        // The status changes on the caller's thread at once, so later play or pause calls are
        // ignored before CMD_STOP has run; a pending prepare is dropped and an earlier queued stop
        // is replaced by this one.
        changePlayerStatus(3);
        mStopReleaseHandler.removeMessages(CMD_PREPARE);
        mStopReleaseHandler.removeMessages(CMD_STOP);
        Message msg = mStopReleaseHandler.obtainMessage();
        msg.what = CMD_STOP;
        mStopReleaseHandler.sendMessage(msg);
    }

    /**
     * Also zeroes mSeekPosition, so a prepare that runs right after it starts from mPreparePositon
     * or from 0.
     */
    private void stopInner() {
        mSeekPosition = 0;
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    @Override
    public boolean isPlaying() {
        if (mPlayer != null) {
            return mPlayer.isPlaying();
        } else {
            return false;
        }

    }

    /**
     * 释放播放器资源
     */
    @Override
    public void destroy() {
        VcPlayerLog.d(TAG, "call ==============destroy() player = " + this + " ， url = " + this.mUrl);
        if (null == mStopReleaseHandler) {
            VcPlayerLog.w(TAG, "want to destory but mStopReleaseHandler is NULL " +
                    ", player = " + this + " , url = " + this.mUrl);
            return;
        }

        // 停止播放
        changePlayerStatus(3);

        //取消播放监听
        setStoppedListener(null);
        // The listeners are cleared on the caller's thread before CMD_DESTROY is queued, so
        // main-thread callbacks that arrive in between reach none of these seven.
        setCompletedListener(null);
        setErrorListener(null);
        setInfoListener(null);
        setVideoSizeChangeListener(null);
        setPreparedListener(null);
        setSeekCompleteListener(null);

        // Destroy joins the stop-release queue behind any prepare or stop already there, and ends
        // that thread itself.
        Message msg = mStopReleaseHandler.obtainMessage();
        msg.what = CMD_DESTROY;
        mStopReleaseHandler.sendMessage(msg);
    }


    // 播放器内部状态回调监听
    /**
     * 设置准备播放监听
     */
    @Override
    public void setPreparedListener(MediaPlayerPreparedListener listener) {
        mPreparedListener = listener;
    }

    /**
     * 设置播放完成监听
     */
    @Override
    public void setCompletedListener(MediaPlayerCompletedListener listener) {
        mCompleteListener = listener;
    }

    /**
     * 设置播放信息监听
     */
    @Override
    public void setInfoListener(MediaPlayerInfoListener listener) {
        mInfoListener = listener;
    }

    /**
     * 设置错误信息回调监听
     */
    @Override
    public void setErrorListener(MediaPlayerErrorListener listener) {
        mErrorListener = listener;
    }

    /**
     * 设置视频大小变化监听
     */
    @Override
    public void setVideoSizeChangeListener(MediaPlayerVideoSizeChangeListener listener) {
        mVideoSizeChangeListener = listener;
    }

    @Override
    public void setSeekCompleteListener(MediaPlayerSeekCompleteListener listener) {
        mSeekCompleteListener = listener;
    }


    @Override
    public void play() {
        VcPlayerLog.d(TAG, "call ==============play() player = " + this + " ， url = " + this.mUrl);
        playActual();
    }

    @Override
    public void pause() {
        VcPlayerLog.d(TAG, "call ==============pause() player = "
                + this + " ， url = " + this.mUrl);
        // Ignored while stopped, which includes the time before the first prepare.
        if (mStatus == 3) {
            VcPlayerLog.w(TAG, "want to pause when status is STOPPED , " +
                    "player = " + this + " ， url = " + this.mUrl);
            return;
        }
        if (null == mHandler) {
            VcPlayerLog.w(TAG, "want to pause but mHandler is NULL , " +
                    "player = " + this + " ， url = " + this.mUrl);
            return;
        }
        // The status is set before CMD_PAUSE runs, so snapShot and getPlayerState already see the
        // paused state.
        changePlayerStatus(4);

        Message msg = mHandler.obtainMessage();
        msg.what = CMD_PAUSE;
        mHandler.sendMessage(msg);
    }

    /**
     * 重置播放器
     */
    @Override
    public void reset() {
        VcPlayerLog.d(TAG, "call ==============reset() player = " + this + " ， url = " + this.mUrl);
        // Like stop, but it also clears the error code and CMD_RESET calls the native reset
        // instead of stop; a queued CMD_STOP is left in place.
        if (mHandler != null) {
            mHandler.removeMessages(CMD_PAUSE);
            mHandler.removeMessages(CMD_PLAY);
        }

        if (null == mStopReleaseHandler) {
            VcPlayerLog.w(TAG, "want to reset but mStopReleaseHandler is NULL " +
                    ", player = " + this + " , url = " + this.mUrl);
            return;
        }
        changePlayerStatus(3);
        mErrorCode = AliyunErrorCode.ALIVC_SUCCESS;
        mStopReleaseHandler.removeMessages(CMD_PREPARE);
        mStopReleaseHandler.sendEmptyMessage(CMD_RESET);
    }

    @Override
    public void prepare(String url, int preparePositon, int playcount, String key, int circlecount, String cdnIpArg) {
        // The playcount argument is passed on as the decode type, and cdnIpArg becomes the
        // x-alivod-media header value.
        VcPlayerLog.d(TAG, "call ==============prepare() player = " + this + " ， url = " + url);
        prepareActual(url, preparePositon, playcount, key, circlecount, cdnIpArg);
    }

    @Override
    public void prepareAndPlay(String url) {
        // Prepares from position 0 with circle count 10 and starts playing as soon as the prepared
        // message arrives, without calling the prepared listener.
        VcPlayerLog.d(TAG, "call ==============prepareAndPlay() player = " + this + " ， url = " + url);
        prepareAndPlayActual(url);
    }

    @Override
    public void prepareToPlay(String url) {
        // Prepares from position 0 and leaves playback to a later play call; readiness is reported
        // through the prepared listener.
        VcPlayerLog.d(TAG, "call ==============prepareToPlay() player = "
                + this + " ， url = " + this.mUrl);
        prepareToPlayActual(url);
    }


    /**
     * 重置播放器
     */
    private void resetInner() {
        if (mPlayer != null) {
            mPlayer.reset();
        }
    }

    /**
     * 暂停播放
     */
    private void pauseInner() {

        if (mPlayer != null) {
            mPlayer.pause(PAUSE_BUFFERING_TIME);
        }
    }

    /**
     * 开播
     */
    private void playInner() {

        // Runs on media_control_1 for CMD_PLAY, or on the main thread when an auto-play prepare
        // completes.
        if (mPlayer != null) {
            changePlayerStatus(2);
            // A non-zero start result is only logged, and the status stays 2.
            int af_result = mPlayer.start();
            if (0 != af_result) {
                VcPlayerLog.e(TAG, "!!!!!!!!!! play , but  mPlayer.start() result = "
                        + af_result + "  , mStatus = " + mStatus + " player = " + this);
            }
        }
        publicPraram.setCdnIp(getPropertyString(20100, "0.0.0.0"));
    }

    /**
     * 是否有权限
     */
    private boolean checkAuth() {
        return true;
    }


    /**
     * Runs on media_control_2 for CMD_PREPARE. Clearing isEOS first makes getCurrentPosition read
     * the native position again instead of the duration.
     */
    private int prepareInner() {
        isEOS = false;
        getMPlayer();

        mErrorCode = AliyunErrorCode.ALIVC_SUCCESS;

        // Only event parameters built here get a fresh request id and a new log record per
        // prepare; the first prepare keeps the id made with them.
        if (!mIsPublicParamIncome) {
            if (isFirstPrepare) {
                isFirstPrepare = false;
            } else {
                publicPraram.refreshRequestId();
                VcPlayerLog.startRecord(sContext, publicPraram.getRequestId());
            }
        }

        // With supplied parameters, the cache rule check applies only to sources tagged
        // isLocalFlow, and otherwise the stored enable flag passes through unchanged. Parameters
        // built here always have the rule check applied to the URL.
        if (mIsPublicParamIncome) {
            boolean isLocalFlow = false;
            Object isLocalFlowObj = mTag.get("isLocalFlow");
            if (null != isLocalFlowObj) {
                isLocalFlow = (boolean)isLocalFlowObj;
            }
            if (null != mPlayer) {
                if (isLocalFlow && cachetEnable) {
                    CacheRuleChecker cacheRuleChecker = new CacheRuleChecker(cachetDir, cachetMaxDuration,
                            cachetMaxSize);
                    boolean canUrlCache = cacheRuleChecker.canUrlCache(mUrl);
                    mPlayer.setPlayingCache(canUrlCache, cachetDir, cachetMaxDuration, cachetMaxSize);
                } else {
                    mPlayer.setPlayingCache(cachetEnable, cachetDir, cachetMaxDuration, cachetMaxSize);
                }
            }
        } else {
            CacheRuleChecker cacheRuleChecker = new CacheRuleChecker(cachetDir, cachetMaxDuration,
                    cachetMaxSize);
            boolean canUrlCache = cacheRuleChecker.canUrlCache(mUrl);
            if (null != mPlayer) {
                mPlayer.setPlayingCache(canUrlCache, cachetDir, cachetMaxDuration, cachetMaxSize);
            }
        }
        // The start event goes out before the native prepare, whatever its result.
        StartPlayEvent.sendEvent(publicPraram);

        int result = -1;
        if (mPlayer != null) {

            VcPlayerLog.d("wangmin ", "prepare url = " + mUrl + ", key = "
                    + (TextUtils.isEmpty(mKey) ? "" : "******") + " ， count = " + mCircleCount);

            String cdnHeader = getHeader();
            if (TextUtils.isEmpty(cdnHeader)) {
                cdnHeader = null;
            }

            // A positive prepare position wins; otherwise mSeekPosition is used, which stopInner
            // has just set to 0 on the CMD_PREPARE path. prepare(url, 15000, …) therefore passes
            // 15000, and prepare(url, 0, …) passes 0.
            if (mPreparePositon > 0) {
                result = mPlayer.prepare(mUrl, mPreparePositon, mDefaultDecoder, mKey, mCircleCount, cdnHeader);
            } else {
                result = mPlayer.prepare(mUrl, mSeekPosition, mDefaultDecoder, mKey, mCircleCount, cdnHeader);
            }

            publicPraram.setCdnIp(getPropertyString(20100, "0.0.0.0"));
            VcPlayerLog.d(TAG, "Player " + this + " prepare result = " + result);
        }

        // Stays -1 when there is no native player; CMD_PREPARE does not use the result.
        return result;
    }

    @Override
    public Bitmap snapShot() {
        // Returns null when there is no native player.
        if (mPlayer == null) {
            return null;
        }
        // 仅在暂停或播放状态下截图
        if (!(mStatus == 4 || mStatus == 2)) {
            VcPlayerLog.e(TAG, "stop , mStatus == STOPPED return null ");
            return null;
        }

        // The snapshot event is sent before it is known whether a frame was captured.
        SnapShotEvent.sendEvent(publicPraram);

        FrameData frameData = mPlayer.snapShot();

        Bitmap result = null;
        // Needs a non-empty frame and a known video size; otherwise the result stays null.
        if (frameData != null && frameData.getYuvData() != null && frameData.getYuvData().length != 0
                && getVideoWidth() != 0 && getVideoHeight() != 0) {
            int mVideoWidth = getVideoWidth();
            int mVideoHeight = getVideoHeight();

            // A 4:2:0 frame holds width*height luma bytes plus two quarter-size chroma planes; for
            // 640x360 that is 230400 + 57600 + 57600 = 345600 bytes. copyOf cuts a longer buffer
            // to this size or pads a shorter one with zeros.
            int byteSize = mVideoWidth * mVideoHeight * 3 / 2;
            byte[] raw_data = Arrays.copyOf(frameData.getYuvData(), byteSize);
            byte[] picBuf = new byte[raw_data.length];
            System.arraycopy(raw_data, 0, picBuf, 0, mVideoWidth * mVideoHeight);
            int start_id = mVideoWidth * mVideoHeight;
            // 将 I420 的 U、V 平面交错为 NV21 的 VU 排列
            for (int i = 0; i < start_id / 4; i++) {
                // For 640x360, start_id is 230400, the V plane is read from 288000 (start_id * 5 /
                // 4), the U plane from 230400, and 57600 pairs are written after the luma bytes
                // with V first.
                picBuf[start_id + i * 2] = raw_data[start_id * 5 / 4 + i];
                picBuf[start_id + i * 2 + 1] = raw_data[start_id + i];
            }
            YuvImage image = new YuvImage(picBuf, ImageFormat.NV21, mVideoWidth,
                    mVideoHeight, null);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The frame is compressed to JPEG at quality 100 and decoded back, since YuvImage only
            // offers JPEG output.
            image.compressToJpeg(new Rect(0, 0, mVideoWidth, mVideoHeight), 100, stream);
            Bitmap bmp = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size());
            // A failed decode leaves the result null.
            if (null != bmp)
                result = adjustPhotoRotation(bmp, frameData.getRotate());
        }
        return result;
    }

    /**
     * Builds one matrix that rotates by the frame's degrees, pre-scaled by -1 on x or y for the
     * current mirror mode. Because preScale multiplies on the right, points are mirrored first and
     * then rotated. The filter flag smooths the resampled pixels.
     */
    Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree) {
        Matrix m = new Matrix();
        m.preRotate(orientationDegree);

        if (mirrorMode != VideoMirrorMode.VIDEO_MIRROR_MODE_NONE) {
            if (mirrorMode == VideoMirrorMode.VIDEO_MIRROR_MODE_HORIZONTAL) {
                m.preScale(-1, 1);
            }else if (mirrorMode == VideoMirrorMode.VIDEO_MIRROR_MODE_VERTICAL) {
                m.preScale(1, -1);
            }
        }
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
    }


    /**
     * The surface is used only if no native player exists yet; an existing player keeps its
     * surface.
     */
    private void setSurface(Surface sf) {
        mSurface = sf;

        getMPlayer();
    }

    /**
     * Ignored while a prepare is already in progress (status 0). Otherwise the parameters are
     * stored on the caller's thread and CMD_PREPARE is queued, and the queued command reads these
     * fields as they are when it runs.
     */
    private void prepareActual(String url, int preparePosition,
                               int decodeType, String key, int circleCount, String cdnIp) {
        VcPlayerLog.d(TAG, "prepareActual() player = " + this + " ， url = " + url);
        if (mStopReleaseHandler == null) {
            VcPlayerLog.w(TAG, "want to Prepare but mStopReleaseHandler is NULL .. " +
                    "player = " + this + " , url = " + url);
            return;
        }

        if (mStatus == 0) {
            VcPlayerLog.w(TAG, "want to Prepare but mStatus is PREPARING .. player = " +
                    this + " , url = " + url);
            return;
        }
        // Status 0 rejects further prepare calls until another status is set by the prepared
        // message, play, pause, stop, reset, destroy or end of stream.
        changePlayerStatus(0);

        setUrl(url);
        mKey = key;
        mCircleCount = circleCount;

        mPreparePositon = preparePosition;
        // Both positions take the requested start position.
        mSeekPosition = preparePosition;

        mDefaultDecoder = decodeType;
        mCdnHeaderStr = cdnIp;

        Message msg = mStopReleaseHandler.obtainMessage();
        msg.what = CMD_PREPARE;
        mStopReleaseHandler.sendMessage(msg);
    }

    private void prepareAndPlayActual(String url) {
        VcPlayerLog.d(TAG, "prepareAndPlayActual() player = " + this + " ， url = " + url);

        autoPlay = true;
        prepareActual(url, 0, mDefaultDecoder, null, 10, null);
    }

    private void prepareToPlayActual(String url) {
        VcPlayerLog.d(TAG, "prepareToPlayActual() player = " + this + " ， url = " + url);
        autoPlay = false;
        prepareActual(url, 0, mDefaultDecoder, null, 10, null);
    }

    /**
     * init send message
     */
    private void playActual() {
        // Rejected only in status 3, so play can be queued while still preparing in status 0; the
        // status becomes 2 at once.
        VcPlayerLog.d(TAG, "playActual() player = " + this + " ， url = " + this.mUrl);
        if (mStatus == 3) {
            VcPlayerLog.w(TAG, "want to play when status is STOPPED , player = " +
                    this + " ， url = " + this.mUrl);
            return;
        }
        if (null == mHandler) {
            VcPlayerLog.w(TAG, "want to play but mHandler is NULL .. player = " +
                    this + " , url = " + this.mUrl);
            return;
        }

        changePlayerStatus(2);
        Message msg = mHandler.obtainMessage();
        msg.what = CMD_PLAY;
        mHandler.sendMessage(msg);
    }

    /**
     * media player thread.
     */
    private static class MediaThreadHandler extends Handler {
        /**
         * Holds the player weakly so that a pending message does not keep a dropped player alive;
         * messages arriving after collection are ignored.
         */
        private WeakReference<AliVcMediaPlayer> weakPlayer;

        public MediaThreadHandler(Looper looper, AliVcMediaPlayer player) {
            super(looper);
            weakPlayer = new WeakReference<>(player);
        }

        @Override
        public void handleMessage(Message msg) {
            AliVcMediaPlayer mPlayer = weakPlayer.get();
            if (mPlayer != null) {
                mPlayer.handlMediaMesssage(msg);
            }
            super.handleMessage(msg);
        }
    }

    /**
     * control message send
     */
    private static class UIStatusHandler extends Handler {
        private WeakReference<AliVcMediaPlayer> weakPlayer;

        public UIStatusHandler(AliVcMediaPlayer player) {
            // Bound to the main looper, so every native status reaches listeners on the main
            // thread.
            super(Looper.getMainLooper());
            weakPlayer = new WeakReference<>(player);
        }

        @Override
        public void handleMessage(Message msg) {
            AliVcMediaPlayer mPlayer = weakPlayer.get();
            if (mPlayer != null) {
                mPlayer.handlUiStatusMesssage(msg);
            }
            super.handleMessage(msg);
        }

    }

    /**
     * @param msg 播放所需的信息
     */
    private void handlMediaMesssage(Message msg) {
        // Runs on whichever of the two media threads received the message; both threads share this
        // switch and every field it touches.
        switch (msg.what) {
            case CMD_PREPARE:
                VcPlayerLog.d(TAG, "CMD_PREPARE player = " + this);
                // A prepare first stops the current playback and heartbeat, so re-preparing while
                // playing starts from a stopped native player.
                stopInner();
                stopReportHeart();
                prepareInner();
                break;
            case CMD_RESET:
                VcPlayerLog.d(TAG, "CMD_RESET player = " + this);
                resetInner();
                break;
            case CMD_STOP:
                VcPlayerLog.d(TAG, "CMD_STOP player = " + this);
                stopInner();
                stopReportHeart();
                break;
            case CMD_PLAY:
                VcPlayerLog.d(TAG, "CMD_PLAY player = " + this);
                // The heartbeat starts before the native start call.
                startReportHeart();
                playInner();
                break;
            case CMD_PAUSE:
                VcPlayerLog.d(TAG, "CMD_PAUSE player = " + this);
                pauseInner();
                stopReportHeart();
                break;
            case CMD_DESTROY:
                VcPlayerLog.d(TAG, "CMD_DESTROY player = " + this + " , mVA = " + mVA);
                // Teardown order: stop and release the native player, stop the heartbeat, destroy
                // VideoAdjust, then quit both threads.
                if (mPlayer != null) {
                    stopInner();
                    mPlayer.release();
                }
                stopReportHeart();
                if (mVA != null) {
                    mVA.destroy();
                } else {
                    VcPlayerLog.d(TAG, " mVA destroy !!!NULL!!!");
                }
                mVA = null;
                mPlayer = null;

                // thread destroy
                if (null != mHandler) {
                    // Quitting the media_control_1 looper discards its pending play and pause
                    // messages.
                    mHandler.getLooper().quit();
                }
                if (mMediaThread != null)
                    mMediaThread.quit();
                mHandler = null;


                // With the UI handler gone, native callbacks that arrive later are dropped in
                // getMPlayer's callback methods.
                mUIStatusHandler = null;
                mMediaThread = null;

                // Shutting the info pool stops case 7 of handlUiStatusMesssage from queuing more
                // reports.
                if (!infoReportExcutor.isShutdown()) {
                    infoReportExcutor.shutdown();
                }

                // This code is itself running on media_control_2, so quitting its looper lets this
                // message finish and then ends the thread; later public calls see the null handler
                // and return.
                mStopReleaseHandler.getLooper().quit();
                mStopReleaseThread.quit();
                mStopReleaseHandler = null;
                mStopReleaseThread = null;
                break;
            default:
                break;
        }
    }

    /**
     * Decodes native messages by what, arg1 and arg2 on the main thread. Every case in the switch
     * returns except case 4, so the error-recovery tail at the end runs only for what 4 and what
     * 11.
     */
    private void handlUiStatusMesssage(Message msg) {
        int what = msg.what;
        int extra1 = msg.arg1;
        int extra2 = msg.arg2;

        // PCM 数据回调
        if (what == 9) {
            // PCM bytes are copied before the listener gets them, with arg1 as its second
            // argument; returning here keeps data messages away from the tail.
            if (mPcmDataListener != null) {
                byte[] pcm = (byte[]) msg.obj;
                byte[] array = Arrays.copyOf(pcm, pcm.length);
                mPcmDataListener.onPcmData(array, extra1);
            }
            return;
        }

        // A null obj becomes the text 'null' here.
        String customData = msg.obj + "";

        if (what == 11) {
            // SEI type 5 sends an SEI event stamped with property 20024 divided by 1000, even when
            // no SEI listener is set.
            if (extra1 == 5) { //SEI_TYPE =5
                long videoTime = getPropertyLong(20024, 0);
                SeiEvent.sendSeiEvent(publicPraram, videoTime / 1000);
            }

            if (mSEIDataListener != null && extra1 == 5) {
                //只回调type 为5，节目信息（user_data_unregistered）
                Object obj = msg.obj;
                String userData = obj.toString();
                mSEIDataListener.onSeiUserUnregisteredData(userData);
            }
        } else {
            switch (what) {
                // Only arg1 5 is handled: arg2 1 maps to the loading timeout and any other arg2 to
                // invalid input file, then the error is reported and forwarded.
                case 0:
                    if (extra1 == 5) {
                        if (extra2 == 1) {
                            mErrorCode = AliyunErrorCode.ALIVC_ERROR_LOADING_TIMEOUT;
                        } else {
                            mErrorCode = AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE;
                        }
                        handleErrorReport();
                        if (extra2 != 1 && extra2 != 2) {
                            VcPlayerLog.e("wm0929", " mInnerErrorListener = " + mInnerErrorListener);
                        }
                        if (mInnerErrorListener != null) {
                            mInnerErrorListener.onError(mErrorCode.getCode(), mErrorCode.getDescription(sContext));
                        }
                    }
                    return;

                // arg1 20, 21 and 22 become info codes 101, 102 and 105, the last carrying arg2;
                // arg1 23 is a loading timeout; arg1 8 is a loading timeout for arg2 1 or invalid
                // input file for arg2 2, and for other arg2 values it only sets the code without
                // reporting.
                case 1:
                    if (extra1 == 20) {
                        if (mInfoListener != null) {
                            mInfoListener.onInfo(101, 0);
                        }
                    } else if (extra1 == 21) {
                        if (mInfoListener != null) {
                            mInfoListener.onInfo(102, 0);
                        }
                    } else if (extra1 == 22) {
                        if (mInfoListener != null) {
                            mInfoListener.onInfo(105, extra2);
                        }
                    } else if (extra1 == 23) {
                        mErrorCode = AliyunErrorCode.ALIVC_ERROR_LOADING_TIMEOUT;
                        handleErrorReport();
                        if (mInnerErrorListener != null) {
                            mInnerErrorListener.onError(mErrorCode.getCode(), mErrorCode.getDescription(sContext));
                        }
                    } else if (extra1 == 8) {
                        mErrorCode = AliyunErrorCode.ALIVC_ERROR_LOADING_TIMEOUT;
                        if (extra2 == 1) {
                            handleErrorReport();
                            if (mInnerErrorListener != null) {
                                mInnerErrorListener.onError(mErrorCode.getCode(), mErrorCode.getDescription(sContext));
                            }
                        } else if (extra2 == 2) {
                            mErrorCode = AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE;
                            handleErrorReport();
                            if (mInnerErrorListener != null) {
                                mInnerErrorListener.onError(mErrorCode.getCode(), mErrorCode.getDescription(sContext));
                            }
                        }
                    }
                    return;

                case 2:
                    // arg1 18 with arg2 1 marks end of stream.
                    if (extra1 == 18) {
                        // 播放结束
                        if (extra2 == 1) {
                            VcPlayerLog.e("1219", "k0PlayEnd from native ... player = " + this);

                            // Status 3 lets the circle-play prepare below pass the status 0 check
                            // in prepareActual; isEOS makes getCurrentPosition return the duration
                            // and holds back pause and stop reports.
                            changePlayerStatus(3);
                            isEOS = true;
                            mSeekPosition = 0;

                            VcPlayerLog.d(TAG, " wm0224 circlePlay uper = " + mCirclePlay);

                            if (mCirclePlay) {
                                if (mCircleListener != null) {
                                    mCircleListener.onCircleStart();
                                }
                                // Restarts through the normal prepare path with autoPlay set, so
                                // the prepared listener is not called again.
                                prepareAndPlayActual(mUrl);
                            } else {
                                if (mCompleteListener != null) {
                                    mCompleteListener.onCompleted();
                                }
                            }
                        }
                    } else if (extra1 == 17) {
                        if (mSeekCompleteListener != null) {
                            mSeekCompleteListener.onSeekCompleted();
                        }
                    } else if (extra1 == 16) {
                        VcPlayerLog.e("1219", "k0PlayStopped from native ... player = " + this);
                        if (mStopListener != null) {
                            mStopListener.onStopped();
                        }
                    } else if (extra1 == 25) {
                        // arg1 25 only notifies the circle listener; unlike end of stream it does
                        // not re-prepare.
                        if (mCircleListener != null) {
                            mCircleListener.onCircleStart();
                        }
                    } else if (extra1 == 5 && extra2 == 2) {
                        mErrorCode = AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE;
                        handleErrorReport();
                        if (mInnerErrorListener != null) {
                            mInnerErrorListener.onError(mErrorCode.getCode(), mErrorCode.getDescription(sContext));
                        }
                    }
                    return;

                case 3:
                    // arg1 3 means prepared; arg1 5 and 2 are errors whose arg2 selects the error
                    // code, with invalid input file as the fallback.
                    if (extra1 == 3) {
                        VcPlayerLog.d(TAG, "____________onPrepared.. player= "
                                + this + ", autoPlay = " + autoPlay + " , url = " + this.mUrl);

                        // A stop or reset issued during preparing has already set status 3, so a
                        // late prepared message is ignored.
                        if (mStatus == 3) {
                            VcPlayerLog.e(TAG, "_________onPrepared.. player= " + this
                                    + ", BUT status not match!! , url = " + this.mUrl);
                            return;
                        }
                        changePlayerStatus(1);
                        // The positions have been used by the prepare and are cleared, so a later
                        // prepare without a position starts at 0.
                        mSeekPosition = 0;
                        mPreparePositon = 0;

                        if (null != publicPraram && null != mPlayer) {
                            // The event video type follows what the native player reports at this
                            // moment, live or vod.
                            publicPraram.setVideoType(mPlayer.isLivePlayer() ? AlivcEventPublicParam.VideoType.live : AlivcEventPublicParam.VideoType.vod);
                        }

                        // Auto play starts playback here on the main thread instead of queuing
                        // CMD_PLAY, and the prepared listener is skipped.
                        if (autoPlay) {
                            autoPlay = false;
                            playInner();
                            startReportHeart();
                        } else {

                            VcPlayerLog.d("wm0115", "AlivcMediaPlayer onPrepared.. mPreparedListener = " + mPreparedListener);

                            if (mPreparedListener != null) {
                                mPreparedListener.onPrepared();
                            }
                        }
                    } else if (extra1 == 5) {
                        // arg2 12 gives the get-key download error, while an unlisted arg2 such as
                        // 4 keeps invalid input file.
                        mErrorCode = AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE;
                        if (extra2 == 1) {
                            mErrorCode = AliyunErrorCode.ALIVC_ERROR_LOADING_TIMEOUT;
                        } else if (extra2 == 12) {
                            mErrorCode = AliyunErrorCode.ALIVC_ERR_DONWNLOAD_GET_KEY;
                        } else if (extra2 == 3) {
                            mErrorCode = AliyunErrorCode.ALIVC_ERR_NO_SUPPORT_CODEC;
                        } else if (extra2 == 2) {
                            mErrorCode = AliyunErrorCode.ALIVC_ERR_READ_DATA_FAILED;
                        }
                        handleErrorReport();
                        if (mInnerErrorListener != null) {
                            mInnerErrorListener.onError(mErrorCode.getCode(), mErrorCode.getDescription(sContext));
                        }
                    } else if (extra1 == 2) {
                        AliyunErrorCode errorCode = AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE;
                        if (extra2 == 7) {
                            errorCode = AliyunErrorCode.ALIVC_ERROR_NO_INPUTFILE;
                        } else if (extra2 == 9) {
                            errorCode = AliyunErrorCode.ALIVC_ERR_NO_SUPPORT_CODEC;
                        } else if (extra2 == 8) {
                            errorCode = AliyunErrorCode.ALIVC_ERR_NO_MEMORY;
                        }
                        mErrorCode = errorCode;
                        handleErrorReport();
                        if (mInnerErrorListener != null) {
                            mInnerErrorListener.onError(mErrorCode.getCode(), mErrorCode.getDescription(sContext));
                        }
                    }
                    return;

                // Breaks out of the switch to the tail below.
                case 4:
                    break;

                case 5:
                    // handleErrorReport reads mErrorCode, so it is set to DECODE_FAILED first. The
                    // report and the listener both carry DECODE_FAILED.
                    if (extra2 == 13) {
                        mErrorCode = AliyunErrorCode.ALIVC_ERROR_DECODE_FAILED;
                        handleErrorReport();
                        if (mInnerErrorListener != null) {
                            mInnerErrorListener.onError(AliyunErrorCode.ALIVC_ERROR_DECODE_FAILED.getCode(),
                                    AliyunErrorCode.ALIVC_ERROR_DECODE_FAILED.getDescription(sContext));
                        }
                    }
                    return;

                // 分辨率回调
                case 6:
                    if (mVideoSizeChangeListener != null) {
                        mVideoSizeChangeListener.onVideoSizeChange(extra1, extra2);
                    }
                    return;

                // Report信息上报
                case 7:
                    // Values travel as strings and are parsed again in onInfoReport on a pool
                    // thread, away from the main thread.
                    final Map<String, String> userInfo = new HashMap<String, String>();
                    userInfo.put("videoTime", "" + extra2);
                    userInfo.put("infoType", "" + extra1);
                    userInfo.put("customData", "" + customData);

                    if (!infoReportExcutor.isShutdown()) {
                        try {
                            infoReportExcutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    onInfoReport(userInfo);
                                }
                            });
                        } catch (Exception e) {
                            // 线程池已关闭时忽略
                        }
                    }
                    return;

                // 帧信息回调
                case 8:
                    // Each frame info message is also reported as info code 3 before the frame
                    // info listener is called.
                    if (mInfoListener != null) {
                        mInfoListener.onInfo(3, 0);
                    }

                    if (mFrameInfoListener != null) {
                        mFrameInfoListener.onFrameInfoListener();
                    }
                    return;

                default:
                    return;
            }
        }

        // Reached only for what 4 and 11: if an error is pending, the player is marked as playing
        // again, the error is cleared and info code 4 is sent.
        if (getErrorCode() != AliyunErrorCode.ALIVC_SUCCESS.getCode()) {
            changePlayerStatus(2);
            mErrorCode = AliyunErrorCode.ALIVC_SUCCESS;
            if (mInfoListener != null) {
                mInfoListener.onInfo(4, 0);
            }
        }

    }

    /**
     * Sends one error event with the current position, the error code and its description, and
     * properties 20103, 20102 and 20101 as cdnError, cdnVia and eagleId; does nothing while the
     * code is success.
     */
    private void handleErrorReport() {
        if (getErrorCode() != AliyunErrorCode.ALIVC_SUCCESS.getCode()) {
            String errorDes = mErrorCode.getDescription(sContext);

            ErrorEvent.ErrorEventArgs args = new ErrorEvent.ErrorEventArgs();
            args.videoTimeStampMs = getCurrentPosition();
            args.error_code = getErrorCode();
            args.error_msg = errorDes;

            String cdnError = getPropertyString(20103, "");
            String cdnVia = getPropertyString(20102, "");
            String eagleId = getPropertyString(20101, "");

            args.cdnError = cdnError;
            args.cdnVia = cdnVia;
            args.eagleId = eagleId;

            ErrorEvent.sendEvent(args, publicPraram);
        }
    }

    /**
     * Runs on an infoReportExcutor thread and turns one native info report into an analytics event
     * chosen by infoType. A negative videoTime falls back to getVideoTime, and types 0 and below
     * are ignored.
     */
    private void onInfoReport(Map<String, String> userInfo) {
        int infoType = Integer.parseInt(userInfo.get("infoType"));
        int videoTime = Integer.parseInt(userInfo.get("videoTime"));
        if (videoTime < 0) {
            videoTime = (int) getVideoTime();
        }

        if (infoType <= 0) {
            return;
        }

        switch (infoType) {
            case 1:
                PlayEvent.PlayEventArgs startArgs = new PlayEvent.PlayEventArgs();
                startArgs.mode = PlayEvent.DefinitionPlayMode.fixed;
                startArgs.videoTimeStempMs = videoTime;

                // The long casts truncate these property doubles to whole numbers.
                startArgs.connectTimeMs = (long) getPropertyDouble(18001, 0);
                startArgs.donwloadTimeMs = (long) getPropertyDouble(18084, 0);
                startArgs.ffprobeTimeMs = (long) getPropertyDouble(18002, 0);

                startArgs.videoWidth = getVideoWidth();
                startArgs.videoHeight = getVideoHeight();

                // Only whether a key is set is reported, as '1' or '0'.
                if (TextUtils.isEmpty(mKey)) {
                    startArgs.encrypted = "0";
                } else {
                    startArgs.encrypted = "1";
                }

                // Missing tags fall back to 0.0 and 'custom'.
                startArgs.bitrate = mTag.containsKey("bitRate") ? ((double) mTag.get("bitRate")) : 0.0d;
                startArgs.definition = mTag.containsKey("definition") ? ((String) mTag.get("definition")) : "custom";

                startArgs.eagleId = getPropertyString(20101, "");
                startArgs.cdnVia = getPropertyString(20102, "");
                startArgs.probeInfo = getPropertyString(20104, "");
                PlayEvent.sendEvent(startArgs, publicPraram);
                // The play event also starts the heartbeat, which returns at once if it is already
                // running.
                startReportHeart();
                break;
            case 2:
                SeekEvent.SeekEventArgs seekEventArgs = new SeekEvent.SeekEventArgs();
                seekEventArgs.fromTimeStampMs = videoTime;
                // The seek target is the position last stored by seekTo or prepare.
                seekEventArgs.toTimeStampMs = mSeekPosition;
                seekEventArgs.cndVia = getPropertyString(20102, "");
                seekEventArgs.eagleId = getPropertyString(20101, "");
                SeekEvent.sendEvent(seekEventArgs, publicPraram);
                break;
            case 3:
                SeekCompleteEvent.SeekCompleteEventArgs seekCompleteEventArgs = new SeekCompleteEvent.SeekCompleteEventArgs();
                seekCompleteEventArgs.videoTimeStampMs = videoTime;
                // For types 3, 5 and 8 customData holds the cost and is parsed as an int.
                seekCompleteEventArgs.costMs = Integer.parseInt(userInfo.get("customData"));
                seekCompleteEventArgs.cndVia = getPropertyString(20102, "");
                seekCompleteEventArgs.eagleId = getPropertyString(20101, "");
                SeekCompleteEvent.sendEvent(seekCompleteEventArgs, publicPraram);
                break;
            case 4:
                // Pause and stop reports are held back once end of stream has been seen, until the
                // next prepare clears isEOS.
                if (!isEOS) {
                    PauseEvent.sendEvent(videoTime, publicPraram);
                }
                break;
            case 5:
                PauseResumeEvent.PauseResumeEventArgs pauseResumeEventArgs = new PauseResumeEvent.PauseResumeEventArgs();
                pauseResumeEventArgs.videoTimeStampMs = videoTime;
                pauseResumeEventArgs.costMs = Integer.parseInt(userInfo.get("customData"));
                PauseResumeEvent.sendEvent(pauseResumeEventArgs, publicPraram);
                break;
            case 6:
                if (!isEOS) {
                    stopReportHeart();
                    StopEvent.sendEvent(videoTime, publicPraram);
                }
                break;
            case 7:
                VcPlayerLog.e("wm1220", "1359 report..loading start");
                // customData is stored as mSeekStartTime; any value other than -1 marks the
                // buffering as caused by a seek, and type 8 reads the same field and then resets
                // it to -1.
                mSeekStartTime = Long.parseLong(userInfo.get("customData"));

                BufferEvent.BufferEventArgs bufferEventArgs = new BufferEvent.BufferEventArgs();
                bufferEventArgs.videoTimeStampMs = videoTime;
                bufferEventArgs.error_code = "";
                bufferEventArgs.error_msg = "";

                bufferEventArgs.caused_by_seek = (mSeekStartTime != -1L);

                BufferEvent.sendEvent(bufferEventArgs, publicPraram);
                break;
            case 8:
                BufferResumeEvent.BufferResumeEventArgs bufferResumeEventArgs = new BufferResumeEvent.BufferResumeEventArgs();
                bufferResumeEventArgs.videoTimeStampMs = videoTime;
                bufferResumeEventArgs.costMs = Integer.parseInt(userInfo.get("customData"));
                bufferResumeEventArgs.caused_by_seek = (mSeekStartTime != -1L);
                BufferResumeEvent.sendEvent(bufferResumeEventArgs, publicPraram);
                mSeekStartTime = -1L;
                break;
            case 9:
                stopReportHeart();
                EOSEvent.sendEvent(videoTime, publicPraram);
                break;
            case 10:
                // For this type videoTime acts as a phase flag: 0 sends the cache start event with
                // cachetMaxDuration * 1000 (300 becomes 300000) and the size cast to int, while a
                // positive value sends the finish event with the total duration.
                if (videoTime == 0) {
                    BufferingToLocalEvent.BufferingToLocalStartArgs bufferingToLocalStartArgs = new BufferingToLocalEvent.BufferingToLocalStartArgs();
                    bufferingToLocalStartArgs.cache_duration_ms = cachetMaxDuration * 1000;
                    bufferingToLocalStartArgs.cache_size_mb = (int) cachetMaxSize;
                    BufferingToLocalEvent.sendEvent(bufferingToLocalStartArgs, publicPraram);
                } else if (videoTime > 0) {
                    BufferingToLocalEvent.BufferingToLocalFinishArgs bufferingToLocalFinishArgs = new BufferingToLocalEvent.BufferingToLocalFinishArgs();
                    bufferingToLocalFinishArgs.video_duration_ms = getDuration();
                    BufferingToLocalEvent.sendEvent(bufferingToLocalFinishArgs, publicPraram);
                }
                break;
            case 11:
                WaitEvent.sendWaitEvent(publicPraram, videoTime);
                // A videoTime of 1 also closes the native log record.
                if (videoTime == 1) {
                    VcPlayerLog.close(sContext, false);
                }
                break;
            default:
                break;
        }


    }

    /**
     * 获得指定index的property并放入结果集
     *
     * @param index        property序号
     * @param propertyInfo 结果集
     * @return 各个property的名称以及其值
     */
    private Map<String, String> getPropertyInfo(int index, Map<String, String> propertyInfo) {

        // Index ranges choose the reader: 10001 to 10003 read doubles with a suffix, 18000 to
        // 18003 doubles without one, and 20001 to 20024 longs with size, duration or decoder
        // formatting; indices outside these ranges leave the map unchanged.
        if (index <= 10003 &&
                10001 <= index) {
            double value = getPropertyDouble(index, 0);
            propertyInfo.put(PropertyName.getName(index), Double.toString(value).concat(PropertyName.getSuffixName(index)));
        }

        if (index >= 18000 &&
                18003 >= index) {
            double value = getPropertyDouble(index, 0);
            propertyInfo.put(PropertyName.getName(index), Double.toString(value));
        }

        if (index <= 20024 &&
                20001 <= index) {
            long value = getPropertyLong(index, 0);

            String result = null;
            // Byte and duration properties get readable text, such as 2500 bytes as '2.5 KB';
            // property 20003 shows 1 as 'AVCodec' and 2 as 'MediaCodec', and other values as plain
            // numbers.
            if (index == 20007 ||
                    index == 20008) {
                result = formatedSize(value);
            } else if (index == 20005 ||
                    index == 20006) {
                result = formatedDurationMilli(value);
            } else if (index == 20003) {
                if (value == 1) {
                    result = "AVCodec";
                } else if (value == 2) {
                    result = "MediaCodec";
                } else {
                    result = Long.toString(value).concat(PropertyName.getSuffixName(index));
                }
            } else {
                result = Long.toString(value).concat(PropertyName.getSuffixName(index));
            }

            propertyInfo.put(PropertyName.getName(index), result);
        }


        return propertyInfo;
    }

    @Override
    public int getBufferPosition() {
        if (mPlayer != null) {
            return mPlayer.getBufferPosition();
        }

        return 0;
    }

    @Override
    public Map<String, String> getAllDebugInfo() {
        // Collects three blocks of properties into one map keyed by their PropertyName names.
        Map<String, String> result = new HashMap<>();

        //fps相关
        for (int i = 10001;
             i <= 10003;
             ++i) {
            result = getPropertyInfo(i, result);
        }

        //时间相关
        for (int i = 18000;
             i <= 18004;
             ++i) {
            result = getPropertyInfo(i, result);
        }

        //其他
        for (int i = 20001;
             i <= 20024;
             ++i) {
            result = getPropertyInfo(i, result);
        }

        return result;
    }

    @Override
    public double getPropertyDouble(int arg, double defaultValue) {
        // Without a native player the result is 0 rather than defaultValue; the long and String
        // getters below behave the same way and give 0 and an empty string.
        double result = 0;

        if (mPlayer != null) {
            result = mPlayer.getPropertyDouble(arg, defaultValue);
        }

        return result;
    }

    @Override
    public long getPropertyLong(int arg, long defaultValue) {
        long result = 0;
        if (mPlayer != null) {
            result = mPlayer.getPropertyLong(arg, defaultValue);
        }

        return result;
    }

    @Override
    public String getPropertyString(int arg, String defaultValue) {
        String result = "";

        if (mPlayer != null) {
            result = mPlayer.getPropertyString(arg, defaultValue);
        }

        return result;
    }

    /**
     * @param level 亮度级别
     */
    @Override
    public void setScreenBrightness(int level) {
        if (mVA != null) {
            mVA.setBrightness(level);
        }
    }

    @Override
    public int getScreenBrightness() {
        if (mVA != null) {
            return mVA.getScreenBrightness();
        }

        // -1 once VideoAdjust has been destroyed.
        return -1;
    }

    /**
     * 调整音量
     *
     * @param volume 音量数值
     */
    @Override
    public void setVolume(int volume) {
        if (mVA != null) {
            // The value is scaled by 1/100 before it reaches VideoAdjust, so 50 becomes 0.5f.
            mVA.SetVolumn(volume * 1.0f / 100);
        }
    }

    /**
     * 获取系统当前音量
     */
    @Override
    public int getVolume() {
        if (mVA != null) {
            return mVA.getVolume();
        }
        return 0;
    }

    // 设定是否循环播放
    @Override
    public void setCirclePlay(boolean circlePlay) {
        // Stored so that end of stream knows to re-prepare, forwarded to the native player, and
        // reported as an open or close event.
        mCirclePlay = circlePlay;
        if (mPlayer != null) {
            mPlayer.setCirclePlay(circlePlay);
        }
        if (circlePlay) {
            CirclePlayEvent.sendOpenEvent(publicPraram);
        } else {
            CirclePlayEvent.sendCloseEvent(publicPraram);
        }

    }

    @Override
    public void setCircleStartListener(MediaPlayerCircleStartListener listener) {
        mCircleListener = listener;
    }

    @Override
    public void setStoppedListener(MediaPlayerStoppedListener listener) {
        mStopListener = listener;
    }

    public void setFrameInfoListener(MediaPlayerFrameInfoListener listener) {
        mFrameInfoListener = listener;
    }

    @Override
    public void setTimeout(int time) {
        if (mPlayer != null) {
            mPlayer.setTimeout(time);
        }
    }

    /**
     * 设置默认解码类型
     */
    public void setDefaultDecoder(int type) {
        mDefaultDecoder = type;
    }

    @Override
    public void seekTo(int second) {

        // Ignored without a native player. While stopped only the position is stored; otherwise
        // the native seek runs at once. The stored position is the target in the seek report, and
        // the next prepare overwrites it.
        if (mPlayer != null) {
            if (mStatus == 3) {
                mSeekPosition = second;
            } else {
                mPlayer.seek_to(second);
            }
            mSeekPosition = second;
        }
    }

    @Override
    public void seekToAccurate(int second) {
        // Same rules as seekTo, using the native accurate seek.
        if (mPlayer != null) {
            if (mStatus == 3) {
                mSeekPosition = second;
            } else {
                mPlayer.seek_to_accurate(second);
            }
            mSeekPosition = second;
        }
    }

    @Override
    public int getVideoWidth() {
        if (mPlayer != null) {
            return mPlayer.getVideoWidth();
        }
        return 0;
    }

    @Override
    public int getVideoHeight() {
        if (mPlayer != null) {
            return mPlayer.getVideoHeight();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        int result = 0;

        if (mPlayer != null) {
            result = mPlayer.getTotalDuration();
        }

        return result;
    }

    /**
     * 当前播放位置，播放结束后返回总时长
     */
    @Override
    public int getCurrentPosition() {
        int result = 0;
        if (mPlayer != null) {
            // After end of stream the total duration is returned, so a finished video reads as
            // being at its end until the next prepare clears isEOS.
            if (!isEOS) {
                result = mPlayer.getCurrentPosition();
            } else {
                result = getDuration();
            }
        }
        return result;
    }

    @Override
    public int getErrorCode() {
        return mErrorCode.getCode();
    }

    @Override
    public String getErrorDesc() {
        return mErrorCode.getDescription(sContext);
    }

    @Override
    public void setPlaySpeed(float speed) {
        if (mPlayer != null) {
            mPlayer.setPlaySpeed(speed);
        }
    }

    @Override
    public void setMuteMode(boolean muteMode) {
        if (mPlayer == null)
            return;

        // Mute sets the stereo volume to 0 and unmute sets it to 100.
        if (muteMode) {
            mPlayer.setSteroVolume(0);
        } else {
            mPlayer.setSteroVolume(100);
        }

    }

    /**
     * Returns the raw status code described at changePlayerStatus.
     */
    public int getPlayerState() {
        return mStatus;
    }

    @Override
    public double getRotation() {
        if (mPlayer != null) {
            return mPlayer.getRotation();
        }
        return 0;
    }


    @Override
    public void setMediaType(MediaType type) {
        if (mPlayer != null) {
            // Live is passed as 1, any other type as 0.
            mPlayer.setLivePlay(type == MediaType.Live ? 1 : 0);
        }
    }

    /**
     * Also puts the URL into the event parameters, so publicPraram has to be non-null when this
     * runs.
     */
    public void setUrl(String url) {
        VcPlayerLog.d(TAG, "call==============setUrl() player = " + this + " ， url = " + url);
        mUrl = url;
        publicPraram.setVideoUrl(url);
    }

    @Override
    public void setPcmDataListener(MediaPlayerPcmDataListener pcmDataListener) {
        mPcmDataListener = pcmDataListener;
    }

    @Override
    public void setRenderMirrorMode(VideoMirrorMode videoMirrorMode) {
        // A null mode is ignored; the mode is kept for snapshot mirroring and sent to the native
        // player by its ordinal.
        if (videoMirrorMode == null)
            return;
        mirrorMode = videoMirrorMode;
        if (mPlayer != null) {
            mPlayer.setRenderMirrorMode(videoMirrorMode.ordinal());
        }
        MirrorEvent.sendEvent(videoMirrorMode.ordinal(), publicPraram);
    }

    @Override
    public void setRenderRotate(VideoRotate videoRotate) {
        if (videoRotate == null)
            return;

        // The rotation value goes to the native player and to the rotate event.
        if (mPlayer != null) {
            mPlayer.setRenderRotate(videoRotate.getRotate());
        }
        RotateEvent.sendEvent(videoRotate.getRotate(), publicPraram);
    }

    @Override
    public void setHttpProxy(String proxy) {
        if (mPlayer != null) {
            mPlayer.setHttpProxy(proxy);
        }
    }

    @Override
    public void setSurfaceChanged() {
        if (mPlayer != null) {
            mPlayer.setSurfaceChanged();
        }
    }

    @Override
    public void setPlayingCache(boolean enable, String localdir, int maxduration, long maxbuffer) {
        // Only stored; the settings take effect at the next prepareInner.
        cachetEnable = enable;
        cachetDir = localdir;
        cachetMaxDuration = maxduration;
        cachetMaxSize = maxbuffer;
    }

    @Override
    public void setMaxBufferDuration(int maxBufferDuration) {
        if (mPlayer != null) {
            // The value is passed to the native drop-buffer setting.
            mPlayer.setDropBufferDuration(maxBufferDuration);
        }

    }

    @Override
    public boolean isSourceCached() {
        if (mPlayer != null) {
            return mPlayer.isSourceCached();
        }
        return false;
    }

    @Override
    public void enableNativeLog() {
        // The flag also configures any native player that getMPlayer creates later; the
        // VcPlayerLog and RLog switches are class-wide.
        enableNativeLog = true;

        if (mPlayer != null) {
            mPlayer.enableNativeLog();
        }
        VcPlayerLog.enableLog();

        RLog.setOpen(true);
    }

    @Override
    public void disableNativeLog() {
        enableNativeLog = false;

        if (mPlayer != null) {
            mPlayer.disableNativeLog();
        }

        VcPlayerLog.disableLog();
        RLog.setOpen(false);
    }

    @Override
    public List<VideoNativeLog> getCurrNatvieLog() {
        // Returns an empty list rather than null when there is no native player or no native log.
        List<VideoNativeLog> videoNativeLogs = new ArrayList<VideoNativeLog>();
        if (mPlayer != null) {
            VideoNativeLog[] currNatvieLog = mPlayer.getCurrNatvieLog();
            if (currNatvieLog != null && currNatvieLog.length > 0) {
                Collections.addAll(videoNativeLogs, currNatvieLog);
            }
        }

        return videoNativeLogs;
    }

    @Override
    public void setVideoScalingMode(VideoScalingMode videoScalingMode) {
        if (mPlayer != null) {
            // The mode is passed to the native player by its ordinal.
            mPlayer.setVideoScalingMode(videoScalingMode.ordinal());
        }
    }

    /**
     * Synchronized because it is reached from the media thread, from the main thread on auto play
     * and from info pool threads. Each start builds a new scheduler that runs fixRateRunnable at
     * once and then every 5000 ms.
     */
    private synchronized void startReportHeart() {
        if (reportHeartStarted) {
            return;
        }
        stopReportHeart();
        reportHeartStarted = true;

        executor = new ScheduledThreadPoolExecutor(5, Executors.defaultThreadFactory());
        try {
            executor.scheduleAtFixedRate(fixRateRunnable, 0,
                    INFO_INTERVAL, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            VcPlayerLog.e(TAG, e.getMessage());
        }
    }

    /**
     * shutdown does not wait, so a tick already running may still finish; clearing the flag lets
     * the next start create a fresh scheduler.
     */
    private synchronized void stopReportHeart() {
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
            executor = null;
        }
        reportHeartStarted = false;
    }

    public void setTag(Map<String, Object> tag) {
        // Merges into the existing tags; a null map is ignored, and earlier keys stay unless they
        // are overwritten.
        if (tag != null) {
            mTag.putAll(tag);
        }
    }

    @Override
    public void setVideoSurface(Surface surface) {
        // With a native player the surface goes straight to it; otherwise, as after destroy,
        // setSurface stores it and creates a new native player.
        if (mPlayer != null) {
            mPlayer.setVideoSurface(surface);
        } else {
            setSurface(surface);
        }
    }

    @Override
    public void setRefer(String refer) {
        // Stored for the Referer header of the next prepare; a non-empty value is also put into
        // the event parameters.
        mReferStr = refer;
        if (!TextUtils.isEmpty(mReferStr)) {
            publicPraram.setReferer(mReferStr);
        }
    }

    public void setPublicParameter(AlivcEventPublicParam publicParam) {
        // A non-null value switches on the caller-supplied mode described at mIsPublicParamIncome.
        mIsPublicParamIncome = publicParam != null;
        publicPraram = publicParam;
    }

    public void setUserId(String userId) {
        // Uses publicPraram directly, so it must be set; setBusinessId below does the same.
        publicPraram.setUserAccount(userId);
    }

    public void setTraceId(String traceId) {
        if (null != publicPraram) {
            publicPraram.setTraceId(traceId);
        }
    }

    public void setBusinessId(String businessId) {
        publicPraram.setBusinessId(businessId);
    }

    /**
     * Every internal error path goes through this listener: it forwards to the user's error
     * listener and, for event parameters built here, closes the native log record. Field
     * initializers run before the constructor body, so it is ready even though it is declared
     * late.
     */
    private MediaPlayerErrorListener mInnerErrorListener = new MediaPlayerErrorListener() {
        @Override
        public void onError(int errorCode, String errorMsg) {
            if (null != mErrorListener) {
                mErrorListener.onError(errorCode, errorMsg);
            }

            if (!mIsPublicParamIncome) {
                VcPlayerLog.close(sContext, false);
            }
        }
    };

    public static String getSDKVersion() {
        return "3.4.9";
    }

    /**
     * Buffering marker shared by info types 7 and 8 in onInfoReport; -1 means no seek is involved.
     */
    private long mSeekStartTime = -1L;

    /**
     * Read by getMPlayer whenever it creates a native player.
     */
    private boolean enableNativeLog = false;

    /**
     * Read by adjustPhotoRotation so that snapshots follow the mirror mode set through
     * setRenderMirrorMode.
     */
    private VideoMirrorMode mirrorMode = VideoMirrorMode.VIDEO_MIRROR_MODE_NONE;

    /**
     * Maps property indices to display names and optional suffixes for getPropertyInfo; both
     * lookups scan values() linearly and return null for the name or an empty suffix when an index
     * has no entry.
     */
    enum PropertyName {

        FLT_VIDEO_DECODE_FPS("dec-fps", 10001),
        FLT_VIDEO_OUTPUT_FSP("out-fps", 10002),
        FLT_FFP_PLAYBACK_RATE("plybk-rate", 10003),

        INT64_SELECT_VIDEO_STREAM("select-v", 20001),
        INT64_SELECT_AUDIO_STREAM("select_a", 20002),
        INT64_VIDEO_DECODER("v-dec", 20003),
        INT64_AUDIO_DECODER("a-dec", 20004),
        INT64_VIDEO_CACHE_DURATION("vcache-dur", "sec", 20005),
        INT64_AUDIO_CACHE_DURATION("acache-dur", "sec", 20006),
        INT64_VIDEO_CACHE_BYTES("vcache-bytes", 20007),
        INT64_AUDIO_CACHE_BYTES("acache-bytes", 20008),
        INT64_VIDEO_CACHE_PACKETS("vcache-pkts", 20009),
        INT64_AUDIO_CACHE_PACKETS("acache-pkts", 20010),

        DOUBLE_CREATE_PLAY_TIME("create_player", 18000),
        DOUBLE_OPEN_FORMAT_TIME("open-url", 18001),
        DOUBLE_FIND_STREAM_TIME("find-stream", 18002),
        DOUBLE_OPEN_STREAM_TIME("open-stream", 18003);

        private String mName;
        private int mIndex;
        private String mSuffix;

        PropertyName(String naming, int index) {
            mName = naming;
            mIndex = index;
            mSuffix = new String("");
        }

        PropertyName(String naming, String suffix, int index) {
            mName = naming;
            mIndex = index;
            mSuffix = suffix;
        }

        public int getIndex() {
            return mIndex;
        }

        public String getName() {
            return mName;
        }

        public static String getName(int index) {
            for (PropertyName property : PropertyName.values()) {
                if (property.getIndex() == index) {
                    return property.mName;
                }
            }

            return null;
        }

        public static String getSuffixName(int index) {
            for (PropertyName property : PropertyName.values()) {
                if (property.getIndex() == index) {
                    return property.mSuffix;
                }
            }
            return new String("");
        }
    }

}
