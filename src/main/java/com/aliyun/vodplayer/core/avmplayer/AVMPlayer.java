/*
 * Wraps one AliVcMediaPlayer that is built lazily by the first prepare and destroyed by release,
 * and forwards its callbacks to listeners registered here. Surface, mirror mode, rotation, scaling
 * mode, loop flag, cache options, tags and native logging are kept in fields so that
 * initAlivcMediaPlayer can replay them onto a newly built player; while no player exists those
 * setters only update the fields. URL, key, start seek, referer, CDN header and proxy are consumed
 * by innerPrepare, so setDataSource and the related setters must run before prepareAsync. Getters
 * return zero, false or null while no player exists, and circle-start and PCM callbacks come back
 * through weak references.
 */
package com.aliyun.vodplayer.core.avmplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Surface;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.AliyunErrorCode;
import com.alivc.player.MediaPlayer;
import com.alivc.player.TBMPlayer;
import com.alivc.player.VcPlayerLog;
import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfo;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AVMPlayer {
    private static final String TAG = AVMPlayer.class.getSimpleName();

    //内部播放器生成
    private Context mContext = null;
    private AliVcMediaPlayer mAlivcMediaPlayer = null;
    /**
     * Passed as the decoder argument of every prepare call; nothing in this class assigns it
     * again.
     */
    private int mDefaultDecoder = 1;
    private String mUrl = null;
    private String mKey = null;
    /**
     * Count passed to prepare: 10 for plain sources, replaced by the TBMPlayer-derived count when
     * setDataSource sees an encrypted source.
     */
    private int mCircleCount = 10;
    private Surface mSurface = null;
    /**
     * Start position in milliseconds for the next prepare only; innerPrepare clears it to 0 after
     * use.
     */
    private int mSeekPosition = 0;
    /**
     * The four cache fields hold setPlayingCache values given while no player exists, and
     * initAlivcMediaPlayer applies them only if the flag is true.
     */
    private boolean cachePlaying = false;
    private String cacheDir = null;
    private int cacheDuration = 0;
    private long cacheSize = 0;
    private boolean circlePlay = false;
    /**
     * Passed to the native player's constructor, so a value set before prepare is used when the
     * player is built.
     */
    AlivcEventPublicParam mReportParameter = null;

    private IAliyunVodPlayer.OnVideoSizeChangedListener mVideoSizeChangedListener = null;
    private IAliyunVodPlayer.OnBufferingUpdateListener mBufferingUpdateListener = null;
    private IAliyunVodPlayer.OnSeekCompleteListener mSeekCompleteListener = null;
    private IAliyunVodPlayer.OnCompletionListener mCompletionListener = null;
    private IAliyunVodPlayer.OnPreparedListener mPreparedListener = null;
    private IAliyunVodPlayer.OnErrorListener mErrorListener = null;
    private IAliyunVodPlayer.OnInfoListener mInfoListener = null;
    private IAliyunVodPlayer.OnStoppedListener mOutStopListener = null;
    private IAliyunVodPlayer.OnPcmDataListener mOutPcmDataListener;
    private IAliyunVodPlayer.OnCircleStartListener mOutCircleStartListener;

    private int mErrorCode = AliyunErrorCode.ALIVC_SUCCESS.getCode();
    private String mRefererStr;
    private String mCdnHeaderStr;
    private IAliyunVodPlayer.VideoMirrorMode mirrorMode = IAliyunVodPlayer.VideoMirrorMode.VIDEO_MIRROR_MODE_NONE;
    private IAliyunVodPlayer.VideoRotate videoRotate = IAliyunVodPlayer.VideoRotate.ROTATE_0;
    /**
     * Tags collected before the player exists; later calls are merged in, and a repeated key keeps
     * the latest value.
     */
    private Map<String, Object> tagMap = new HashMap<>();
    private String mProxy;
    /**
     * Stored as a VideoScalingMode ordinal, not as the enum, and replayed through
     * setVideoScalingMode when the player is built.
     */
    private int mScallMode = MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT.ordinal();

    //开启native log
    private boolean enableNativeLog = false;

    /**
     * The static init runs with this context once per wrapper, before any native player instance
     * is created.
     */
    public AVMPlayer(Context context) {
        this.mContext = context;
        AliVcMediaPlayer.init(mContext);
    }

    /**
     * Builds the native player, wires each of its callbacks to the matching listener field, then
     * reapplies the stored settings. Listener fields are read when an event fires, not when the
     * callback is attached, so listeners set after this call still receive events.
     */
    private void initAlivcMediaPlayer() {
        VcPlayerLog.d(TAG, "initAlivcMediaPlayer surface = " + mSurface);
        mAlivcMediaPlayer = new AliVcMediaPlayer(mContext, mReportParameter);
        // mSurface may still be null here; a later setSurface call pushes the real surface to the
        // live player.
        mAlivcMediaPlayer.setVideoSurface(mSurface);
        mAlivcMediaPlayer.setVideoSizeChangeListener(new MediaPlayer.MediaPlayerVideoSizeChangeListener() {
            @Override
            public void onVideoSizeChange(int width, int height) {
                if (mVideoSizeChangedListener != null) {
                    mVideoSizeChangedListener.onVideoSizeChanged(width, height);
                }
            }
        });
        mAlivcMediaPlayer.setSeekCompleteListener(new MediaPlayer.MediaPlayerSeekCompleteListener() {
            @Override
            public void onSeekCompleted() {
                if (mSeekCompleteListener != null) {
                    mSeekCompleteListener.onSeekComplete();
                }
            }
        });
        mAlivcMediaPlayer.setCompletedListener(new MediaPlayer.MediaPlayerCompletedListener() {
            @Override
            public void onCompleted() {

                if (mCompletionListener != null) {
                    mCompletionListener.onCompletion();
                }

            }
        });
        mAlivcMediaPlayer.setPreparedListener(new MediaPlayer.MediaPlayerPreparedListener() {
            @Override
            public void onPrepared() {
                VcPlayerLog.e("lfj0115", "AVM prepared =====");
                if (mPreparedListener != null) {
                    mPreparedListener.onPrepared();
                }
            }
        });
        mAlivcMediaPlayer.setErrorListener(new MediaPlayer.MediaPlayerErrorListener() {
            @Override
            public void onError(int code, String msg) {
                if (mErrorListener != null) {
                    // The native error callback has one code, so it fills both integer arguments
                    // of the outer listener.
                    mErrorListener.onError(code, code, msg);
                }
            }
        });
        mAlivcMediaPlayer.setInfoListener(new MediaPlayer.MediaPlayerInfoListener() {
            @Override
            public void onInfo(int code, int extra) {
                if (mInfoListener != null) {
                    mInfoListener.onInfo(code, extra);
                }
            }
        });
        mAlivcMediaPlayer.setStoppedListener(new MediaPlayer.MediaPlayerStoppedListener() {
            @Override
            public void onStopped() {
                if (mOutStopListener != null) {
                    mOutStopListener.onStopped();
                }
            }
        });
        // These two callbacks go through static classes holding weak references, so the native
        // player does not keep this wrapper reachable.
        mAlivcMediaPlayer.setCircleStartListener(new InnerCircleStartListener(this));
        mAlivcMediaPlayer.setPcmDataListener(new InnerPcmDataListener(this));
        if (enableNativeLog) {
            mAlivcMediaPlayer.enableNativeLog();
        } else {
            mAlivcMediaPlayer.disableNativeLog();
        }
        // The player now exists, so setTag sends the accumulated map straight to it instead of
        // merging it again.
        setTag(tagMap);
        if (cachePlaying) {
            mAlivcMediaPlayer.setPlayingCache(true, cacheDir, cacheDuration, cacheSize);
        }
        // Each setter below sees a non-null player now, so it both keeps its field and applies the
        // stored value to the new instance.
        setCirclePlay(circlePlay);
        setRenderMirrorMode(mirrorMode);
        setRenderRotate(videoRotate);
        setVideoScalingMode(mScallMode);
    }

    /**
     * Clears the forwarding listener fields before destroying the player, so no event reaches old
     * listeners once this runs. A later prepareAsync builds a new player, and the listeners must
     * be set again to receive its events.
     */
    private void innerDestroy() {
        mVideoSizeChangedListener = null;
        mBufferingUpdateListener = null;
        mSeekCompleteListener = null;
        mCompletionListener = null;
        mPreparedListener = null;
        mErrorListener = null;
        mInfoListener = null;
        mOutStopListener = null;

        if (mAlivcMediaPlayer == null) {
            return;
        }
        VcPlayerLog.w(TAG, "innerDestroy start");
        mAlivcMediaPlayer.destroy();
        mAlivcMediaPlayer = null;

        VcPlayerLog.w(TAG, "innerDestroy end");
    }

    private void innerPause() {
        if (mAlivcMediaPlayer == null) {
            return;
        }
        VcPlayerLog.d(TAG, "innerPause");
        mAlivcMediaPlayer.pause();
    }

    /**
     * A player reporting isPlaying is sent resume, any other state is sent play; without a player
     * this does nothing.
     */
    private void innerPlay() {
        if (mAlivcMediaPlayer == null) {
            return;
        }
        VcPlayerLog.d(TAG, "innerPlay");
        if (mAlivcMediaPlayer.isPlaying()) {
            mAlivcMediaPlayer.resume();
        } else {
            mAlivcMediaPlayer.play();
        }
    }

    /**
     * Creates the player on first use, then applies referer and proxy before every prepare. URL,
     * key, count and CDN header come from setDataSource and setCdnHead, so calling this before
     * setDataSource passes a null URL.
     */
    private void innerPrepare() {
        if (mAlivcMediaPlayer == null) {
            initAlivcMediaPlayer();
        }
        VcPlayerLog.d(TAG, "innerPrepare，" + " key = " + mKey);
        mAlivcMediaPlayer.setRefer(mRefererStr);
        // A null or empty stored proxy returns early; otherwise the proxy set before the player
        // existed reaches it here.
        setHttpProxy(mProxy);
        mAlivcMediaPlayer.prepare(mUrl, mSeekPosition, mDefaultDecoder, mKey, mCircleCount, mCdnHeaderStr);
        // Makes the start seek one-shot: a later prepare starts at 0 unless setCmdSeek is called
        // again.
        mSeekPosition = 0;
    }

    private void innerResume() {
        if (mAlivcMediaPlayer == null) {
            return;
        }
        VcPlayerLog.d(TAG, "innerResume");
        mAlivcMediaPlayer.resume();
    }

    private void innerStop() {
        if (mAlivcMediaPlayer == null) {
            return;
        }
        VcPlayerLog.d(TAG, "innerStop");
        mAlivcMediaPlayer.stop();
    }

    private void onCircleStart() {
        if (mOutCircleStartListener != null) {
            mOutCircleStartListener.onCircleStart();
        }
    }

    private void onPcmData(byte[] pcmData, int size) {
        if (mOutPcmDataListener != null) {
            mOutPcmDataListener.onPcmData(pcmData, size);
        }
    }

    // ------------------- 对外接口 ------------------
    /**
     * 关闭native log
     */
    public void disableNativeLog() {
        this.enableNativeLog = false;
        if (mAlivcMediaPlayer != null) {
            mAlivcMediaPlayer.disableNativeLog();
        }
    }

    /**
     * 打开native log
     */
    public void enableNativeLog() {
        this.enableNativeLog = true;
        if (mAlivcMediaPlayer != null) {
            mAlivcMediaPlayer.enableNativeLog();
        }
    }

    /**
     * 获取缓冲位置
     */
    public int getBufferPosition() {
        // Without a player every position, size and volume getter below returns 0 rather than
        // asking native code.
        if (null == mAlivcMediaPlayer) {
            return 0;
        }
        return mAlivcMediaPlayer.getBufferPosition();
    }

    /**
     * 获取当前播放位置
     */
    public int getCurrentPosition() {
        if (null == mAlivcMediaPlayer) {
            return 0;
        }
        return mAlivcMediaPlayer.getCurrentPosition();
    }
    /**
     * 获取视频时长
     */
    public int getDuration() {
        if (null == mAlivcMediaPlayer) {
            return 0;
        }
        return mAlivcMediaPlayer.getDuration();
    }

    /**
     * 获取double属性
     *
     * @param key 属性key
     * @param defValue 默认值
     * @return 属性值
     */
    public double getPropertyDouble(int key, double defValue) {
        // Without a player this returns 0, not defValue; defValue only reaches the native lookup.
        double result = 0;
        if (mAlivcMediaPlayer != null) {
            result = mAlivcMediaPlayer.getPropertyDouble(key, defValue);
        }
        return result;
    }

    /**
     * 获取int64属性
     *
     * @param key 属性key
     * @param defValue 默认值
     * @return 属性值
     */
    public long getPropertyLong(int key, long defValue) {
        long result = 0;
        if (mAlivcMediaPlayer != null) {
            result = mAlivcMediaPlayer.getPropertyLong(key, defValue);
        }
        return result;
    }

    /**
     * 获取string属性
     *
     * @param key 属性key
     * @param defValue 默认值
     * @return 属性值
     */
    public String getPropertyString(int key, String defValue) {
        // Returns null, not defValue, when no player has been built.
        String result = null;
        if (mAlivcMediaPlayer != null) {
            result = mAlivcMediaPlayer.getPropertyString(key, defValue);
        }
        return result;
    }

    /**
     * 返回当前视频画面旋转角度
     */
    public double getRotation() {
        double result = 0;
        if (mAlivcMediaPlayer != null) {
            result = mAlivcMediaPlayer.getRotation();
        }
        return result;
    }

    /**
     * 获取视频高度
     */
    public int getVideoHeight() {
        if (null == mAlivcMediaPlayer) {
            return 0;
        }
        return mAlivcMediaPlayer.getVideoHeight();
    }

    /**
     * 获取视频宽度
     */
    public int getVideoWidth() {

        if (null == mAlivcMediaPlayer) {
            return 0;
        }
        VcPlayerLog.d(TAG, "getVideoWidth  ");
        return mAlivcMediaPlayer.getVideoWidth();
    }

    /**
     * 获取音量
     */
    public int getVolume() {
        if (null == mAlivcMediaPlayer) {
            return 0;
        }
        return mAlivcMediaPlayer.getVolume();
    }

    /**
     * 跳转到指定播放位置
     *
     * @param msec
     */
    public void innerSeekTo(int msec) {
        // Seeks only on a live player; a position wanted before prepare has to go through
        // setCmdSeek.
        if (mAlivcMediaPlayer == null) {
            return;
        }
        VcPlayerLog.d(TAG,"innerSeekTo " + msec);
        mAlivcMediaPlayer.seekTo(msec);
    }

    /**
     * 查询播放器播放的数据源是否取之于本地缓存
     */
    public boolean isSourceCached() {
        boolean result = false;
        if (mAlivcMediaPlayer != null) {
            result = mAlivcMediaPlayer.isSourceCached();
        }
        return result;
    }

    /**
     * 暂停播放
     */
    public void pause() {
        innerPause();
    }

    public void prepareAsync() {
        innerPrepare();
    }

    /**
     * 释放播放器
     */
    public void release() {
        innerDestroy();
    }

    /**
     * 重置播放器
     */
    public void reset() {
        // Resets the existing native instance but keeps it, unlike release, which destroys it and
        // drops the reference.
        if (mAlivcMediaPlayer != null) {
            mAlivcMediaPlayer.reset();
        }
    }

    /**
     * 恢复暂停
     */
    public void resume() {
        innerResume();
    }

    /**
     * 定位到某个播放位置
     *
     * @param millisecond
     */
    public void seekTo(int millisecond) {
        innerSeekTo(millisecond);
    }

    /**
     * 设置CDN请求头
     *
     * @param header
     */
    public void setCdnHead(String header) {
        VcPlayerLog.d(TAG,"header = " + header);
        this.mCdnHeaderStr = header;
    }

    /**
     * 设置循环播放
     *
     * @param circlePlay 是否循环播放
     */
    public void setCirclePlay(boolean circlePlay) {
        // Stored so initAlivcMediaPlayer can reapply it; applied at once if a player exists.
        this.circlePlay = circlePlay;
        if (mAlivcMediaPlayer != null) {
            mAlivcMediaPlayer.setCirclePlay(this.circlePlay);
        }
    }

    /**
     * 设置启播seek位置
     *
     * @param time 启播seek位置
     */
    public void setCmdSeek(int time) {
        // Read by the next innerPrepare and then cleared, e.g. setCmdSeek(5000) then prepareAsync
        // starts at 5000 ms, and a second prepare starts at 0.
        this.mSeekPosition = time;
    }

    /**
     * Stores the URL and derives decryption values for the next prepare; it does not reach a live
     * player by itself.
     */
    public void setDataSource(PlayInfo playInfo, String playAuth) {
        mUrl = playInfo.getURL();

        // URL为空时打印调用栈
        if (TextUtils.isEmpty(mUrl)) {
            VcPlayerLog.d("===========URL EMPTY===", "playInfo = " + playInfo + ", player = "+ this);
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            for (StackTraceElement stackTraceElement : stackTrace) {
                VcPlayerLog.d("===========URL EMPTY===", stackTraceElement.toString() + " , player = "+ this);
            }
        }

        // For encrypted sources the key comes from playAuth, the source's rand and plain text, and
        // the count from playAuth and rand; plain sources clear the key and restore the count to
        // 10.
        if (playInfo.isEncryption()) {
            final String rand = playInfo.getRand();
            this.mKey = TBMPlayer.getKey(playAuth, rand, playInfo.getPlainText());// 计算加解密所需的key
            this.mCircleCount = TBMPlayer.getCircleCount(playAuth, rand, "");// 计算次数
        } else {
            this.mKey = null;
            this.mCircleCount = 10;
        }
    }

    /**
     * 设置http代理
     *
     * @param proxy http代理
     */
    public void setHttpProxy(String proxy) {

        // A null or empty proxy is ignored and leaves any earlier proxy in place.
        if (TextUtils.isEmpty(proxy)) {
            return;
        }
        if (mAlivcMediaPlayer != null) {
            mAlivcMediaPlayer.setHttpProxy(proxy);
        }
        // Stored after applying, so every innerPrepare applies it again to the current player.
        this.mProxy = proxy;
    }

    /**
     * 设置播放器最大buffer duration
     *
     * @param second
     */
    public void setMaxBufferDuration(int second) {
        // Not stored: called before the player exists, this setting is lost. The same holds for
        // timeout, mute, speed and volume.
        if (mAlivcMediaPlayer == null) {
            return;
        }
        mAlivcMediaPlayer.setMaxBufferDuration(second);
    }

    /**
     * 设置静音模式
     *
     * @param muteMode true为静音 false为非静音
     */
    public void setMuteMode(boolean muteMode) {
        if (mAlivcMediaPlayer != null) {
            mAlivcMediaPlayer.setMuteMode(muteMode);
        }
    }

    /**
     * 设置播放器网络下载超时时间
     *
     * @param second
     */
    public void setNetworkTimeout(int second) {
        if (mAlivcMediaPlayer == null) {
            return;
        }
        mAlivcMediaPlayer.setTimeout(second);
    }

    /**
     * 设置缓冲更新事件监听
     *
     * @param listener
     */
    public void setOnBufferingUpdateListener(IAliyunVodPlayer.OnBufferingUpdateListener listener) {
        mBufferingUpdateListener = listener;
    }

    public void setOnCircleStartListener(IAliyunVodPlayer.OnCircleStartListener listener) {
        this.mOutCircleStartListener = listener;
    }

    /**
     * 设置播放完成事件监听
     *
     * @param listener
     */
    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener listener) {
        mCompletionListener = listener;
    }

    /**
     * 设置错误/异常事件监听
     *
     * @param listener
     */
    public void setOnErrorListener(IAliyunVodPlayer.OnErrorListener listener) {
        mErrorListener = listener;
    }

    /**
     * 设置信息/状态事件监听
     *
     * @param listener
     */
    public void setOnInfoListener(IAliyunVodPlayer.OnInfoListener listener) {
        mInfoListener = listener;
    }

    public void setOnPcmDataListener(IAliyunVodPlayer.OnPcmDataListener onPcmDataListener) {
        this.mOutPcmDataListener = onPcmDataListener;
    }

    /**
     * 设置播放数据准备完成事件监听
     *
     * @param listener
     */
    public void setOnPreparedListener(IAliyunVodPlayer.OnPreparedListener listener) {
        mPreparedListener = listener;
    }

    /**
     * 设置seek跳转完成事件监听
     *
     * @param listener
     */
    public void setOnSeekCompleteListener(IAliyunVodPlayer.OnSeekCompleteListener listener) {
        mSeekCompleteListener = listener;
    }

    /**
     * 设置播放停止完成事件监听
     *
     * @param listener
     */
    public void setOnStoppedListener(IAliyunVodPlayer.OnStoppedListener listener) {
        mOutStopListener = listener;
    }

    /**
     * 设置视频宽高更新事件监听
     *
     * @param listener
     */
    public void setOnVideoSizeChangedListener(IAliyunVodPlayer.OnVideoSizeChangedListener listener) {
        this.mVideoSizeChangedListener = listener;
    }

    /**
     * 设置倍速
     * @param rate
     */
    public void setPlaySpeed(float rate) {
        if (mAlivcMediaPlayer != null) {
            mAlivcMediaPlayer.setPlaySpeed(rate);
        }
    }

    /**
     * 设置边播边缓存，播放器未创建时先保存，创建时再生效
     *
     * @param enable 设置是否开启边播边缓存(true为开启)
     * @param dir 保存边播边缓存文件的目录
     * @param duration 单个文件预缓存时长
     * @param size 最大缓存大小
     */
    public void setPlayingCache(boolean enable, String dir, int duration, long size) {
        // Saved values are used only if no player exists yet; with a live player the call goes
        // straight through and the fields keep their older values.
        if (mAlivcMediaPlayer == null) {
            cachePlaying = enable;
            cacheDir = dir;
            cacheDuration = duration;
            cacheSize = size;
        } else {
            mAlivcMediaPlayer.setPlayingCache(enable, dir, duration, size);
        }
    }

    /**
     * 设置公共参数
     * @param reportParameter
     */
    public void setPublicParameter(AlivcEventPublicParam reportParameter) {
        // Kept for the player constructor and also pushed to a live player.
        mReportParameter = reportParameter;
        if (mAlivcMediaPlayer != null) {
            mAlivcMediaPlayer.setPublicParameter(mReportParameter);
        }
    }

    public void setReferer(String referer) {
        this.mRefererStr = referer;
    }

    /**
     * 设置镜像模式
     *
     * @param mirrorMode 镜像模式，默认为不镜像模式
     */
    public void setRenderMirrorMode(IAliyunVodPlayer.VideoMirrorMode mirrorMode) {
        // Maps the outer enum to the native one by matching ordinals. Example: an outer value with
        // ordinal 1 matches VIDEO_MIRROR_MODE_HORIZONTAL only if that native constant also has
        // ordinal 1; an ordinal with no match falls back to NONE. A null mirrorMode throws once a
        // player exists.
        this.mirrorMode = mirrorMode;
        if (mAlivcMediaPlayer != null) {
            MediaPlayer.VideoMirrorMode mode;
            if (mirrorMode.ordinal() == MediaPlayer.VideoMirrorMode.VIDEO_MIRROR_MODE_NONE.ordinal()) {
                mode = MediaPlayer.VideoMirrorMode.VIDEO_MIRROR_MODE_NONE;
            } else if (mirrorMode.ordinal() == MediaPlayer.VideoMirrorMode.VIDEO_MIRROR_MODE_HORIZONTAL.ordinal()) {
                mode = MediaPlayer.VideoMirrorMode.VIDEO_MIRROR_MODE_HORIZONTAL;
            } else if (mirrorMode.ordinal() == MediaPlayer.VideoMirrorMode.VIDEO_MIRROR_MODE_VERTICAL.ordinal()) {
                mode = MediaPlayer.VideoMirrorMode.VIDEO_MIRROR_MODE_VERTICAL;
            } else {
                mode = MediaPlayer.VideoMirrorMode.VIDEO_MIRROR_MODE_NONE;
            }
            mAlivcMediaPlayer.setRenderMirrorMode(mode);
        }
    }

    /**
     * 设置画面旋转角度
     *
     * @param videoRotate
     */
    public void setRenderRotate(IAliyunVodPlayer.VideoRotate videoRotate) {
        // Matches on getRotate values rather than ordinals, so an outer ROTATE_90 maps to the
        // native constant reporting the same value; any unmatched value falls back to ROTATE_0.
        this.videoRotate = videoRotate;
        if (mAlivcMediaPlayer != null) {
            MediaPlayer.VideoRotate rotate;
            if (videoRotate.getRotate() == MediaPlayer.VideoRotate.ROTATE_0.getRotate()) {
                rotate = MediaPlayer.VideoRotate.ROTATE_0;
            } else if (videoRotate.getRotate() == MediaPlayer.VideoRotate.ROTATE_90.getRotate()) {
                rotate = MediaPlayer.VideoRotate.ROTATE_90;
            } else if (videoRotate.getRotate() == MediaPlayer.VideoRotate.ROTATE_180.getRotate()) {
                rotate = MediaPlayer.VideoRotate.ROTATE_180;
            } else if (videoRotate.getRotate() == MediaPlayer.VideoRotate.ROTATE_270.getRotate()) {
                rotate = MediaPlayer.VideoRotate.ROTATE_270;
            } else {
                rotate = MediaPlayer.VideoRotate.ROTATE_0;
            }
            mAlivcMediaPlayer.setRenderRotate(rotate);
        }
    }

    /**
     * 设置显示的surface
     *
     * @param surface
     */
    public void setSurface(Surface surface) {
        // Kept even with no player so initAlivcMediaPlayer can attach it later.
        mSurface = surface;
        if (mAlivcMediaPlayer == null) {
            return;
        }
        VcPlayerLog.d(TAG, "setVideoSurface surface = " + mSurface);
        mAlivcMediaPlayer.setVideoSurface(mSurface);
    }

    /**
     * 添加统计日志Tag，播放器未创建时先保存
     *
     * @param tagMap
     */
    public void setTag(Map<String, Object> tagMap) {
        // With a live player the map goes straight to it and is not kept here, so it will not be
        // replayed onto a player built after a release.
        if (mAlivcMediaPlayer != null) {
            mAlivcMediaPlayer.setTag(tagMap);
        } else {
            this.tagMap.putAll(tagMap);
        }
    }

    /**
     * 设置图像的缩放模式，取值为MediaPlayer.VideoScalingMode的ordinal
     * @param videoScalingMode
     */
    public void setVideoScalingMode(int videoScalingMode) {
        // Any ordinal other than SCALE_TO_FIT maps to SCALE_TO_FIT_WITH_CROPPING, e.g. 5 gives
        // cropping. With no player the raw int is stored and mapped the same way when the player
        // is built.
        if (mAlivcMediaPlayer == null) {
            this.mScallMode = videoScalingMode;
            return;
        }
        MediaPlayer.VideoScalingMode mode;
        if (videoScalingMode == MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT.ordinal()) {
            mode = MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT;
        } else {
            mode = MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING;
        }
        mAlivcMediaPlayer.setVideoScalingMode(mode);
    }

    /**
     * 设置音量
     * @param volume
     */
    public void setVolume(int volume) {
        if (mAlivcMediaPlayer != null) {
            mAlivcMediaPlayer.setVolume(volume);
        }
    }

    /**
     * Returns null when no player has been built.
     */
    public Bitmap snapShot(){
        if (mAlivcMediaPlayer == null) {
            return null;
        }
        return mAlivcMediaPlayer.snapShot();
    }

    /**
     * 开始播放
     */
    public void start() {
        innerPlay();
    }

    /**
     * 停止播放
     */
    public void stop() {
        innerStop();
    }

    /**
     * 通知播放器surface变化
     */
    public void surfaceChanged() {
        // No-op without a player; a surface change reported before prepare is not replayed.
        if (mAlivcMediaPlayer == null) {
            return;
        }
        mAlivcMediaPlayer.setSurfaceChanged();
    }

    /**
     * 以弱引用持有播放器的循环开始监听
     */
    private static class InnerCircleStartListener implements MediaPlayer.MediaPlayerCircleStartListener {
        /**
         * If the wrapper has been garbage collected, get returns null and the callback is dropped
         * quietly.
         */
        private WeakReference<AVMPlayer> weakReference;

        public InnerCircleStartListener(AVMPlayer player) {
            weakReference = new WeakReference<AVMPlayer>(player);
        }

        @Override
        public void onCircleStart() {
            AVMPlayer player = weakReference.get();
            if (player != null) {
                player.onCircleStart();
            }
        }
    }

    /**
     * Same weak-reference forwarding as the circle-start listener, for PCM buffers; the buffer and
     * size pass through unchanged.
     */
    private static class InnerPcmDataListener implements MediaPlayer.MediaPlayerPcmDataListener {
        private WeakReference<AVMPlayer> weakReference;

        public InnerPcmDataListener(AVMPlayer player) {
            weakReference = new WeakReference<>(player);
        }

        @Override
        public void onPcmData(byte[] pcmData, int size) {
            AVMPlayer player = weakReference.get();
            if (player != null) {
                player.onPcmData(pcmData, size);
            }
        }

    }
}
