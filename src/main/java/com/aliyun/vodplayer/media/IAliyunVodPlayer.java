package com.aliyun.vodplayer.media;

import android.graphics.Bitmap;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.clientinforeport.AlivcEventPublicParam;

import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Every member of this interface is implicitly public. The nested enums, VideoRotate and
 * QualityValue are implicitly static, so they can be used without a player instance.
 */
public interface IAliyunVodPlayer {

    /**
     * 播放器状态定义，应用可根据实时状态判断执行的操作 {@link PlayerState}
     */
    enum PlayerState {

        /**
         * 空闲状态
         */
        Idle,

        /**
         * 准备状态：准备就绪回调{@link OnPreparedListener#onPrepared()} 后的状态，此状态下可调用start 播放
         */
        Prepared,

        /**
         * 开始状态：调用{@link #start()}方法成功后的状态，此状态表明视频正在播放
         */
        Started,

        /**
         * 暂停状态：调用{@link #pause()}之后的状态，此状态下可以使用
         * {@link #resume()} 恢复播放
         */
        Paused,

        /**
         * 停止状态：调用{@link #stop()}之后的状态
         */
        Stopped,

        /**
         * 播放完成状态：视频播放完成回调{@link OnCompletionListener#onCompletion()} 之后此状态
         */
        Completed,

        /**
         * 释放状态：调用{@link #release()} 之后的状态，表明播放器资源已被释放
         */
        Released,

        /**
         * 切换清晰度状态
         */
        ChangeQuality,

        /**
         * 重新播放状态：回调{@link OnRePlayListener#onReplaySuccess()} 之后此状态
         */
        Replay,

        /**
         * 异常状态：发生异常且回调{@link OnErrorListener#onError(int, int, String)} 之后此状态
         */
        Error,

        /**
         * 直播时移seek过程中
         */
        SeekLive,
    }

    /**
     * 视频镜像模式
     */
    enum VideoMirrorMode {

        /**
         * 无镜像
         */
        VIDEO_MIRROR_MODE_NONE(0),
        /**
         * 水平镜像
         */
        VIDEO_MIRROR_MODE_HORIZONTAL(1),
        /**
         * 垂直镜像
         */
        VIDEO_MIRROR_MODE_VERTICAL(2),;

        /**
         * The int fixed to each constant. It is private and has no getter here, so only code
         * inside this enum can read it.
         */
        private int mode;

        /**
         * Constants are declared in the order 0, 1, 2, so each ordinal currently equals its mode.
         * Reordering the constants would break that match for any code that uses ordinal().
         */
        VideoMirrorMode(int mode) {
            this.mode = mode;
        }
    }

    /**
     * 视频画面缩放模式
     */
    enum VideoScalingMode {

        /**
         * 画面适应窗口大小
         */
        VIDEO_SCALING_MODE_SCALE_TO_FIT(0),
        /**
         * 画面裁剪填充窗口
         */
        VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING(1),;

        /**
         * Same layout as VideoMirrorMode.mode. SCALE_TO_FIT is 0 and SCALE_TO_FIT_WITH_CROPPING is
         * 1, which matches their ordinals.
         */
        private int mode;

        /**
         * Declaration order gives ordinal 0 and 1, equal to the mode values. Keep new constants
         * appended if the two must stay aligned.
         */
        VideoScalingMode(int mode) {
            this.mode = mode;
        }
    }

    /**
     * 视频旋转
     */
    class VideoRotate {

        /**
         * The constructor is private, so these four are the only VideoRotate instances. getRotate
         * therefore returns only 0, 90, 180 or 270.
         */
        public static VideoRotate ROTATE_0 = new VideoRotate(0);
        public static VideoRotate ROTATE_90 = new VideoRotate(90);
        public static VideoRotate ROTATE_180 = new VideoRotate(180);
        public static VideoRotate ROTATE_270 = new VideoRotate(270);

        /**
         * Private, so no caller can make a rotation outside the four constants above.
         */
        private VideoRotate(int rotate) {
            this.rotate = rotate;
        }

        /**
         * Set once in the constructor; no method shown changes it.
         */
        private int rotate;

        /**
         * Returns the angle value the constant was built with, for example 90 for ROTATE_90.
         */
        public int getRotate() {
            return rotate;
        }
    }

    /**
     * 锁屏模式改变回调
     */
    interface LockPortraitListener {
        /**
         * The values passed as lockMode to onLockScreenMode. There is no 0 constant, so a lockMode
         * of 0 or anything other than 1 and 2 matches neither mode.
         */
        int FIX_MODE_SMALL = 1;
        int FIX_MODE_FULL = 2;

        /**
         * 回调锁屏状态改变
         *
         * @param lockMode FIX_MODE_SMALL 或 FIX_MODE_FULL
         */
        void onLockScreenMode(int lockMode);
    }

    /**
     * 通知播放器准备就绪回调{@link PlayerState#Prepared}
     */
    public interface OnPreparedListener {
        /**
         * 当播放器准备就绪时
         */
        public void onPrepared();
    }

    /**
     * 通知已经开始播放第一帧
     */
    public interface OnFirstFrameStartListener {
        /**
         * 当播放器第一帧开始渲染
         */
        public void onFirstFrameStart();
    }

    /**
     * 视频seek完成回调接口
     */
    public interface OnSeekCompleteListener {
        /**
         * seek结束回调
         */
        public void onSeekComplete();
    }

    /**
     * 视频播放完成时的回调接口{@link PlayerState#Completed}
     */
    public interface OnCompletionListener {
        /**
         * 视频播放到尾时
         */
        public void onCompletion();
    }

    /**
     * 循环播放的回调接口：每次循环播放开始时回调
     */
    public interface OnCircleStartListener {
        /**
         * 循环开始回调
         */
        public void onCircleStart();
    }

    /**
     * 视频停止时的回调接口
     */
    public interface OnStoppedListener {
        /**
         * 视频停止结束时回调
         */
        public void onStopped();
    }

    /**
     * 视频大小变化回调
     */
    public interface OnVideoSizeChangedListener {
        /**
         * 当视频大小改变时
         */
        public void onVideoSizeChanged(int width, int height);
    }

    /**
     * 缓冲回调
     */
    public interface OnLoadingListener {
        /**
         * 当缓冲开始
         */
        public void onLoadStart();

        /**
         * 当缓冲进度
         */
        public void onLoadProgress(int percent);

        /**
         * 当缓冲结束
         */
        public void onLoadEnd();
    }

    /**
     * 当缓冲进度回调
     */
    public interface OnBufferingUpdateListener {
        /**
         * 当缓冲进度更新
         *
         * @param percent
         */
        public void onBufferingUpdate(int percent);
    }

    /**
     * 用于PCM数据回调
     */
    public interface OnPcmDataListener {
        /**
         * @param pcmArray    pcm音频数据
         * @param sampleRate  音频采样率
         */
        public void onPcmData(byte[] pcmArray, int sampleRate);
    }

    /**
     * 一些事件信息回调接口
     */
    public interface OnInfoListener {
        /**
         * 事件信息回调
         *
         * @param what 相关信息的参数
         * @param arg1 相关信息的参数值
         */
        public void onInfo(int what, int arg1);
    }

    /**
     * 过程中的错误回调{@link PlayerState#Error} 用户可以在此回调中进行错误处理 或 通过replay{@link
     * #replay()} 重新播放当前播放项
     */
    public interface OnErrorListener {
        /**
         * 过程中的发生的一些错误回调
         *
         * @param errorCode  错误码
         * @param errorEvent 错误事件
         * @param errorMsg   错误信息
         */
        public void onError(int errorCode, int errorEvent, String errorMsg);
    }

    /**
     * 直播时移时间更新回调
     */
    public interface OnTimeShiftUpdaterListener {
        /**
         * 直播回退时间更新
         * @param currentTime    直播播放到的时刻
         * @param startTime      直播开始时刻
         * @param endTime        直播结束时刻
         */
        public void onUpdater(long currentTime, long startTime, long endTime);
    }

    /**
     * 清晰度切换回调接口
     */
    public interface OnChangeQualityListener {

        /**
         * These codes are the code argument of onChangeQualityFail. They start at 1, so 0 matches
         * none of them. Values declared in an interface are implicitly public static final.
         */
        public static final int CODE_NO_PLAYER = 1;             // 错误码：没实例化mediaPlayer
        public static final int CODE_PLAYER_STATE_WRONG = 2;    // 错误码：mediaPlayer状态不正确
        public static final int CODE_SAME_QUALITY = 3;          // 错误码：当前清晰度跟要切换的清晰度相同

        /**
         * The MSG_* fields hold string resource ids, not text. onChangeQualityFail takes a String,
         * so the caller must turn the id into text (for example with Context.getString) before
         * passing it on. Each id pairs with the CODE_* value of the same meaning.
         */
        public static final int MSG_NO_PALYER = R.string.alivc_no_mediaplayer;
        public static final int MSG_PLAYER_STATE_WRONG = R.string.alivc_cannot_change_quality;
        public static final int MSG_SAME_QUALITY = R.string.alivc_quality_same;

        /**
         * 清晰度切换完成
         *
         * @param quality 当前画质
         */
        public void onChangeQualitySuccess(String quality);

        /**
         * 清晰度切换失败
         *
         * @param code int value
         * @param msg  string value
         */
        public void onChangeQualityFail(int code, String msg);
    }

    /**
     * seek live 回调
     */
    public interface OnSeekLiveCompletionListener {

        /**
         * seekLive回调
         *
         * @param seekLivePosition seek到的直播位置
         */
        public void onSeekLiveCompletion(long seekLivePosition);
    }

    /**
     * 视频清晰度定义
     */
    public class QualityValue {
        /**
         * 低清
         */
        public static final String QUALITY_LOW = "LD";
        /**
         * 标清
         */
        public static final String QUALITY_STAND = "SD";
        /**
         * 高清
         */
        public static final String QUALITY_HIGH = "HD";
        /**
         * 流畅
         */
        public static final String QUALITY_FLUENT = "FD";

        /**
         * 原画
         */
        public static final String QUALITY_ORIGINAL = "OD";

        /**
         * 2K视频
         */
        public static final String QUALITY_2K = "2K";

        /**
         * 4K视频
         */
        public static final String QUALITY_4K = "4K";

        /**
         * 无效流类型
         */
        public static final String QUALITY_INVALIDATE = "";
    }

    /**
     * 用于重新播放的时候的回调
     */
    interface OnRePlayListener {
        /**
         * 重放开始
         */
        void onReplaySuccess();
    }

    /**
     * 用于自动播放的时候的回调
     */
    interface OnAutoPlayListener {
        /**
         * 自动播放被执行时
         */
        void onAutoPlayStarted();
    }

    /**
     * 播放地址过期回调接口
     */
    interface OnUrlTimeExpiredListener {

        /**
         * @param vid        视频id
         * @param formatName 清晰度
         */
        void onUrlTimeExpired(String vid, String formatName);
    }

    /**
     * 过期信息回调接口
     */
    interface OnTimeExpiredErrorListener {
        /**
         * 过期信息回调，可以用于外部刷新sts等操作
         */
        void onTimeExpiredError();
    }

    /**
     * 设置Surface
     *
     * @param surface Surface
     */
    public void setSurface(Surface surface);

    /**
     * 设置SurfaceHolder
     *
     * @param holder SurfaceHolder
     */
    public void setDisplay(SurfaceHolder holder);

    /**
     * 通知Surface发生变化
     */
    public void surfaceChanged();

    /**
     * 设置线程池
     *
     * @param service
     */
    public void setThreadExecutorService(ExecutorService service);

    /**
     * 设置视频画面旋转
     *
     * @param rotate VideoRotate
     */
    public void setRenderRotate(VideoRotate rotate);

    /**
     * 设置视频画面镜像模式
     *
     * @param mode VideoMirrorMode
     */
    public void setRenderMirrorMode(VideoMirrorMode mode);

    /**
     * 设置视频画面填充模式
     *
     * @param mode VideoScalingMode
     */
    public void setVideoScalingMode(VideoScalingMode mode);

    /**
     * 暂停播放
     */
    public void pause();

    /**
     * 停止播放
     */
    public void stop();

    /**
     * 重新播放
     */
    public void replay();

    /**
     * 开始播放
     */
    public void start();

    /**
     * 恢复播放
     */
    public void resume();

    /**
     * 设置自动播放
     */
    public void setAutoPlay(boolean autoPlay);

    /**
     * 设置静音模式
     */
    public void setMuteMode(boolean mute);

    /**
     * 设置循环播放
     */
    public void setCirclePlay(boolean circlePlay);

    /**
     * 跳转到指定位置
     *
     * @param mSec 目标位置
     */
    public void seekTo(int mSec);

    /**
     * 直播seek到指定时刻
     *
     * @param timeShift 目标时刻
     */
    public void seekToLiveTime(long timeShift);

    /**
     * 当前进度
     */
    public long getCurrentPosition();

    /**
     * 当前播放时间
     */
    public long getCurrentTime();

    /**
     * 视频播放总时长
     */
    public long getDuration();

    /**
     * 视频宽度
     */
    public int getVideoWidth();

    /**
     * 视频高度
     */
    public int getVideoHeight();

    /**
     * 是否正在播放视频
     */
    public boolean isPlaying();

    /**
     * 设置通知播放器准备就绪的回调 {@link PlayerState#Prepared}
     */
    public void setOnPreparedListener(OnPreparedListener listener);

    /**
     * 设置第一帧开始渲染的回调
     */
    public void setOnFirstFrameStartListener(OnFirstFrameStartListener listener);

    /**
     * 设置视频大小改变的回调接口
     */
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    /**
     * 设置Seek完成的回调接口
     */
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    /**
     * 设置视频播放完成的回调接口{@link PlayerState#Completed}
     */
    public void setOnCompletionListener(OnCompletionListener listener);

    /**
     * 设置循环开始回调 {@link OnCircleStartListener}
     */
    public void setOnCircleStartListener(OnCircleStartListener listener);

    /**
     * 设置Stop后结束回调
     *
     * @param listener
     */
    public void setOnStoppedListner(OnStoppedListener listener);

    /**
     * 设置缓冲的回调接口
     */
    public void setOnLoadingListener(OnLoadingListener listener);

    /**
     * 设置缓冲百分比的回调接口
     */
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    /**
     * 设置视频播放错误的回调{@link PlayerState#Error}
     */
    public void setOnErrorListener(OnErrorListener listener);

    /**
     * 设置事件信息的回调
     */
    public void setOnInfoListener(OnInfoListener listener);

    /**
     * 设置PCM数据回调方法
     */
    public void setOnPcmDataListener(OnPcmDataListener listener);

    /**
     * 设置直播时移时间更新回调方法
     */
    public void setOnTimeShiftUpdaterListener(OnTimeShiftUpdaterListener listener);

    /**
     * 设置直播回退的seekTo回调方法{@link PlayerState#SeekLive}
     */
    public void setOnSeekLiveCompletionListener(OnSeekLiveCompletionListener listener);

    /**
     * 清晰度切换监听器{@link PlayerState#ChangeQuality}
     */
    public void setOnChangeQualityListener(OnChangeQualityListener listener);

    /**
     * 重新播放回调 {@link OnRePlayListener#onReplaySuccess()}
     */
    public void setOnRePlayListener(OnRePlayListener listener);

    /**
     * 自动播放回调 {@link OnAutoPlayListener#onAutoPlayStarted()}
     */
    public void setOnAutoPlayListener(OnAutoPlayListener listener);

    /**
     * 设置过期信息回调
     */
    public void setOnTimeExpiredErrorListener(OnTimeExpiredErrorListener listener);

    /**
     * 设置播放地址过期回调
     */
    public void setOnUrlTimeExpiredListener(OnUrlTimeExpiredListener listener);

    /**
     * 设置公共参数
     */
    public void setPublicParam(AlivcEventPublicParam publicParam);

    /**
     * 设置traceId
     */
    public void setTraceId(String traceId);

    /**
     * 使用VID方式的播放源准备播放，准备结束后在{@link OnPreparedListener#onPrepared}回调
     *
     * @param source VID方式
     */

    public void prepareAsync(AliyunVidSource source);

    /**
     * 本地源接口{@link AliyunLocalSource} 调用此方法后，在{@link OnPreparedListener#onPrepared}
     * 准备结束后，需要调用start方法播放
     *
     * @param source 设置本地源
     */
    public void prepareAsync(AliyunLocalSource source);

    /**
     * VID StS接口 {@link AliyunVidSts}
     * 调用此方法后，在{@link OnPreparedListener#onPrepared} 准备结束后，需要调用start方法播放
     *
     * @param source Vid StS方式
     */
    public void prepareAsync(AliyunVidSts source);

    /**
     * VID Auth接口{@link AliyunPlayAuth}
     * 调用此方法后，在{@link OnPreparedListener#onPrepared} 准备结束后，需要调用start方法播放
     *
     * @param source Vid Auth方式
     */
    @Deprecated
    public void prepareAsync(AliyunPlayAuth source);

    /**
     * 直播时移方式准备播放
     */
    public void prepareAsync(AliyunLiveTimeShift timeShift);

    /**
     * 释放资源
     */
    public void release();

    /**
     * 重置播放器到空闲状态
     */
    public void reset();

    /**
     * 开启native日志
     */
    public void enableNativeLog();

    /**
     * 关闭native日志
     */
    public void disableNativeLog();

    /**
     * 设置网络超时时间
     *
     * @param timeoutMs 超时时间
     */
    public void setNetworkTimeout(int timeoutMs);


    /**
     * 使用播放授权切换清晰度
     */
    public void changeQuality(String quality, AliyunPlayAuth playAuth);

    /**
     * 切换清晰度
     */
    public void changeQuality(String quality);

    /**
     * 获取当前清晰度
     *
     * @return String 当前清晰度
     */
    public String getCurrentQuality();

    /**
     * 获取相关的媒体信息{@link AliyunMediaInfo}
     *
     * @return null 或 数值
     */
    public AliyunMediaInfo getMediaInfo();

    /**
     * 设置边播边缓存
     */
    public void setPlayingCache(boolean isCache, String savePath, int maxDuration, long maxSize);

    /**
     * 获取直播当前播放时间
     */
    public long getCurrentLiveTime();

    /**
     * Typed lookups by an integer key, one each for String, long and double results. Each default
     * argument has the same type as the result.
     */
    public String getPropertyString(int key, String defValue);

    public long getPropertyLong(int key, long defValue);

    public double getPropertyDouble(int key, double defValue);

    /**
     * 返回所有的Debug信息
     */
    public Map<String, String> getAllDebugInfo();

    /**
     * 获取缓冲位置
     *
     * @return 缓冲位置
     */
    public int getBufferingPosition();

    /**
     * 获取播放器状态
     *
     * @return 播放器状态 {@link PlayerState}
     */
    public PlayerState getPlayerState();

    /**
     * 设置HTTP请求头中的Referer信息
     *
     * @param refer 需要添加的Referer信息
     */
    public void setReferer(String refer);

    /**
     * 设置是否为UI播放器
     *
     * @param uiPlayer 是否为UI播放器
     */
    public void setUiPlayer(boolean uiPlayer);

    /**
     * 获取当前播放的音量
     *
     * @return 当前音量
     */
    public int getVolume();

    /**
     * 设置当前播放器的音量
     *
     * @param volume 当前音量
     */
    public void setVolume(int volume);

    /**
     * 获取视频画面旋转角度
     *
     * @return 旋转角度
     */
    public double getRotation();

    /**
     * 设置屏幕亮度
     *
     * @param screenBrightnessLevel 设置屏幕亮度大小
     */
    public void setScreenBrightness(int screenBrightnessLevel);

    /**
     * 获取屏幕亮度
     *
     * @return 屏幕亮度值
     */
    public int getScreenBrightness();

    /**
     * 截取当前帧
     *
     * @return 当前帧的Bitmap
     */
    public Bitmap snapShot();

    /**
     * 设定HTTP代理服务器地址
     *
     * @param host 代理地址
     */
    public void setHttpProxy(String host);

    /**
     * 设置播放速度
     */
    public void setPlaySpeed(float speed);

    /**
     * 最大缓冲区时长
     *
     * @param maxBufferDuration
     */
    public void setMaxBufferDuration(int maxBufferDuration);

}
