/*
 * Wraps an AVMPlayer behind the IAliyunVodPlayer interface, turning a media source into a playable
 * URL and driving the player through prepare, playback, quality switch, replay and live time
 * shift. Each prepareAsync overload builds a BaseFlow for its source, and prepareAsyncInner starts
 * that flow's request. On success, onFlowResultSuccess copies the media info and QualityChooser,
 * then prepareAsyncActual picks a PlayInfo, creates or rewires the player, restores stored
 * settings and starts the player's prepare. PlayerStateChecker holds the shared state and gates
 * each action through canDo, while the inPrepare flag blocks overlapping prepares. Inner listener
 * classes receive player callbacks, update state and forward them to the caller's listeners; a
 * Handler-based timer reports URL expiry and a LiveTimeUpdater tracks the time-shift clocks.
 */
package com.aliyun.vodplayer.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.Window;
import android.view.WindowManager;

import com.alivc.player.AliyunErrorCode;
import com.alivc.player.CacheRuleChecker;
import com.alivc.player.VcPlayerLog;
import com.alivc.player.logreport.ErrorEvent;
import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.vodplayer.core.PlayerStateChecker.PlayerAction;
import com.aliyun.vodplayer.core.avmplayer.AVMPlayer;
import com.aliyun.vodplayer.core.requestflow.BaseFlow;
import com.aliyun.vodplayer.core.requestflow.authinfo.AuthInfoFlow;
import com.aliyun.vodplayer.core.requestflow.localSource.LocalFlow;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfo;
import com.aliyun.vodplayer.core.requestflow.timeshift.LiveTimeShiftFlow;
import com.aliyun.vodplayer.core.requestflow.timeshift.LiveTimeUpdater;
import com.aliyun.vodplayer.core.requestflow.vidsource.VidSourceFlow;
import com.aliyun.vodplayer.core.requestflow.vidsts.VidStsFlow;
import com.aliyun.vodplayer.logreport.GetURLEvent;
import com.aliyun.vodplayer.logreport.ReplayEvent;
import com.aliyun.vodplayer.logreport.SwitchDefinitionEvent;
import com.aliyun.vodplayer.media.AliyunLiveTimeShift;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunMediaInfo;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVidSource;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayer.utils.EncodeUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerProxy implements IAliyunVodPlayer {


    private static final String TAG = "lfj0913" + PlayerProxy.class.getSimpleName();
    /**
     * Play-info selector copied from the request flow after each successful request, replay,
     * quality change or live seek. It stays null until then, and getCurrentQuality returns null
     * while it is.
     */
    private QualityChooser mQualityChooser;
    /**
     * Quality the source itself asked for (getSourceSetQuality). getFinalPlayInfo uses it whenever
     * no quality switch or replay target applies.
     */
    private String mTargetQuality;
    /**
     * Static, so one pool is shared by every PlayerProxy instance. setThreadExecutorService
     * replaces it for all of them at once.
     */
    private static ExecutorService mExecutorService = Executors.newCachedThreadPool();   //默认的线程池


    private Context mContext = null;

    /**
     * Null until initPlayer first runs, and null again after release(). getPlayerState reports
     * Idle while it is null, so reads go through that method or a null check.
     */
    private PlayerStateChecker mStateChecker = null;    //状态控制类
    /**
     * Created lazily by initPlayer on the first prepareAsyncActual. Setters called before that
     * only store their value in a field, and prepareAsyncActual applies the stored values later.
     */
    private AVMPlayer mAvmPlayer = null;           //播放器

    private OnInfoListener mOutInfoListener = null;
    private OnErrorListener mOutErrorListener = null;
    private OnRePlayListener mOutRePlayListener = null;
    private OnAutoPlayListener mOutAutoPlayListener = null;
    private OnPreparedListener mOutPreparedListener = null;
    private OnCompletionListener mOutCompletionListener = null;
    private OnStoppedListener mOutStoppedListener = null;
    private OnPcmDataListener mOutPcmDataListener = null;
    private OnSeekCompleteListener mOutSeekCompleteListener = null;
    private OnBufferingUpdateListener mOutBufferingUpdateListener = null;
    private OnVideoSizeChangedListener mOutVideoSizeChangedListener = null;
    private OnCircleStartListener mOutCircleStartListener = null;
    private OnTimeShiftUpdaterListener mOutTimeShiftUpdaterListener = null;
    private OnSeekLiveCompletionListener mOutSeekLiveCompletionListener = null;
    private OnTimeExpiredErrorListener mOutTimeExpiredErrorListener = null;
    private OnUrlTimeExpiredListener mOutOnUrlTimeExpiredListener = null;
    private OnLoadingListener mOutLoadingListener = null;
    private OnChangeQualityListener mOutChangeQualityListener = null;
    private OnFirstFrameStartListener mOutFirstFrameStartListener = null;

    /**
     * Stored copy of the scaling mode, pushed to every player again by prepareAsyncActual.
     */
    private VideoScalingMode mScallingMode = VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT;
    /**
     * Read only in the plain-prepare branch of InnerPreparedListener. A quality switch, a replay
     * and a live seek start playback on their own regardless of this flag.
     */
    private boolean mAutoPlay = false;

    /**
     * Current request flow. Each prepareAsync overload replaces it, and so does the auth overload
     * of changeQuality. onFlowResultSuccess compares against it by identity to drop results from
     * older flows.
     */
    private BaseFlow mRequestFlow;

    /**
     * Cache settings from setPlayingCache, kept so that prepareAsyncActual can apply them through
     * setCacheMatchRule on every prepare.
     */
    private boolean cachePlaying = false;
    private String cacheDir = null;
    private int cacheDuration = 0;
    private long cacheSize = 0;

    /**
     * Common reporting parameters, handed to the AVMPlayer and to every event sent. Its request id
     * is refreshed on each prepare after the first.
     */
    private AlivcEventPublicParam mReportPublicPrara = null;

    /**
     * Server request id from the latest flow result, attached to error events. Only a non-empty id
     * overwrites it.
     */
    private String lastRequestId = ""; //上一次请求的requestId

    //当前切换的清晰度
    private String changeQualityTarget = null;
    //上一个清晰度
    private String mLastQuality = null;

    /**
     * Kept so that a player created later by initPlayer receives the surface that was set before
     * the player existed.
     */
    private Surface mSurface = null;
    private AliyunMediaInfo mAliyunMediaInfo;
    /**
     * Handler that delivers WHAT_URL_TIME_EXPRIED after each prepare; handleMessage acts on it.
     */
    private ExpriedTimer mExpriedTimer = null;

    /**
     * Set when playback completes and cleared at the start of prepareAsyncActual. While it is
     * true, getCurrentPosition reports the duration instead of the player position.
     */
    private boolean isCompletion = false;

    //直播时间和时移时间
    private LiveTimeUpdater liveTimeUpdater;

    /**
     * Target time of a live seek and its distance behind the current live time, both -1 when
     * unset. prepareAsyncActual appends the offset to the URL only when both values are positive.
     */
    private long liveSeekToTime = -1;
    private long liveSeekOffset = -1;
    /**
     * State before a live seek began. It decides whether playback resumes as Started or stays
     * Paused once the SeekLive prepare finishes.
     */
    private IAliyunVodPlayer.PlayerState liveSeekPlayerState = null;


    /**
     * Last non-empty proxy given to setHttpProxy, reapplied on every prepare.
     */
    private String mProxy = null;

    /**
     * The first prepare keeps the request id created in the constructor. Every later prepare
     * refreshes the id and restarts log recording under the new one.
     */
    private boolean isFirstPrepare = true;//是否第1次准备
    /**
     * True from prepareAsyncInner until the player reports prepared or an error, stop() runs, or a
     * failure path in the prepare chain clears it. While it is true, every prepareAsync overload
     * and prepareAsyncInner return at once.
     */
    private boolean inPrepare = false;//是否在准备中

    /**
     * 目标seek的播放器当前position
     */
    private int mTargetSeekMs = -1;
    /**
     * Remembered so that each newly created AVMPlayer gets the same native log setting.
     */
    private boolean mEnableNativeLog = false;

    private String mRefererStr;
    /**
     * Playback speed, loop, mirror and rotate are stored here. Speed, loop and mirror are pushed
     * again by prepareAsyncActual.
     */
    private float mPlaySpeed = 1.0f;
    private boolean mCirclePlay = false;
    private VideoMirrorMode mirrorMode = VideoMirrorMode.VIDEO_MIRROR_MODE_NONE;
    private VideoRotate videoRotate = VideoRotate.ROTATE_0;

    /**
     * Wall-clock time at which a quality switch began. onPrepared subtracts it from the current
     * time for the switch end event; for example, a start at 10000 and a prepare at 11250 report
     * 1250.
     */
    private long mLastQualityStartTime;


    /**
     * Builds the report parameters first, because log recording is keyed by their request id.
     * ExpriedTimer is a Handler created here with no Looper argument, so the constructing thread
     * must have a Looper.
     */
    public PlayerProxy(Context context) {
        this.mContext = context;
        //获取AliVc日志上报时的公共参数
        mReportPublicPrara = new AlivcEventPublicParam(context);
        mReportPublicPrara.setModule("saas_player");
        mReportPublicPrara.setVideoType(AlivcEventPublicParam.VideoType.vod);
        mReportPublicPrara.setProduct("player");
        mReportPublicPrara.setSubModule("play");
        mReportPublicPrara.setLogStore("newplayer");
        mReportPublicPrara.setAppVersion("3.4.9");

        mExpriedTimer = new ExpriedTimer(this);

        // Starts log recording under the initial request id. Later prepares replace this id.
        VcPlayerLog.startRecord(mContext, mReportPublicPrara.getRequestId());
        VcPlayerLog.e(TAG, "切换清晰度 $ new player  ");
    }


    /**
     * Each prepareAsync overload follows the same steps. It refuses while a prepare is running,
     * builds a BaseFlow for the source, resets an existing state checker to Idle with the source's
     * id, and hands off to prepareAsyncInner, which runs the request.
     */
    @Override
    public void prepareAsync(AliyunLocalSource aliyunLocalSource) {
        if (inPrepare){
            return;
        }
        mRequestFlow = BaseFlow.create(mContext, aliyunLocalSource);
        if(mStateChecker!=null){
            mStateChecker.setPlayerState(PlayerState.Idle);
            mStateChecker.setId(aliyunLocalSource.getSource());
        }
        prepareAsyncInner();
    }

    /**
     * Same steps as the local-source overload, using the vid as the state id.
     */
    @Override
    public void prepareAsync(AliyunVidSource aliyunVidSource) {
        if (inPrepare){
            return;
        }
        if(mStateChecker!=null){
            mStateChecker.setPlayerState(PlayerState.Idle);
            mStateChecker.setId(aliyunVidSource.getVid());
        }
        mRequestFlow = BaseFlow.create(mContext, aliyunVidSource);
        prepareAsyncInner();
    }

    /**
     * Same steps, using the STS source's vid as the state id.
     */
    @Override
    public void prepareAsync(AliyunVidSts aliyunVidSts) {
        if (inPrepare){
            return;
        }
        if(mStateChecker!=null){
            mStateChecker.setPlayerState(PlayerState.Idle);
            mStateChecker.setId(aliyunVidSts.getVid());
        }
        mRequestFlow = BaseFlow.create(mContext, aliyunVidSts);
        prepareAsyncInner();
    }

    /**
     * Same steps, using the play auth's video id as the state id.
     */
    @Override
    public void prepareAsync(AliyunPlayAuth aliyunPlayAuth) {
        if (inPrepare){
            return;
        }
        if(mStateChecker!=null){
            mStateChecker.setPlayerState(PlayerState.Idle);
            mStateChecker.setId(aliyunPlayAuth.getVideoId());
        }
        mRequestFlow = BaseFlow.create(mContext, aliyunPlayAuth);
        prepareAsyncInner();
    }

    /**
     * Same steps, using the time-shift URL as the state id; this flow type later enables the live
     * time updater and the live seek.
     */
    @Override
    public void prepareAsync(AliyunLiveTimeShift aliyunLiveTimeShift) {
        if (inPrepare){
            return;
        }
        if(mStateChecker!=null){
            mStateChecker.setPlayerState(PlayerState.Idle);
            mStateChecker.setId(aliyunLiveTimeShift.getUrl());
        }
        mRequestFlow = BaseFlow.create(mContext, aliyunLiveTimeShift);
        prepareAsyncInner();
    }

    @Override
    public void start() {
        // Acts only when the state checker allows Start. It also resumes the time-shift clock, so
        // live time and play time advance together with playback. Before any prepare both fields
        // are null and the call does nothing.
        VcPlayerLog.d("lfj0115","start(url) , player = " + this);
        if (mAvmPlayer != null &&
                mStateChecker != null &&
                 mStateChecker.canDo(PlayerAction.Start)) {
                mAvmPlayer.start();
            if (liveTimeUpdater != null) {
                liveTimeUpdater.resumeUpdater();
            }
            mStateChecker.setPlayerState(PlayerState.Started);
        }

    }

    @Override
    public void stop() {
        // Cancels any running request flow and clears inPrepare even when no player exists, so a
        // new prepare can begin afterwards.
        VcPlayerLog.d("lfj0115","stop(url) inPrepare = " +inPrepare + " , player = " + this);
        if (mRequestFlow != null) {
            mRequestFlow.stop();
        }

        inPrepare = false;
        if (mAvmPlayer != null &&
                mStateChecker != null) {
            // The state becomes Stopped before canDo is asked. The state therefore changes even
            // when canDo then refuses, and in that case the player, the updater and the expiry
            // timer are left as they are.
            mStateChecker.setPlayerState(PlayerState.Stopped);
                if (!mStateChecker.canDo(PlayerAction.Stop)) {
                    return;
                }
                if (liveTimeUpdater != null) {
                    liveTimeUpdater.stopUpdater();
                }
                if (mExpriedTimer != null) {
                    // Cancels the pending URL-expiry check, so a stopped player never receives
                    // onUrlTimeExpired.
                    mExpriedTimer.removeMessages(WHAT_URL_TIME_EXPRIED);
                }
                mAvmPlayer.stop();

        }
    }

    @Override
    public void pause() {
        // Pauses the time-shift clock together with the player, then records Paused.
        if (mAvmPlayer != null &&
                mStateChecker != null) {
            if (!mStateChecker.canDo(PlayerAction.Pause)) {
                return;
            }
            mAvmPlayer.pause();

            if (liveTimeUpdater != null) {
                liveTimeUpdater.pauseUpdater();
            }

            mStateChecker.setPlayerState(PlayerState.Paused);
        }

    }

    /**
     * Sets Idle and resets the player. The flow, the quality chooser and the stored settings are
     * kept.
     */
    @Override
    public void reset() {
        if (mStateChecker != null) {
            mStateChecker.setPlayerState(PlayerState.Idle);
        }
        if (mAvmPlayer != null) {
            mAvmPlayer.reset();
        }

    }

    /**
     * innerRelease stops and releases the player only if the state allows Release, but the fields
     * are nulled either way. Afterwards getPlayerState reports Idle, and the next prepare builds a
     * new player and a new state checker.
     */
    @Override
    public void release() {
        innerRelease();
        if (liveTimeUpdater != null) {
            liveTimeUpdater.stopUpdater();
        }
        this.mStateChecker = null;
        this.mAvmPlayer = null;
        mRequestFlow = null;
    }

    /**
     * With a player, a seek that the state forbids is handed to setCmdSeek rather than dropped.
     * Without a player, the position is kept in mTargetSeekMs, and prepareAsyncActual applies it
     * after the data source is set.
     */
    @Override
    public void seekTo(int positionMs) {
        if (mAvmPlayer != null &&
                mStateChecker != null) {
            if (!mStateChecker.canDo(PlayerAction.Seek)) {
                mAvmPlayer.setCmdSeek(positionMs);
                return;
            }
            mAvmPlayer.seekTo(positionMs);
        } else {
            mTargetSeekMs = positionMs;
        }
    }

    /**
     * Same gate and state change as start(), but calls the player's resume.
     */
    @Override
    public void resume() {
        if (mAvmPlayer != null &&
                mStateChecker != null) {
            if (!mStateChecker.canDo(PlayerAction.Start)) {
                return;
            }
            mAvmPlayer.resume();
            if (liveTimeUpdater != null) {
                liveTimeUpdater.resumeUpdater();
            }
            mStateChecker.setPlayerState(PlayerState.Started);
        }

    }

    /**
     * Replays by stopping the player and preparing again from the flow's cached media info. No new
     * network request is made while that info is still available.
     */
    @Override
    public void replay() {
        // Nothing has been prepared yet, so the full request path runs.
        if (mAvmPlayer == null) {
            prepareAsyncInner();
            return;
        }
        // A replay already in progress is not restarted.
        if (getPlayerState() == PlayerState.Replay) {
            return;
        }
        mAvmPlayer.stop();
        mStateChecker.setPlayerState(PlayerState.Replay);
        // A null flow throws here, and the catch clears all three fields. Control then goes to
        // prepareAsyncInner, which reports a no-input-file error when no source is set.
        try {
            mAliyunMediaInfo = mRequestFlow.getAliyunMediaInfo();
            mQualityChooser = mRequestFlow.getQualityChooser();
            mTargetQuality = mRequestFlow.getSourceSetQuality();
        } catch (Exception e) {
            mAliyunMediaInfo = null;
            mQualityChooser = null;
            mTargetQuality = null;
        }

        VcPlayerLog.d("lfj1110", "replay ");
        if (mAliyunMediaInfo != null && mQualityChooser != null) {
            // Same request-id rule as in prepareAsyncInner, applied here because
            // prepareAsyncActual bypasses that method.
            if (isFirstPrepare) {
                isFirstPrepare = false;
            } else {
                mReportPublicPrara.refreshRequestId();
                VcPlayerLog.startRecord(mContext, mReportPublicPrara.getRequestId());
            }
            prepareAsyncActual();
        } else {
            VcPlayerLog.d("lfj1110", "replay mAliyunMediaInfo = null || mQualityChooser = null ");
            prepareAsyncInner();
        }
    }

    @Override
    public boolean isPlaying() {
        // Paused counts as playing: only Started and Paused give true.
        PlayerState state = getPlayerState();

        return (state == PlayerState.Started) || (state == PlayerState.Paused);
    }

    /**
     * Works only for time-shift flows, and not while a live seek is already preparing. The offset
     * is live time minus target, so live 1000 and target 940 give 60. A target later than the live
     * time gives a negative offset; it is clamped to 0 and the target moves to the live time, so
     * no offset is appended to the URL.
     */
    @Override
    public void seekToLiveTime(long unixTime) {
        if (!(mRequestFlow instanceof LiveTimeShiftFlow)) {
            return;
        }

        if (getPlayerState() == PlayerState.SeekLive) {
            return;
        }

        this.liveSeekPlayerState = getPlayerState();
        this.liveSeekToTime = unixTime;
        this.liveSeekOffset = getCurrentLiveTime() - liveSeekToTime;
        if (liveSeekOffset < 0) {
            this.liveSeekOffset = 0;
            this.liveSeekToTime = getCurrentLiveTime();
        }
        prepareSeekLive();
    }

    /**
     * Null is ignored. The value is stored and applied to an existing player only.
     */
    @Override
    public void setRenderRotate(VideoRotate videoRotate) {
        if (videoRotate == null) {
            return;
        }
        this.videoRotate = videoRotate;

        if (mAvmPlayer != null) {
            mAvmPlayer.setRenderRotate(videoRotate);
        }
    }

    /**
     * Ignored before a player exists. Unlike playback options, this value is not stored for a
     * later player.
     */
    @Override
    public void setMaxBufferDuration(int maxDuration) {
        if (mAvmPlayer == null) {
            return;
        }
        mAvmPlayer.setMaxBufferDuration(maxDuration);

    }

    /**
     * Like setMaxBufferDuration, the value is dropped when no player exists yet.
     */
    @Override
    public void setNetworkTimeout(int timeoutMs) {
        if (mAvmPlayer == null) {
            return;
        }
        mAvmPlayer.setNetworkTimeout(timeoutMs);
    }

    /**
     * Dropped when no player exists; getVolume then reports 0.
     */
    @Override
    public void setVolume(int volume) {
        if (mAvmPlayer == null) {
            return;
        }
        mAvmPlayer.setVolume(volume);
    }

    @Override
    public int getVolume() {
        if (mAvmPlayer == null) {
            return 0;
        }
        return mAvmPlayer.getVolume();
    }

    /**
     * With an Activity context, reads the window's brightness override (0 to 1) and clamps it to
     * 0.1..1 before scaling to a percent. So 0.5 gives 50, and a negative value, meaning no
     * override, gives 10. Otherwise reads the system setting (0 to 255) and scales it, so 128
     * gives 50; a missing setting gives -1.
     */
    @Override
    public int getScreenBrightness() {
        if (mContext instanceof Activity) {
            float screenBrightness = ((Activity) mContext).getWindow().getAttributes().screenBrightness;
            if (screenBrightness > 1f) {
                screenBrightness = 1f;
            } else if (screenBrightness < 0.1) {
                screenBrightness = 0.1f;
            }
            VcPlayerLog.d(TAG, "getActivityBrightness layoutParams.screenBrightness = " + screenBrightness);
            return ((int) (screenBrightness * 100f));
        } else {
            int screenBrightness = -1;
            try {
                screenBrightness = Settings.System.getInt(
                        mContext.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS);
            } catch (Settings.SettingNotFoundException e) {
                VcPlayerLog.e(TAG, "getScreenBrightness failed: " + e.getMessage());
                return -1;
            }
            return ((int) (screenBrightness * 100f / 255f));
        }
    }

    /**
     * Takes a percent. With an Activity, only the window changes: 50 sets 0.5, and values of 0 or
     * below are ignored. Otherwise the system setting is switched to manual mode and set to
     * brightness times 2.55, so 50 gives 127. Without permission to write settings, the exception
     * is caught and only logged.
     */
    @Override
    public void setScreenBrightness(int brightness) {
        if (mContext instanceof Activity) {
            VcPlayerLog.d("Player", "setScreenBrightness mContext instanceof Activity brightness = " + brightness);
            if (brightness > 0) {
                Window window = ((Activity) mContext).getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.screenBrightness = (float) brightness / 100;
                window.setAttributes(layoutParams);
            }
        } else {
            try {
                boolean suc = Settings.System.putInt(
                        mContext.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                Settings.System.putInt(mContext.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS,
                        (int) (brightness * 2.55f));
                VcPlayerLog.d("Player", "setScreenBrightness suc " + suc);

            } catch (Exception ex) {
                VcPlayerLog.e("Player", "cannot set brightness cause of no write_setting permission e = " + ex.getMessage());
            }
        }
    }


    @Override
    public void setMuteMode(boolean isMute) {
        if (mAvmPlayer != null) {
            mAvmPlayer.setMuteMode(isMute);
        }
    }

    /**
     * Read only when a plain prepare finishes.
     */
    @Override
    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    /**
     * Stored so that prepareAsyncActual can reapply it to a new player.
     */
    @Override
    public void setCirclePlay(boolean circlePlay) {
        mCirclePlay = circlePlay;
        if (mAvmPlayer != null) {
            mAvmPlayer.setCirclePlay(mCirclePlay);
        }
    }

    @Override
    public void setPlaySpeed(float playSpeed) {
        mPlaySpeed = playSpeed;
        if (mAvmPlayer != null) {
            mAvmPlayer.setPlaySpeed(mPlaySpeed);
        }
    }

    /**
     * Turns on Java-side logging at once and stores the flag, so initPlayer gives later players
     * the same setting.
     */
    @Override
    public void enableNativeLog() {
        mEnableNativeLog = true;
        VcPlayerLog.enableLog();
        if (mAvmPlayer != null) {
            mAvmPlayer.enableNativeLog();
        }
    }

    @Override
    public void disableNativeLog() {
        mEnableNativeLog = false;
        VcPlayerLog.disableLog();
        if (mAvmPlayer != null) {
            mAvmPlayer.disableNativeLog();
        }
    }

    /**
     * Passes the holder's Surface to setSurface; the holder itself must not be null.
     */
    @Override
    public void setDisplay(SurfaceHolder sh) {
        this.setSurface(sh.getSurface());
    }

    @Override
    public void surfaceChanged() {
        if (mAvmPlayer != null) {
            mAvmPlayer.surfaceChanged();
        }
    }

    @Override
    public void setRenderMirrorMode(VideoMirrorMode videoMirrorMode) {
        if (videoMirrorMode == null) {
            return;
        }
        this.mirrorMode = videoMirrorMode;

        if (mAvmPlayer != null) {
            mAvmPlayer.setRenderMirrorMode(videoMirrorMode);
        }
    }

    /**
     * The player receives the enum's ordinal, so the order of the VideoScalingMode constants is
     * what the player sees.
     */
    @Override
    public void setVideoScalingMode(VideoScalingMode videoScalingMode) {
        if (videoScalingMode == null) {
            return;
        }
        this.mScallingMode = videoScalingMode;
        if (mAvmPlayer != null) {
            mAvmPlayer.setVideoScalingMode(videoScalingMode.ordinal());
        }
    }

    /**
     * Listener setters only store the caller's listener. The Inner classes registered on the
     * AVMPlayer read these fields at callback time, so a listener can be swapped at any point.
     */
    @Override
    public void setOnPreparedListener(OnPreparedListener onPreparedListener) {
        this.mOutPreparedListener = onPreparedListener;
    }

    @Override
    public void setOnRePlayListener(OnRePlayListener onRePlayListener) {
        this.mOutRePlayListener = onRePlayListener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        this.mOutCompletionListener = onCompletionListener;
    }

    @Override
    public void setOnChangeQualityListener(OnChangeQualityListener onChangeQualityListener) {
        this.mOutChangeQualityListener = onChangeQualityListener;
        VcPlayerLog.e(TAG, "切换清晰度 $ setChangeQualityListener = " + mOutChangeQualityListener);
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener onSeekCompleteListener) {
        this.mOutSeekCompleteListener = onSeekCompleteListener;
    }

    @Override
    public void setOnSeekLiveCompletionListener(OnSeekLiveCompletionListener onSeekLiveCompletionListener) {
        this.mOutSeekLiveCompletionListener = onSeekLiveCompletionListener;
    }

    @Override
    public void setOnStoppedListner(OnStoppedListener onStoppedListner) {
        this.mOutStoppedListener = onStoppedListner;
    }

    @Override
    public void setOnAutoPlayListener(OnAutoPlayListener onAutoPlayListener) {
        this.mOutAutoPlayListener = onAutoPlayListener;

    }

    @Override
    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.mOutErrorListener = onErrorListener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener onInfoListener) {
        this.mOutInfoListener = onInfoListener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener onBufferingUpdateListener) {
        this.mOutBufferingUpdateListener = onBufferingUpdateListener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener onVideoSizeChangedListener) {
        mOutVideoSizeChangedListener = onVideoSizeChangedListener;
    }

    @Override
    public void setOnCircleStartListener(OnCircleStartListener onCircleStartListener) {
        this.mOutCircleStartListener = onCircleStartListener;
    }

    @Override
    public void setOnTimeShiftUpdaterListener(OnTimeShiftUpdaterListener onTimeShiftUpdaterListener) {
        this.mOutTimeShiftUpdaterListener = onTimeShiftUpdaterListener;
    }

    @Override
    public void setOnTimeExpiredErrorListener(OnTimeExpiredErrorListener onTimeExpiredErrorListener) {
        this.mOutTimeExpiredErrorListener = onTimeExpiredErrorListener;
    }

    @Override
    public void setOnUrlTimeExpiredListener(OnUrlTimeExpiredListener onUrlTimeExpiredListener) {
        this.mOutOnUrlTimeExpiredListener = onUrlTimeExpiredListener;
    }

    @Override
    public void setOnLoadingListener(OnLoadingListener onLoadingListener) {
        this.mOutLoadingListener = onLoadingListener;
    }

    @Override
    public void setOnFirstFrameStartListener(OnFirstFrameStartListener onFirstFrameStartListener) {
        this.mOutFirstFrameStartListener = onFirstFrameStartListener;
    }

    @Override
    public void setOnPcmDataListener(OnPcmDataListener onPcmDataListener) {
        this.mOutPcmDataListener = onPcmDataListener;
    }

    /**
     * The settings are always stored for the next prepare. They reach the player at once only when
     * a player exists and the state is Prepared, Idle, Stopped or Released; otherwise
     * prepareAsyncActual applies them.
     */
    @Override
    public void setPlayingCache(boolean isCache, String cacheDir, int cacheDuration, long cacheSize) {
        this.cachePlaying = isCache;
        this.cacheDir = cacheDir;
        this.cacheDuration = cacheDuration;
        this.cacheSize = cacheSize;
        if (mAvmPlayer != null && mStateChecker != null) {
            if (mStateChecker.getPlayerState().equals(PlayerState.Prepared)
                    || mStateChecker.getPlayerState().equals(PlayerState.Idle)
                    || mStateChecker.getPlayerState().equals(PlayerState.Stopped)
                    || mStateChecker.getPlayerState().equals(PlayerState.Released)) {

                setCacheMatchRule(isCache, cacheDir, cacheDuration, cacheSize);
                return;
            }

        }
    }

    /**
     * Null keeps the current parameters. A replacement is not passed to an already created player,
     * which received its parameters in initPlayer.
     */
    @Override
    public void setPublicParam(AlivcEventPublicParam mReportPublicPrara) {
        if (mReportPublicPrara != null) {
            this.mReportPublicPrara = mReportPublicPrara;
        }
    }

    @Override
    public void setTraceId(String traceId) {
        mReportPublicPrara.setTraceId(traceId);
    }

    /**
     * Changes only the module name used in reports.
     */
    @Override
    public void setUiPlayer(boolean uiPlayer) {
        mReportPublicPrara.setModule(uiPlayer ? "saas_player" : "player");
    }

    /**
     * Replaces the shared static pool for every PlayerProxy; null is ignored.
     */
    @Override
    public void setThreadExecutorService(ExecutorService service) {
        if (service != null) {
            mExecutorService = service;
        }
    }

    @Override
    public void setSurface(Surface surface) {
        this.mSurface = surface;
        if (mAvmPlayer != null) {
            mAvmPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void setReferer(String refererStr) {
        this.mRefererStr = refererStr;
        if (mAvmPlayer != null) {
            mAvmPlayer.setReferer(mRefererStr);
        }
    }

    /**
     * Empty or null input returns before anything is stored, so an earlier proxy stays in effect
     * for later prepares.
     */
    @Override
    public void setHttpProxy(String proxy) {
        if (TextUtils.isEmpty(proxy)) {
            return;
        }
        if (mAvmPlayer != null) {
            mAvmPlayer.setHttpProxy(proxy);
        }
        this.mProxy = proxy;
    }

    @Override
    public long getDuration() {
        if (mAvmPlayer == null) {
            return 0;
        }
        return mAvmPlayer.getDuration();
    }

    /**
     * After completion this reports the duration, so a finished video shows its full length until
     * the next prepare clears isCompletion.
     */
    @Override
    public long getCurrentPosition() {
        if (mAvmPlayer == null) {
            return 0;
        }
        VcPlayerLog.d(TAG, "getCurrentPosition isCompletion = " + isCompletion);
        return isCompletion ? getDuration() : mAvmPlayer.getCurrentPosition();
    }


    @Override
    public int getBufferingPosition() {
        if (mAvmPlayer == null) {
            return 0;
        }
        return mAvmPlayer.getBufferPosition();
    }



    @Override
    public AliyunMediaInfo getMediaInfo() {
        return mAliyunMediaInfo;
    }

    /**
     * Idle whenever no state checker exists, which is before the first prepare and after release.
     */
    @Override
    public PlayerState getPlayerState() {
        return mStateChecker == null ? PlayerState.Idle : mStateChecker.getPlayerState();
    }

    /**
     * Both time-shift clocks read 0 until the first prepare of a time-shift flow creates the
     * updater.
     */
    @Override
    public long getCurrentTime() {
        if (liveTimeUpdater != null) {
            return liveTimeUpdater.getPlayTime();
        } else {
            return 0;
        }
    }

    @Override
    public long getCurrentLiveTime() {
        if (liveTimeUpdater != null) {
            return liveTimeUpdater.getLiveTime();
        } else {
            return 0;
        }
    }

    @Override
    public String getCurrentQuality() {
        if (mQualityChooser != null) {
            return mQualityChooser.getCurrentQuality();
        } else {
            return null;
        }
    }

    @Override
    public int getVideoWidth() {
        if (mAvmPlayer == null) {
            return 0;
        }
        return mAvmPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        if (mAvmPlayer == null) {
            return 0;
        }
        return mAvmPlayer.getVideoHeight();
    }

    @Override
    public double getRotation() {
        if (mAvmPlayer != null) {
            return mAvmPlayer.getRotation();
        }
        return 0;
    }

    @Override
    public Bitmap snapShot() {
        if (mAvmPlayer != null) {
            return mAvmPlayer.snapShot();
        }
        return null;
    }

    /**
     * Without a player, the three property getters return 0 or an empty string, not the given
     * defaultValue.
     */
    @Override
    public double getPropertyDouble(int prop, double defaultValue) {
        if (mAvmPlayer != null) {
            return mAvmPlayer.getPropertyDouble(prop, defaultValue);
        }
        return 0;
    }

    @Override
    public long getPropertyLong(int prop, long defaultValue) {
        if (mAvmPlayer != null) {
            return mAvmPlayer.getPropertyLong(prop, defaultValue);
        }
        return 0;
    }

    @Override
    public String getPropertyString(int prop, String defaultValue) {
        if (mAvmPlayer != null) {
            return mAvmPlayer.getPropertyString(prop, defaultValue);
        }
        return "";
    }

    /**
     * Walks fixed id ranges: 10001-10003, 18000-18004, 20001-20024, plus the CDN string id.
     * getPropertyInfo decides for each id how to read and format it. An id outside every range it
     * knows, such as 18004, adds nothing.
     */
    @Override
    public Map<String, String> getAllDebugInfo() {
        Map<String, String> message = new HashMap<String, String>();

        for (int id = 10001; id <= 10003; id++) {
            message = getPropertyInfo(id, message);
        }
        for (int id = 18000; id <= 18004; id++) {
            message = getPropertyInfo(id, message);
        }
        for (int id = 20001; id <= 20024; id++) {
            message = getPropertyInfo(id, message);
        }
        message = getPropertyInfo(PropertyName.STRING_CDN_VIA.getIndex(), message);

        return message;
    }

    /**
     * Chooses the read by the PropertyName range the id falls in. 10001-10003 are read as doubles
     * with the enum's suffix, 18000-18003 as plain doubles, 20001-20024 as longs, and 20102 as a
     * string. Keys come from PropertyName.getName, and the map passed in is filled and returned.
     */
    private Map<String, String> getPropertyInfo(int id, Map<String, String> message) {
        String key = "";
        String value = "";

        if (id <= PropertyName.FLT_FFP_PLAYBACK_RATE.getIndex()
                && id >= PropertyName.FLT_VIDEO_DECODE_FPS.getIndex()) {
            double tmpVal = getPropertyDouble(id, 0);
            key = PropertyName.getName(id);
            value = Double.toString(tmpVal) + PropertyName.getSuffixName(id);
            message.put(key, value);
        }

        if (id <= PropertyName.DOUBLE_OPEN_STREAM_TIME.getIndex()
                && id >= PropertyName.DOUBLE_CREATE_PLAY_TIME.getIndex()) {
            double tmpVal = getPropertyDouble(id, 0);
            key = PropertyName.getName(id);
            value = Double.toString(tmpVal);
            message.put(key, value);
        }

        if (id <= 20024
                && id >= PropertyName.INT64_SELECT_VIDEO_STREAM.getIndex()) {
            long tmpVal = getPropertyLong(id, 0);
            key = PropertyName.getName(id);
            if (id == PropertyName.INT64_VIDEO_DECODER.getIndex()) {
                // Decoder value 1 shows as AVCodec and 2 as MediaCodec; any other value shows as
                // the number plus its suffix.
                value = tmpVal == 1 ? "AVCodec" : (tmpVal == 2) ? "MediaCodec" : Long.toString(tmpVal) + PropertyName.getSuffixName(id);
            } else if ((id == PropertyName.INT64_VIDEO_CACHE_BYTES.getIndex())
                    || (id == PropertyName.INT64_AUDIO_CACHE_BYTES.getIndex())) {
                // Byte counts and cache durations get readable units instead of the enum suffix;
                // for example, 250000 bytes becomes 0.25 MB.
                value = formatedSize(tmpVal);
            } else if ((id == PropertyName.INT64_VIDEO_CACHE_DURATION.getIndex())
                    || (id == PropertyName.INT64_AUDIO_CACHE_DURATION.getIndex())){
                value = formatedDurationMilli(tmpVal);
            } else {
                value = Long.toString(tmpVal) + PropertyName.getSuffixName(id);
            }
            message.put(key, value);
        }

        if (PropertyName.STRING_CDN_VIA.getIndex() == id) {
            String tmpVal = getPropertyString(id, "");
            key = PropertyName.getName(id);
            value = tmpVal;
            message.put(key, value);
        }

        return message;
    }

    /**
     * Below one second the value shows as whole milliseconds, otherwise as seconds with two
     * decimals. So 800 gives "800 msec" and 2500 gives "2.50 sec".
     */
    private static String formatedDurationMilli(long duration) {
        if (duration >= 1000) {
            return String.format(Locale.US, "%.2f sec", (float)duration / 1000);
        } else {
            return String.format(Locale.US, "%d msec", duration);
        }
    }

    /**
     * Uses decimal units (1000, not 1024). So 250000 gives "0.25 MB", 2500 gives "2.5 KB" and 99
     * gives "99 B". The KB branch starts at 100, so 100 bytes shows as "0.1 KB".
     */
    private static String formatedSize(long bytes) {
        if (bytes >= 100000) {
            return String.format(Locale.US, "%.2f MB", (float)bytes / 1000 / 1000);
        } else if (bytes >= 100) {
            return String.format(Locale.US, "%.1f KB", (float)bytes / 1000);
        } else {
            return String.format(Locale.US, "%d B", bytes);
        }
    }


    /**
     * Switches quality by stopping the player and preparing again from the flow's cached play
     * infos, keeping the position. Failures go to onChangeQualityFail with code 1 (no player) or 2
     * (no state checker, or the state forbids the switch). A switch already running is ignored
     * with no callback.
     */
    @Override
    public void changeQuality(String quality) {
        VcPlayerLog.w(TAG, "切换清晰度。。changeQuality。。。");
        // An empty or current quality is reported as success at once with no switch, and a pending
        // target seek is cleared. With no listener set, nothing happens at all.
        if (TextUtils.isEmpty(quality) || quality.equals(getCurrentQuality())) {
            VcPlayerLog.w(TAG, "切换清晰度。。changeQuality。。。相同，就不切换");
            if (mOutChangeQualityListener != null) {
                mTargetSeekMs =-1;
                mOutChangeQualityListener.onChangeQualitySuccess(quality);
            }
            return;
        }

        if (mAvmPlayer == null) {
            if (mOutChangeQualityListener != null) {
                mOutChangeQualityListener.onChangeQualityFail(1, mContext.getString(OnChangeQualityListener.MSG_NO_PALYER));
            }
            return;
        }

        if (mStateChecker == null) {
            if (mOutChangeQualityListener != null) {
                mOutChangeQualityListener.onChangeQualityFail(2, mContext.getString(OnChangeQualityListener.MSG_PLAYER_STATE_WRONG));
            }
            return;
        }


        //如果当前状态为：切换清晰度中，那么等待当前切换结束。
        if (mStateChecker.getPlayerState() == PlayerState.ChangeQuality) {
            VcPlayerLog.w(TAG, "切换清晰度。。changeQuality中。等待前一个切换有结果。。不切换");
            return;
        }


        if (!mStateChecker.canDo(PlayerAction.ChangeQuality)) {
            if (mOutChangeQualityListener != null) {
                mOutChangeQualityListener.onChangeQualityFail(2, mContext.getString(OnChangeQualityListener.MSG_PLAYER_STATE_WRONG));
            }
            return;
        }

        SwitchDefinitionEvent.sendStartEvent(mReportPublicPrara);

        // The start time and the old quality feed the end event that onPrepared sends.
        mLastQualityStartTime = System.currentTimeMillis();
        mLastQuality = getCurrentQuality();

        // Keeps a seek the caller already queued. Otherwise the current position is saved, so the
        // new stream starts where the old one stopped.
        if (mTargetSeekMs < 0) {
            mTargetSeekMs = (int) getCurrentPosition();
        }


        // getFinalPlayInfo uses changeQualityTarget only while the state is ChangeQuality or
        // Replay. The state must therefore be set before prepareAsyncActual runs.
        changeQualityTarget = quality;
        mStateChecker.setPlayerState(PlayerState.ChangeQuality);
        if (mAvmPlayer != null) {
            mAvmPlayer.stop();
        }

        // If reading the flow fails, prepareAsyncInner asks the server again, and the switch
        // continues from onFlowResultSuccess.
        try {
            mAliyunMediaInfo = mRequestFlow.getAliyunMediaInfo();
            mQualityChooser = mRequestFlow.getQualityChooser();
            mTargetQuality = mRequestFlow.getSourceSetQuality();
        } catch (Exception e) {
            mAliyunMediaInfo = null;
            mQualityChooser = null;
            mTargetQuality = null;
        }

        if (mAliyunMediaInfo != null && mQualityChooser != null) {
            if (isFirstPrepare) {
                isFirstPrepare = false;
            } else {
                mReportPublicPrara.refreshRequestId();
                VcPlayerLog.startRecord(mContext, mReportPublicPrara.getRequestId());
            }
            prepareAsyncActual();
        } else {
            prepareAsyncInner();
        }
    }

    /**
     * With a null auth, this behaves like the one-argument form. Otherwise it builds a new flow
     * before any check, so even a failed call leaves that flow in place. It then runs a full
     * request through prepareAsyncInner instead of reusing cached play infos. Here an empty or
     * unchanged quality fails with code 3, and no switch start event is sent.
     */
    @Override
    public void changeQuality(String quality, AliyunPlayAuth aliyunPlayAuth) {
        if (aliyunPlayAuth == null) {
            changeQuality(quality);
            return;
        }

        VcPlayerLog.w(TAG, "切换清晰度。。changeQuality。auth。。");
        mRequestFlow = BaseFlow.create(mContext, aliyunPlayAuth);

        if (TextUtils.isEmpty(quality) || quality.equals(getCurrentQuality())) {
            VcPlayerLog.w(TAG, "切换清晰度。。changeQuality。。。相同，就不切换");

            if (mOutChangeQualityListener != null) {
                mOutChangeQualityListener.onChangeQualityFail(3, mContext.getString(OnChangeQualityListener.MSG_SAME_QUALITY));
            }
            return;
        }

        if (mAvmPlayer == null) {
            if (mOutChangeQualityListener != null) {
                mOutChangeQualityListener.onChangeQualityFail(1, mContext.getString(OnChangeQualityListener.MSG_NO_PALYER));
            }
            return;
        }

        if (mStateChecker == null) {
            if (mOutChangeQualityListener != null) {
                mOutChangeQualityListener.onChangeQualityFail(2, mContext.getString(OnChangeQualityListener.MSG_PLAYER_STATE_WRONG));
            }
            return;
        }


        //如果当前状态为：切换清晰度中，那么等待当前切换结束。
        if (mStateChecker.getPlayerState() == PlayerState.ChangeQuality) {
            VcPlayerLog.w(TAG, "切换清晰度。。changeQuality中。等待前一个切换有结果。。不切换");
            return;
        }


        if (!mStateChecker.canDo(PlayerAction.ChangeQuality)) {
            if (mOutChangeQualityListener != null) {
                mOutChangeQualityListener.onChangeQualityFail(2, mContext.getString(OnChangeQualityListener.MSG_PLAYER_STATE_WRONG));
            }
            return;
        }


        mLastQualityStartTime = System.currentTimeMillis();
        mLastQuality = getCurrentQuality();

        if (mTargetSeekMs < 0) {
            mTargetSeekMs = (int) getCurrentPosition();
        }

        changeQualityTarget = quality;
        mStateChecker.setPlayerState(PlayerState.ChangeQuality);
        if (mAvmPlayer != null) {
            mAvmPlayer.stop();
        }

        prepareAsyncInner();
    }


    /**
     * Does nothing when the player or the state checker is missing, or when the state forbids
     * Release. Otherwise it stops the player before releasing it and records Released.
     */
    private void innerRelease() {
        if (mAvmPlayer != null && mStateChecker != null) {
            if (!mStateChecker.canDo(PlayerAction.Release)) {
                return;
            }

            mAvmPlayer.stop();
            mAvmPlayer.release();
            if (mStateChecker != null) {
                mStateChecker.setPlayerState(PlayerState.Released);
            }
        }
    }


    /**
     * Starts the network step of a prepare. It guards with inPrepare and refreshes the request id,
     * then either reports a missing source or starts the flow's request. The result arrives
     * through InnerOnFlowResultListener.
     */
    private void prepareAsyncInner() {
        if (inPrepare){
            return;
        }

        if (isFirstPrepare){
            isFirstPrepare = false;
        }else {
            mReportPublicPrara.refreshRequestId();
            VcPlayerLog.startRecord(mContext, mReportPublicPrara.getRequestId());
        }

        VcPlayerLog.d("lfj0115","prepareAsyncInner inPrepare = true");
        inPrepare = true;

        // No source is set: inPrepare is cleared again so that a later prepare can run, and
        // ALIVC_ERROR_NO_INPUTFILE goes to the caller and to an error event.
        if (!BaseFlow.hasSetSource(mRequestFlow)) {
            VcPlayerLog.w(TAG, "！！！！！BaseFlow.hasSetSource");

            VcPlayerLog.d("lfj0115","prepareAsyncInner BaseFlow.hasSetSource inPrepare = false");
            inPrepare = false;
            AliyunErrorCode errorEnum = AliyunErrorCode.ALIVC_ERROR_NO_INPUTFILE;
            sendErrorToOut(errorEnum.getCode(), 2, errorEnum.getDescription(mContext));

            ErrorEvent.ErrorEventArgs eventArgs = new ErrorEvent.ErrorEventArgs();
            eventArgs.error_code = errorEnum.getCode();
            eventArgs.error_msg = errorEnum.getDescription(mContext);
            eventArgs.videoTimeStampMs = 0;
            eventArgs.servier_requestID = lastRequestId;

            ErrorEvent.sendEvent(eventArgs, mReportPublicPrara);
            return;
        } else {
            // Source label for the URL request event: "mts" for a VidSourceFlow, empty only for a
            // flow that is both a LocalFlow and a LiveTimeShiftFlow, and "saas" otherwise.
            String from = "saas";

            if (mRequestFlow instanceof VidSourceFlow) {
                from = "mts";
            } else if (mRequestFlow instanceof LocalFlow) {
                if (mRequestFlow instanceof LiveTimeShiftFlow) {
                    from = "";
                }
            }

            boolean liveTimeShift = (mRequestFlow instanceof LiveTimeShiftFlow);
            GetURLEvent.sendStartEvent(mReportPublicPrara, from, liveTimeShift);

            // The listener holds this flow, so onFlowResultSuccess can drop a result when
            // mRequestFlow has since been replaced.
            mRequestFlow.setOnFlowResultListener(new InnerOnFlowResultListener(this,mRequestFlow));
            mRequestFlow.request();
        }
    }


    /**
     * Second step of a prepare, run once media info and a QualityChooser are present. It makes
     * sure a player exists, picks the PlayInfo, adjusts the URL, sets the data source and
     * reapplies stored options. It then starts the player's own prepare and arms the expiry timer.
     */
    private void prepareAsyncActual() {
        VcPlayerLog.d(TAG, "prepareAsyncActual（）。。。。");
        isCompletion = false;
        // An existing player gets fresh Inner listeners instead of being rebuilt.
        if (mAvmPlayer == null) {
            initPlayer();
        } else {
            setPlayerListener();
        }


        // Every early return below clears inPrepare, because no onPrepared or onError callback
        // will arrive to clear it.
        if (mStateChecker != null) {
            //检测状态
            if (!mStateChecker.canDo(PlayerAction.Prepare)) {
                VcPlayerLog.d("lfj0115","!canDo inPrepare = false");
                inPrepare = false;
                return;
            }
        }else {
            VcPlayerLog.d("lfj0115","mStateChecker == null inPrepare = false");
            inPrepare = false;
            return;
        }

        VcPlayerLog.d(TAG, "prepareAsync（）。。。。");

        //获取播放源
        PlayInfo playInfo = getFinalPlayInfo();
        VcPlayerLog.d("lfj0915" + TAG, "playInfo = " + playInfo);

        AliyunErrorCode errorEnum = AliyunErrorCode.ALIVC_ERROR_NO_INPUTFILE;
        // No PlayInfo matched, or there is no QualityChooser; both are reported as no input file.
        if (playInfo == null) {
            inPrepare = false;
            sendErrorToOut(errorEnum.getCode(), 2, errorEnum.getDescription(mContext));
            ErrorEvent.ErrorEventArgs eventArgs = new ErrorEvent.ErrorEventArgs();
            eventArgs.error_code = errorEnum.getCode();
            eventArgs.error_msg = errorEnum.getDescription(mContext);
            eventArgs.servier_requestID = lastRequestId;
            ErrorEvent.sendEvent(eventArgs, mReportPublicPrara);

            return;
        }


        String url = playInfo.getURL();

        if (mRequestFlow instanceof LiveTimeShiftFlow) {
            // The offset goes into the query. For offset 60, a URL without a query gets
            // "?lhs_offset_unix_s_0=60&lhs_start=1", and a URL with a query gets the same text
            // after "&". A URL ending in "?" or "&" gets it with no extra separator.
            if (liveSeekToTime > 0 && liveSeekOffset > 0) {
                String query = Uri.parse(url).getQuery();
                if (!(url.endsWith("?") || url.endsWith("&"))) {
                    if (TextUtils.isEmpty(query)) {
                        url += "?lhs_offset_unix_s_0=" + liveSeekOffset + "&lhs_start=1";
                    } else {
                        url += "&lhs_offset_unix_s_0=" + liveSeekOffset + "&lhs_start=1";
                    }
                }else {
                    url += "lhs_offset_unix_s_0=" + liveSeekOffset + "&lhs_start=1";
                }

                playInfo.setUrl(url);
            }
        }

        Map<String, Object> tag = new HashMap<String, Object>();
        // Reaching this line means getFinalPlayInfo returned a PlayInfo, which requires a non-null
        // mQualityChooser, so the chooser is used here without a check.
        tag.put("definition", mQualityChooser.convertDefinition(mQualityChooser.getCurrentQuality()).name());

        mAvmPlayer.setTag(tag);

        // Read again because the live-seek branch may have changed the URL.
        url = playInfo.getURL();
        VcPlayerLog.w(TAG, "prepareAsync  url  = " + url);

        if (TextUtils.isEmpty(url)) {
            VcPlayerLog.d("lfj0115","isEmpty(url) inPrepare = false");
            inPrepare = false;
            sendErrorToOut(errorEnum.getCode(), 2, errorEnum.getDescription(mContext));

            ErrorEvent.ErrorEventArgs eventArgs = new ErrorEvent.ErrorEventArgs();
            eventArgs.error_code = errorEnum.getCode();
            eventArgs.error_msg = errorEnum.getDescription(mContext);
            eventArgs.videoTimeStampMs = 0;
            eventArgs.servier_requestID = lastRequestId;
            ErrorEvent.sendEvent(eventArgs, mReportPublicPrara);

            return;
        }

        // Only server-resolved sources (play auth, vid source, vid STS) get the encoded CDN
        // header; every other flow clears it.
        if (mRequestFlow instanceof AuthInfoFlow
                || mRequestFlow instanceof VidSourceFlow
                || mRequestFlow instanceof VidStsFlow) {

            String ccdnHeader = getCdnHeader(playInfo);
            mAvmPlayer.setCdnHead(ccdnHeader);
        } else {
            mAvmPlayer.setCdnHead(null);
        }

        if (mQualityChooser != null) {
            mAvmPlayer.setDataSource(playInfo, mQualityChooser.getClientRand());
        } else {
            mAvmPlayer.setDataSource(playInfo, null);
        }

        // Stored options are pushed again because the player may be new, or may have been reset
        // since the options were set.
        setCacheMatchRule(cachePlaying, cacheDir, cacheDuration, cacheSize);
        setCirclePlay(mCirclePlay);
        setRenderMirrorMode(mirrorMode);
        setVideoScalingMode(mScallingMode);

        setReferer(mRefererStr);
        setPlaySpeed(mPlaySpeed);

        // Applies a queued seek, which comes either from seekTo before a player existed or from a
        // quality switch. It runs before the player's prepare, and the target is cleared
        // afterwards; with no target, -1 is passed.
        seekTo(mTargetSeekMs);

        setHttpProxy(mProxy);
        mTargetSeekMs = -1;
        mAvmPlayer.prepareAsync();
        if (mExpriedTimer != null) {
            mExpriedTimer.removeMessages(WHAT_URL_TIME_EXPRIED);
            // Re-arms the expiry check 119 minutes ahead (119 * 60 * 1000 = 7,140,000 ms),
            // replacing any earlier pending check.
            mExpriedTimer.sendEmptyMessageDelayed(WHAT_URL_TIME_EXPRIED, 119 * 60 * 1000);
        }
    }


    /**
     * During a quality switch or replay with a non-empty changeQualityTarget, the chooser is asked
     * for that quality; otherwise it is asked for the source's own quality. The flow's
     * isForceQuality flag is passed through. Returns null when there is no chooser or no match,
     * and otherwise the result of PlayInfo.copyFrom.
     */
    private PlayInfo getFinalPlayInfo() {

        PlayInfo playInfo = null;

        boolean isForce = false;
        if (mRequestFlow != null) {
            isForce = mRequestFlow.isForceQuality();
        }

        VcPlayerLog.d("lfj1018", "mQualityChooser = " + mQualityChooser + " , mTargetQuality = " + mTargetQuality);

        if ((mQualityChooser != null && (mStateChecker.getPlayerState() == PlayerState.ChangeQuality || mStateChecker.getPlayerState() == PlayerState.Replay) && !TextUtils.isEmpty(changeQualityTarget))) {
               playInfo = mQualityChooser.getMatchPlayInfo(changeQualityTarget,isForce);

        } else if (mQualityChooser != null) {
            playInfo = mQualityChooser.getMatchPlayInfo(mTargetQuality,isForce);
        }

        VcPlayerLog.d("lfj0915"+TAG, "playInfo = " + playInfo);

        if (playInfo == null) {
            VcPlayerLog.d("lfj0115","playInfo == null inPrepare = false");
            return null;
        }

        return PlayInfo.copyFrom(playInfo);
    }


    /**
     * Builds a JSON object holding the video id and stream details from the PlayInfo,
     * Base64-encodes it and strips line breaks so that it fits in one header value. A
     * JSONException is only logged, and any fields already added are still encoded.
     */
    private String getCdnHeader(PlayInfo playInfo) {
        String header = "";

        JSONObject json = new JSONObject();
        try {
            json.put("type", "v");
            json.put("mid", mAliyunMediaInfo.getVideoId());
            json.put("jid", playInfo.getJobId());
            json.put("bit", playInfo.getBitrate());
            json.put("fps", playInfo.getFps());
            json.put("size", playInfo.getSize());
            json.put("ht", playInfo.getHeight());
            json.put("wd", playInfo.getWidth());
            json.put("def", playInfo.getDefinition());
        } catch (JSONException e) {
            VcPlayerLog.e(TAG, "e : " + e.getMessage());
        }

        header = json.toString();
        VcPlayerLog.d(TAG, "header json = " + header);



        header = EncodeUtils.getBase64(header).replaceAll("\n", "").replaceAll("\r", "");
        VcPlayerLog.d(TAG, "header base64 = " + header);

        return header;
    }

    /**
     * Creates the player and gives it listeners, report parameters, the stored surface and the
     * native log setting.
     */
    private void initPlayer() {
        mAvmPlayer = new AVMPlayer(mContext);
        setPlayerListener();

        mAvmPlayer.setPublicParameter(mReportPublicPrara);
        mAvmPlayer.setSurface(mSurface);
        if (mEnableNativeLog) {
            mAvmPlayer.enableNativeLog();
        } else {
            mAvmPlayer.disableNativeLog();
        }

        // During a quality switch, the existing checker and its ChangeQuality state are kept, so
        // onPrepared still runs the switch branch. In every other case a new checker starts at
        // Idle.
        if(mStateChecker ==null ||
                 mStateChecker.getPlayerState()!= PlayerState.ChangeQuality
        ) {
            mStateChecker = new PlayerStateChecker(mAvmPlayer);
            mStateChecker.setPlayerState(PlayerState.Idle);
        }
    }

    /**
     * Each call installs new Inner listener instances, which read the caller's listener fields
     * when they are called.
     */
    private void setPlayerListener() {
        mAvmPlayer.setOnInfoListener(new InnerInfoListener());
        mAvmPlayer.setOnErrorListener(new InnerErrorListener());
        mAvmPlayer.setOnPreparedListener(new InnerPreparedListener());
        mAvmPlayer.setOnCompletionListener(new InnerCompletionListener());
        mAvmPlayer.setOnStoppedListener(new InnerStoppedListener());
        mAvmPlayer.setOnPcmDataListener(new InnerPcmDataListener());

        mAvmPlayer.setOnSeekCompleteListener(new InnerSeekCompleteListener());
        mAvmPlayer.setOnBufferingUpdateListener(new InnerBufferingUpdateListener());
        mAvmPlayer.setOnVideoSizeChangedListener(new InnerVideoSizeChangedListener());
        mAvmPlayer.setOnCircleStartListener(new InnerCircleStartListener());
    }

    /**
     * Holds the proxy weakly, so a request still running does not keep a discarded proxy alive;
     * results for a collected proxy are dropped.
     */
    private static class InnerOnFlowResultListener implements BaseFlow.OnFlowResultListener {
        private WeakReference<PlayerProxy> playerProxyWeakReference;
        private BaseFlow requestFlowTarget;

        InnerOnFlowResultListener(PlayerProxy playerProxy,BaseFlow requestFlowTarget){
            playerProxyWeakReference = new WeakReference<PlayerProxy>(playerProxy);
            this.requestFlowTarget = requestFlowTarget;
        }


        @Override
        public void onFail(int code, String msg, String requestId) {
            PlayerProxy playerProxy = playerProxyWeakReference.get();
            if (playerProxy!=null){
                playerProxy.onFlowResultFail(code,msg,requestId);
            }
        }

        @Override
        public void onSuccess(String requestId) {
            PlayerProxy playerProxy = playerProxyWeakReference.get();
            if (playerProxy!=null){
                playerProxy.onFlowResultSuccess(requestFlowTarget,requestId);
            }
        }
    }

    /**
     * Records the request id, closes the URL event as failed, clears inPrepare and sends an error
     * event. An expired-auth code goes only to the time-expired listener, with no stop and no
     * onError, when that listener is set. Every other failure goes through sendErrorToOut.
     */
    private void onFlowResultFail(int code, String msg, String requestId){

        if (!TextUtils.isEmpty(requestId)) {
            lastRequestId = requestId;
        }
        GetURLEvent.sendEndEvent(mReportPublicPrara, false);
        VcPlayerLog.e(TAG, "VideoPlayInfoRequest fail : code = " + code
                + ", msg = " + msg);

        VcPlayerLog.d("lfj0115","onFlowResultFail inPrepare = false");
        inPrepare = false;

        ErrorEvent.ErrorEventArgs eventArgs = new ErrorEvent.ErrorEventArgs();
        eventArgs.error_code = code;
        eventArgs.error_msg = msg;
        eventArgs.servier_requestID = lastRequestId;

        ErrorEvent.sendEvent(eventArgs, mReportPublicPrara);

        if (AliyunErrorCode.ALIVC_ERR_AUTH_EXPIRED.getCode() == code
                && mOutTimeExpiredErrorListener != null) {
            mOutTimeExpiredErrorListener.onTimeExpiredError();
            return;
        }

        sendErrorToOut(code, 2, msg);
    }


    /**
     * Ignores results from a flow that is no longer current. Otherwise it records the request and
     * custom ids, closes the URL event as successful, copies media info, chooser and source
     * quality from the flow, and continues with prepareAsyncActual.
     */
    private void onFlowResultSuccess(BaseFlow requestFlow,String requestId) {

        if (requestFlow != this.mRequestFlow) {
            return;
        }

        if (!TextUtils.isEmpty(requestId)) {
            lastRequestId = requestId;
        }
        if (this.mRequestFlow != null) {
            String customId = this.mRequestFlow.getCustomId();
            if (!TextUtils.isEmpty(customId)) {
                mReportPublicPrara.setBusinessId(customId);
            }
        }

        VcPlayerLog.d(TAG, "onFlowResultSuccess()");

        GetURLEvent.sendEndEvent(mReportPublicPrara, true);//请求结束时间统计

        if (mRequestFlow != null) {
            mAliyunMediaInfo = mRequestFlow.getAliyunMediaInfo();
            mQualityChooser = mRequestFlow.getQualityChooser();
            mTargetQuality = mRequestFlow.getSourceSetQuality();

            prepareAsyncActual();
        }
    }

    /**
     * 发送错误给用户
     */
    private void sendErrorToOut(int arg1, int arg2, String des) {
        // Cancels the expiry check for any code. A code of -1 stops there, without stopping
        // playback or notifying anyone. Other codes stop the player (which also clears inPrepare),
        // notify the error listener and close the log record.
        if (mExpriedTimer != null) {
            mExpriedTimer.removeMessages(WHAT_URL_TIME_EXPRIED);
        }
        VcPlayerLog.d(TAG, "sendErrorToOut arg1  = " + arg1 + " ,arg2 = " + arg2 + " , des = " + des);

        if (arg1 == -1) {
            return;
        }

        stop();
        if (mOutErrorListener != null) {
            mOutErrorListener.onError(arg1, arg2, des);
        }

        VcPlayerLog.close(mContext,false);
    }

    /**
     * Forwards replay success to the caller's replay listener.
     */
    private class InnerReplayListener implements OnRePlayListener {

        @Override
        public void onReplaySuccess() {
            if (mOutRePlayListener != null) {
                mOutRePlayListener.onReplaySuccess();
            }
        }
    }

    /**
     * Handles a few info codes before forwarding every code to the caller. Code 3 fires
     * first-frame; 101 and 102 pause and resume the time-shift clock around loading, with load
     * start and end callbacks. Code 105 reports loading progress in arg1, and code 4 moves an
     * Error state back to Started.
     */
    private class InnerInfoListener implements OnInfoListener {
        @Override
        public void onInfo(int arg0, int arg1) {
            VcPlayerLog.d(TAG, "InnerInfoListener $ onInfo == arg0 = " + arg0 + ", arg1 = " + arg1);
            if (3 == arg0) {//视频渲染播放
                if (mStateChecker != null &&
                        mStateChecker.getPlayerState() == PlayerState.ChangeQuality) {
                    VcPlayerLog.d(TAG, "切换清晰度 $ 首帧播放");
                }

                if (mOutFirstFrameStartListener != null) {
                    mOutFirstFrameStartListener.onFirstFrameStart();
                }

            } else if (101 == arg0) {
                VcPlayerLog.d(TAG, "开始缓冲");
                if (liveTimeUpdater != null) {
                    liveTimeUpdater.pauseUpdater();
                }
                if (mOutLoadingListener != null) {
                    mOutLoadingListener.onLoadStart();
                }
            } else if (102 == arg0) {
                VcPlayerLog.d(TAG, "缓冲结束 liveTimeUpdater = " + String.valueOf(liveTimeUpdater));
                if (liveTimeUpdater != null) {
                    liveTimeUpdater.resumeUpdater();
                }
                if (mOutLoadingListener != null) {
                    mOutLoadingListener.onLoadEnd();
                }
            } else if (105 == arg0) {
                VcPlayerLog.d(TAG, "缓冲进度" + "  " + arg1 + "%");
                if (mOutLoadingListener != null) {
                    mOutLoadingListener.onLoadProgress(arg1);
                }
            } else if (4 == arg0) {
                if (mStateChecker.getPlayerState() == PlayerState.Error) {
                    mStateChecker.setPlayerState(PlayerState.Started);
                }
            }
            if (mOutInfoListener != null) {
                mOutInfoListener.onInfo(arg0, arg1);
            }
        }
    }

    private class InnerErrorListener implements OnErrorListener {
        @Override
        public void onError(int arg0, int arg1, String errorMsg) {
            // Read before the state becomes Error; after that the failed replay could no longer be
            // detected for the replay end event.
            boolean wasReplay = getPlayerState() == PlayerState.Replay;
            mStateChecker.setPlayerState(PlayerState.Error);

            VcPlayerLog.d("lfj0115","InnerErrorListener $ onError inPrepare = false");
            inPrepare = false;

            VcPlayerLog.w(TAG, "InnerErrorListener $ onError == arg0 = " + arg0 + ", arg1 = " + arg1);

            sendErrorToOut(arg0, arg1, errorMsg);

            if (wasReplay) {
                ReplayEvent.sendEndEvent(mReportPublicPrara, false);
            }
        }
    }

    private class InnerBufferingUpdateListener implements OnBufferingUpdateListener {
        @Override
        public void onBufferingUpdate(int percent) {

            VcPlayerLog.d(TAG, "InnerBufferingUpdateListener $ onBufferingUpdate == percent = " + percent);
            if (mOutBufferingUpdateListener != null) {
                mOutBufferingUpdateListener.onBufferingUpdate(percent);
            }
        }
    }

    /**
     * Finishes a prepare according to why it started: quality switch, replay, live seek or plain
     * prepare. A null state checker means release() ran while the prepare was in progress, so the
     * callback stops there.
     */
    private class InnerPreparedListener implements OnPreparedListener {
        @Override
        public void onPrepared() {
            VcPlayerLog.d(TAG, "InnerPreparedListener $ onPrepared");
            VcPlayerLog.d("lfj0115","onPrepared player = " + PlayerProxy.this);
            inPrepare = false;
            if (mStateChecker == null) {
                VcPlayerLog.w(TAG, "InnerPreparedListener $ onPrepared released, return");
                return;
            }

            // The bitrate of the current quality is attached to the player tag for reporting.
            double bps = mQualityChooser
                    .getBitrate(getCurrentQuality(), false);

            Map<String, Object> tag = new HashMap<String, Object>();
            tag.put("bitRate", bps);
            mAvmPlayer.setTag(tag);


            // Quality switch: sets Prepared so that start() passes the state check, starts at
            // once, reports success and sends the end event with the elapsed time.
            if (mStateChecker.getPlayerState() == PlayerState.ChangeQuality) {
                VcPlayerLog.d(TAG, "切换清晰度 $ onPrepared");
                long now = System.currentTimeMillis();
                mStateChecker.setPlayerState(PlayerState.Prepared);
                start();


                VcPlayerLog.e(TAG, "切换清晰度 $ onPrepared mOutChangeQualityListener = " + mOutChangeQualityListener);
                if (mOutChangeQualityListener != null) {
                    mTargetSeekMs=-1;
                    mOutChangeQualityListener.onChangeQualitySuccess(getCurrentQuality());
                }

                SwitchDefinitionEvent.sendEndEvent(mReportPublicPrara, mLastQuality, getCurrentQuality(), now - mLastQualityStartTime);

            } else if (mStateChecker.getPlayerState().equals(PlayerState.Replay)) {
                // Replay: starts at once and reports replay success.
                VcPlayerLog.d(TAG, "重播 $ onPrepared");
                mStateChecker.setPlayerState(PlayerState.Prepared);
                start();

                if (mOutRePlayListener != null) {
                    mOutRePlayListener.onReplaySuccess();
                }

                ReplayEvent.sendEndEvent(mReportPublicPrara, true);
            } else if (mStateChecker.getPlayerState().equals(PlayerState.SeekLive)) {
                // Live seek: restarts the time-shift clock from the seek target, creating the
                // updater on first use, then restores the state from before the seek.
                mStateChecker.setPlayerState(PlayerState.Prepared);

                if (mRequestFlow instanceof LiveTimeShiftFlow) {
                    if (liveTimeUpdater != null) {
                        liveTimeUpdater.stopUpdater();
                    } else {
                        liveTimeUpdater = new LiveTimeUpdater(mContext,
                                ((LiveTimeShiftFlow) mRequestFlow).getSource());

                        liveTimeUpdater.setUpdaterListener(new InnerTimeShiftUpdaterListener(PlayerProxy.this));
                    }
                    liveTimeUpdater.setStartPlayTime(liveSeekToTime);
                    liveTimeUpdater.startUpdater();
                }

                if (liveSeekPlayerState == PlayerState.Started) {
                    start();
                    mStateChecker.setPlayerState(PlayerState.Started);
                } else {
                    // The updater exists here, because a SeekLive state only comes from
                    // seekToLiveTime on a time-shift flow, and the block above created or
                    // restarted the updater.
                    mStateChecker.setPlayerState(PlayerState.Paused);

                    liveTimeUpdater.pauseUpdater();
                }

                if (mOutSeekLiveCompletionListener != null) {
                    mOutSeekLiveCompletionListener.onSeekLiveCompletion(liveSeekToTime);
                }
                // liveSeekOffset is left as it is; seekToLiveTime sets both values again on the
                // next seek.
                liveSeekToTime = -1;

            } else {
                // Plain prepare: starts the time-shift clock from -1, tells the caller, and starts
                // playback only when auto play is on.
                mStateChecker.setPlayerState(PlayerState.Prepared);


                if (mRequestFlow instanceof LiveTimeShiftFlow) {
                    if (liveTimeUpdater != null) {
                        liveTimeUpdater.stopUpdater();
                    } else {
                        liveTimeUpdater = new LiveTimeUpdater(mContext,
                                ((LiveTimeShiftFlow) mRequestFlow).getSource());

                        liveTimeUpdater.setUpdaterListener(new InnerTimeShiftUpdaterListener(PlayerProxy.this));
                    }
                    liveTimeUpdater.setStartPlayTime(-1);
                    liveTimeUpdater.startUpdater();
                }


                if (mOutPreparedListener != null) {
                    mOutPreparedListener.onPrepared();
                }

                if (mAutoPlay) {
                    start();
                    if (mOutAutoPlayListener != null) {
                        mOutAutoPlayListener.onAutoPlayStarted();
                    }
                }
            }

        }
    }

    private class InnerCompletionListener implements OnCompletionListener {
        @Override
        public void onCompletion() {
            VcPlayerLog.d(TAG, " InnerCompletionListener $ onCompletion");
            // Completed, together with isCompletion, makes getCurrentPosition report the duration.
            mStateChecker.setPlayerState(PlayerState.Completed);

            isCompletion = true;

            if (mOutCompletionListener != null) {
                mOutCompletionListener.onCompletion();
            }

        }
    }

    private class InnerStoppedListener implements OnStoppedListener {
        @Override
        public void onStopped() {
            if (mOutStoppedListener != null) {
                mOutStoppedListener.onStopped();
            }
        }
    }

    private class InnerPcmDataListener implements OnPcmDataListener {
        @Override
        public void onPcmData(byte[] pcmData, int size) {
            if (mOutPcmDataListener != null) {
                mOutPcmDataListener.onPcmData(pcmData, size);
            }
        }
    }

    private class InnerSeekCompleteListener implements OnSeekCompleteListener {
        @Override
        public void onSeekComplete() {
            VcPlayerLog.d(TAG, "InnerSeekCompleteListener $ onSeekComplete  ");

            if (mOutSeekCompleteListener != null) {
                mOutSeekCompleteListener.onSeekComplete();
            }
        }
    }

    private class InnerVideoSizeChangedListener implements OnVideoSizeChangedListener {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            VcPlayerLog.d(TAG, "InnerVideoSizeChangedListener $ onVideoSizeChanged  width = " + width + " , height = " + height);

            if (mOutVideoSizeChangedListener != null) {
                mOutVideoSizeChangedListener.onVideoSizeChanged(width, height);
            }
        }
    }

    private class InnerCircleStartListener implements OnCircleStartListener {

        @Override
        public void onCircleStart() {
            VcPlayerLog.d(TAG, "InnerCircleStartListener $ onCircleStart  ");
            if (mOutCircleStartListener != null) {
                mOutCircleStartListener.onCircleStart();
            }
        }
    }

    /**
     * The weak reference lets the proxy be collected while the updater is still running.
     */
    private static class InnerTimeShiftUpdaterListener implements OnTimeShiftUpdaterListener {
        private WeakReference<PlayerProxy> playerProxyWeakReference;

        public InnerTimeShiftUpdaterListener(PlayerProxy playerProxy) {
            this.playerProxyWeakReference = new WeakReference<PlayerProxy>(playerProxy);
        }

        @Override
        public void onUpdater(long unixTime, long playTime, long timeShiftPosition) {
            PlayerProxy playerProxy = playerProxyWeakReference.get();
            if (playerProxy != null) {
                playerProxy.onUpdater(unixTime, playTime, timeShiftPosition);
            }

        }
    }

    private void onUpdater(long unixTime, long playTime, long timeShiftPosition) {
        if (mOutTimeShiftUpdaterListener != null) {
            mOutTimeShiftUpdaterListener.onUpdater(unixTime, playTime, timeShiftPosition);
        }
    }

    /**
     * The only message that the expiry timer uses.
     */
    private static final int WHAT_URL_TIME_EXPRIED = 0;

    /**
     * Static with a weak reference, so a delayed message does not keep the proxy alive for the
     * whole delay.
     */
    private static class ExpriedTimer extends Handler {
        private WeakReference<PlayerProxy> playerProxyWeakReference;

        public ExpriedTimer(PlayerProxy playerProxy) {
            playerProxyWeakReference = new WeakReference<PlayerProxy>(playerProxy);
        }

        @Override
        public void handleMessage(Message msg) {
            PlayerProxy playerProxy = playerProxyWeakReference.get();
            if (playerProxy != null) {
                playerProxy.handleMessage(msg);
            }

            super.handleMessage(msg);
        }
    }


    /**
     * Runs when the delay set by prepareAsyncActual elapses. A cached source, a missing flow, no
     * matching play info or no media info ends it. Only play auth, vid STS and vid source flows
     * notify the caller, passing the video id and the current quality.
     */
    private void handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_URL_TIME_EXPRIED:
                //已缓存的源不处理地址过期
                if (mAvmPlayer != null && mAvmPlayer.isSourceCached()) {
                    return;
                }
                //不需要处理
                if (mRequestFlow == null) {
                    return;
                }
                if (getFinalPlayInfo() == null) {
                    return;
                }
                if (mAliyunMediaInfo == null) {
                    return;
                }
                String videoId = mAliyunMediaInfo.getVideoId();
                String quality = getCurrentQuality();
                if (mRequestFlow instanceof AuthInfoFlow
                        || mRequestFlow instanceof VidStsFlow
                        || mRequestFlow instanceof VidSourceFlow) {
                    if (mOutOnUrlTimeExpiredListener != null) {
                        mOutOnUrlTimeExpiredListener.onUrlTimeExpired(videoId, quality);
                    }
                }

                break;
        }
    }





    /**
     * Decides whether the player may cache while playing. For a LocalFlow, caching stays on only
     * if the chooser has a play info for quality "OD". For other flows, CacheRuleChecker judges
     * the media duration and the current quality's size against the directory, duration and size
     * limits. The player tag records which case applied.
     */
    private void setCacheMatchRule(boolean isCache, String cacheDir, int cacheDuration, long cacheSize) {
        if (mRequestFlow != null && mRequestFlow instanceof LocalFlow) {

            Map<String, Object> tag = new HashMap<String, Object>();
            tag.put("isLocalFlow", true);
            mAvmPlayer.setTag(tag);

            if (isCache) {
                if (mQualityChooser.getMatchPlayInfo("OD",false) != null) {
                    mAvmPlayer.setPlayingCache(isCache, cacheDir, cacheDuration, cacheSize);
                } else {
                    mAvmPlayer.setPlayingCache(false, cacheDir, cacheDuration, cacheSize);
                }
            } else {
                mAvmPlayer.setPlayingCache(false, cacheDir, cacheDuration, cacheSize);
            }
        } else {

            Map<String, Object> tag = new HashMap<String, Object>();
            tag.put("isLocalFlow", false);
            mAvmPlayer.setTag(tag);

            boolean canCache = isCache;
            if (isCache) {
                CacheRuleChecker cacheRuleChecker = new CacheRuleChecker(cacheDir, cacheDuration, cacheSize);

                canCache = cacheRuleChecker.canCache(mAliyunMediaInfo.getDuration(), mAliyunMediaInfo.getSize(mQualityChooser.getCurrentQuality()));
            }

            VcPlayerLog.d("lfj0913" + TAG, "caCache = " + canCache);

            mAvmPlayer.setPlayingCache(canCache, cacheDir, cacheDuration, cacheSize);

        }
    }

    /**
     * Works like replay but in the SeekLive state: it stops the player and prepares again from
     * cached info, where prepareAsyncActual appends the offset. Without a player, the full request
     * path runs; a live seek already preparing is not restarted.
     */
    private void prepareSeekLive() {
        if (mAvmPlayer == null) {
            prepareAsyncInner();
            return;
        }

        if (getPlayerState() == PlayerState.SeekLive) {
            return;
        }
        mAvmPlayer.stop();
        mStateChecker.setPlayerState(PlayerState.SeekLive);
        try {
            mAliyunMediaInfo = mRequestFlow.getAliyunMediaInfo();
            mQualityChooser = mRequestFlow.getQualityChooser();
            mTargetQuality = mRequestFlow.getSourceSetQuality();
        } catch (Exception e) {
            mAliyunMediaInfo = null;
            mQualityChooser = null;
            mTargetQuality = null;
        }

        if (mAliyunMediaInfo != null && mQualityChooser != null) {
            if (isFirstPrepare) {
                isFirstPrepare = false;
            } else {
                mReportPublicPrara.refreshRequestId();
                VcPlayerLog.startRecord(mContext, mReportPublicPrara.getRequestId());
            }
            prepareAsyncActual();
        } else {
            prepareAsyncInner();
        }
    }

    /**
     * Accessor for the shared static pool.
     */
    public static ExecutorService getExecutorService() {
        return mExecutorService;
    }


    /**
     * Maps player property ids to display names and optional suffixes for getAllDebugInfo.
     * getPropertyInfo depends on the ids lying in the ranges it checks, so a new id must fit one
     * of those ranges to appear.
     */
    enum PropertyName {
        FLT_VIDEO_DECODE_FPS("dec-fps", 10001),      //视频解码帧率

        FLT_VIDEO_OUTPUT_FSP("out-fps", 10002),      //视频渲染帧率

        FLT_FFP_PLAYBACK_RATE("plybk-rate", 10003),            //播放速率

        INT64_SELECT_VIDEO_STREAM("select-v", 20001),          //当前正在播放的视频流index

        INT64_SELECT_AUDIO_STREAM("select_a", 20002),          //当前正在播放的音频流index

        INT64_VIDEO_DECODER("v-dec", 20003),                  //视频解码器 : 1 AVCodec；2 MediaCodec

        INT64_AUDIO_DECODER("a-dec", 20004),                  //音频解码器

        /**
         * The "sec" suffix never shows, because getPropertyInfo formats both cache durations with
         * formatedDurationMilli.
         */
        INT64_VIDEO_CACHE_DURATION("vcache-dur", "sec", 20005),        //视频缓冲时长

        INT64_AUDIO_CACHE_DURATION("acache-dur", "sec", 20006),        //音频缓冲时长

        INT64_VIDEO_CACHE_BYTES("vcache-bytes", 20007),            //视频缓冲大小

        INT64_AUDIO_CACHE_BYTES("acache-bytes", 20008),            //音频缓冲大小

        INT64_VIDEO_CACHE_PACKETS("vcache-pkts", 20009),          //视频缓冲包数


        INT64_AUDIO_CACHE_PACKETS("acache-pkts", 20010),          //音频缓冲包数


        DOUBLE_CREATE_PLAY_TIME("create_player", 18000), //创建播放器时间

        DOUBLE_OPEN_FORMAT_TIME("open-url", 18001),    //打开地址时间

        DOUBLE_FIND_STREAM_TIME("find-stream", 18002), //获取流信息时间

        DOUBLE_OPEN_STREAM_TIME("open-stream", 18003),    //打开流时间

        STRING_CDN_VIA("cnd-via", 20102);                         //CDN信息

        private int mIndex;
        private String mName;
        private String mSuffix;

        PropertyName(String name, int index) {
            mName = name;
            mIndex = index;
            mSuffix = new String("");
        }

        PropertyName(String name, String suffix,int index) {
            mName = name;
            mIndex = index;
            mSuffix = suffix;
        }


        public int getIndex() {
            return mIndex;
        }

        public String getName() {
            return mName;
        }

        /**
         * Linear search over all constants; returns null for an id with no constant.
         */
        public static String getName(int gIndex) {
            for (PropertyName e : PropertyName.values()) {
                if (e.getIndex() == gIndex) {
                    return e.mName;
                }
            }

            // default
            return null;
        }

        /**
         * Returns an empty string for an id with no constant, so appending the result adds
         * nothing.
         */
        public static String getSuffixName(int gIndex) {
            for (PropertyName e : PropertyName.values()) {
                if (e.getIndex() == gIndex) {
                    return e.mSuffix;
                }
            }

            // default
            return new String("");
        }
    }

}
