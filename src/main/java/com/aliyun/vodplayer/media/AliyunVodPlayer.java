/*
 * Wraps one PlayerProxy and forwards every player operation, setting and listener to it, adding
 * nothing except a null check. The proxy is built from the Android Context in the constructor, and
 * after that only release() reassigns it, setting it to null. Once released, every void method
 * does nothing and every getter returns a fixed fallback: 0, null, false, PlayerState.Idle, -1 for
 * brightness, or the caller's own default for property lookups. Argument checks, threading and the
 * order in which prepare, start and stop must be called are all left to the proxy.
 */
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.alivc.player.AliVcMediaPlayer;
import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.vodplayer.core.PlayerProxy;

import java.util.Map;
import java.util.concurrent.ExecutorService;

public class AliyunVodPlayer implements IAliyunVodPlayer{

    /**
     * The only state in this class. It is non-null from construction until release(), and it is
     * never replaced with a new proxy, so a released instance cannot be revived and a new
     * AliyunVodPlayer has to be created instead.
     */
    private PlayerProxy mProxyPlayer;

    public AliyunVodPlayer(Context context) {
        // The proxy is created eagerly, so every forwarding method below reaches the real player
        // until release() runs.
        mProxyPlayer = new PlayerProxy(context);
    }

    public static String getSDKVersion(){
        // Static and independent of mProxyPlayer, so the version can be read before any player
        // exists or after one has been released.
        return AliVcMediaPlayer.getSDKVersion();
    }

    @Override
    public void changeQuality(String format) {
        // Each method repeats this guard so that calls after release() are silently ignored
        // instead of throwing NullPointerException.
        if (mProxyPlayer != null) {
            mProxyPlayer.changeQuality(format);
        }
    }

    @Override
    public void disableNativeLog() {
        if (mProxyPlayer != null) {
            mProxyPlayer.disableNativeLog();
        }
    }

    @Override
    public void enableNativeLog() {
        if (mProxyPlayer != null) {
            mProxyPlayer.enableNativeLog();
        }
    }

    @Override
    public Map<String, String> getAllDebugInfo() {
        if (mProxyPlayer != null) {
            return mProxyPlayer.getAllDebugInfo();
        }
        // Callers must null-check the result before iterating, because a released player returns
        // null rather than an empty map.
        return null;
    }

    @Override
    public int getBufferingPosition() {
        if (mProxyPlayer != null) {
            return mProxyPlayer.getBufferingPosition();
        }
        // A released player reports 0, which looks the same as a real zero, so a caller cannot use
        // this value to detect release.
        return 0;
    }

    @Override
    public long getCurrentLiveTime() {
        if (mProxyPlayer != null) {
            return mProxyPlayer.getCurrentLiveTime();
        }
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        if (mProxyPlayer != null) {
            return mProxyPlayer.getCurrentPosition();
        }
        // Falls back to 0 after release, like getDuration and getCurrentTime, so a progress
        // computation such as position / duration would divide by zero there.
        return 0;
    }

    @Override
    public String getCurrentQuality() {
        if (mProxyPlayer != null) {
            return mProxyPlayer.getCurrentQuality();
        }
        // Returns null after release, so code that compares qualities should call equals on the
        // known non-null string.
        return null;
    }

    @Override
    public long getCurrentTime() {
        if (mProxyPlayer != null) {
            return mProxyPlayer.getCurrentTime();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        if (mProxyPlayer != null) {
            return mProxyPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public AliyunMediaInfo getMediaInfo() {
        if (mProxyPlayer != null) {
            return mProxyPlayer.getMediaInfo();
        }
        return null;
    }

    @Override
    public PlayerState getPlayerState() {
        if (mProxyPlayer != null) {
            return mProxyPlayer.getPlayerState();
        }
        // After release this reports Idle rather than any released or stopped state, so a state
        // check alone cannot tell a released player from a fresh one.
        return PlayerState.Idle;
    }

    @Override
    public double getPropertyDouble(int property_id, double default_value) {
        if (mProxyPlayer != null) {
             return mProxyPlayer.getPropertyDouble(property_id, default_value);
        }
        // With no proxy, the caller's default is passed back unchanged, so getPropertyDouble(id,
        // 1.5) returns 1.5; the long and String variants below follow the same rule.
        return default_value;
    }

    @Override
    public long getPropertyLong(int property_id, long default_value) {
        if (mProxyPlayer != null) {
            return mProxyPlayer.getPropertyLong(property_id, default_value);
        }
        return default_value;
    }

    @Override
    public String getPropertyString(int property_id, String default_value) {
        if (mProxyPlayer != null) {
            return mProxyPlayer.getPropertyString(property_id, default_value);
        }
        // The String default may itself be null, in which case null comes back after release.
        return default_value;
    }

    @Override
    public double getRotation() {
        if (mProxyPlayer != null) {
            return mProxyPlayer.getRotation();
        }
        return 0;
    }

    @Override
    public int getScreenBrightness() {
        if (mProxyPlayer != null) {
            return mProxyPlayer.getScreenBrightness();
        }
        // Unlike the other integer getters, this one falls back to -1, so a caller can tell "no
        // player" apart from a brightness of 0.
        return -1;
    }

    @Override
    public int getVideoHeight() {
        if (mProxyPlayer != null) {
            return mProxyPlayer.getVideoHeight();
        }
        return 0;
    }

    @Override
    public int getVideoWidth() {
        if (mProxyPlayer != null) {
            return mProxyPlayer.getVideoWidth();
        }
        return 0;
    }

    @Override
    public int getVolume() {
        if (mProxyPlayer != null) {
            return mProxyPlayer.getVolume();
        }
        return 0;
    }

    @Override
    public boolean isPlaying() {
        if (mProxyPlayer != null) {
            return mProxyPlayer.isPlaying();
        }
        // False after release, so a UI loop polling this stops treating the player as active.
        return false;
    }

    @Override
    public void pause() {
        if (mProxyPlayer != null) {
            mProxyPlayer.pause();
        }
    }

    @Override
    public void prepareAsync(AliyunPlayAuth playAuth) {
        if (mProxyPlayer != null) {
            mProxyPlayer.prepareAsync(playAuth);
        }
    }

    @Override
    public void release() {
        // The proxy's release runs first, and only then is the reference dropped, so the
        // underlying player is shut down before it becomes unreachable from here.
        if (mProxyPlayer != null) {
            mProxyPlayer.release();
        }
        // Nulling outside the guard makes a second release() harmless: it finds null and does
        // nothing. Every later call on this object becomes a no-op.
        mProxyPlayer = null;
    }

    @Override
    public void replay() {
        if (mProxyPlayer != null) {
            mProxyPlayer.replay();
        }
    }

    @Override
    public void reset() {
        if (mProxyPlayer != null) {
            mProxyPlayer.reset();
        }
    }

    @Override
    public void resume() {
        if (mProxyPlayer != null) {
            mProxyPlayer.resume();
        }
    }

    @Override
    public void seekTo(int postion) {
        if (mProxyPlayer != null) {
            // The position is passed through as an int with no range check here; any clamping is
            // done by the proxy.
            mProxyPlayer.seekTo(postion);
        }
    }

    @Override
    public void seekToLiveTime(long pos) {
        if (mProxyPlayer != null) {
            // Takes a long, matching getCurrentLiveTime, and is separate from seekTo, which takes
            // an int.
            mProxyPlayer.seekToLiveTime(pos);
        }
    }

    @Override
    public void setAutoPlay(boolean isAutoPlay) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setAutoPlay(isAutoPlay);
        }
    }

    @Override
    public void setCirclePlay(boolean cycle) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setCirclePlay(cycle);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceView) {
        if (mProxyPlayer != null) {
            // Surface output can also be set through setSurface below; both forward directly, and
            // which one wins when both are used depends on the proxy.
            mProxyPlayer.setDisplay(surfaceView);
        }
    }

    @Override
    public void setHttpProxy(String proxy) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setHttpProxy(proxy);
        }
    }

    @Override
    public void setMaxBufferDuration(int bufferDuration) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setMaxBufferDuration(bufferDuration);
        }
    }

    @Override
    public void setMuteMode(boolean isMute) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setMuteMode(isMute);
        }
    }

    @Override
    public void setNetworkTimeout(int timeout) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setNetworkTimeout(timeout);
        }
    }

    @Override
    public void setOnAutoPlayListener(OnAutoPlayListener onAutoPlayListener) {
        if (mProxyPlayer != null) {
            // Listener setters register nothing here; after release the listener is dropped
            // without being stored, so it will never be invoked.
            mProxyPlayer.setOnAutoPlayListener(onAutoPlayListener);
        }
    }

    @Override
    public void setOnBufferingUpdateListener(
            OnBufferingUpdateListener onBufferingUpdatedListener) {
        if (mProxyPlayer != null) {
            // The listener reference is handed over as is; passing null forwards null, and its
            // effect is decided by the proxy.
            mProxyPlayer.setOnBufferingUpdateListener(onBufferingUpdatedListener);
        }
    }

    @Override
    public void setOnChangeQualityListener(
            OnChangeQualityListener onChangeQualityListener) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setOnChangeQualityListener(onChangeQualityListener);
        }
    }

    @Override
    public void setOnCircleStartListener(
            OnCircleStartListener onCircleStartListener) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setOnCircleStartListener(onCircleStartListener);
        }
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setOnCompletionListener(onCompletionListener);
        }
    }

    @Override
    public void setOnErrorListener(OnErrorListener onErrorListener) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setOnErrorListener(onErrorListener);
        }
    }

    @Override
    public void setOnFirstFrameStartListener(
            OnFirstFrameStartListener onFirstFrameStartListener) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setOnFirstFrameStartListener(onFirstFrameStartListener);
        }
    }

    @Override
    public void setOnInfoListener(OnInfoListener onInfoListener) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setOnInfoListener(onInfoListener);
        }
    }

    @Override
    public void setOnLoadingListener(OnLoadingListener onLoadingListener) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setOnLoadingListener(onLoadingListener);
        }
    }

    @Override
    public void setOnPcmDataListener(OnPcmDataListener onPcmDataListener) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setOnPcmDataListener(onPcmDataListener);
        }
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener onPreparedListener) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setOnPreparedListener(onPreparedListener);
        }
    }

    @Override
    public void setOnRePlayListener(OnRePlayListener onRePlayListener) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setOnRePlayListener(onRePlayListener);
        }
    }

    @Override
    public void setOnSeekCompleteListener(
            OnSeekCompleteListener onSeekCompleteListener) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setOnSeekCompleteListener(onSeekCompleteListener);
        }
    }

    @Override
    public void setOnSeekLiveCompletionListener(
            OnSeekLiveCompletionListener onSeekLiveCompletionListener) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setOnSeekLiveCompletionListener(onSeekLiveCompletionListener);
        }
    }

    @Override
    public void setOnStoppedListner(OnStoppedListener onStoppedListener) {
        if (mProxyPlayer != null) {
            // Forwards to the proxy method of the same spelling, which is why the name differs
            // from the OnStoppedListener type.
            mProxyPlayer.setOnStoppedListner(onStoppedListener);
        }
    }

    @Override
    public void setOnTimeExpiredErrorListener(
            OnTimeExpiredErrorListener onTimeExpiredErrorListener) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setOnTimeExpiredErrorListener(onTimeExpiredErrorListener);
        }
    }

    @Override
    public void setOnTimeShiftUpdaterListener(OnTimeShiftUpdaterListener onTimeShiftUpdaterListener) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setOnTimeShiftUpdaterListener(onTimeShiftUpdaterListener);
        }
    }

    @Override
    public void setOnUrlTimeExpiredListener(
            OnUrlTimeExpiredListener onUrlTimeExpiredListener) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setOnUrlTimeExpiredListener(onUrlTimeExpiredListener);
        }
    }

    @Override
    public void setOnVideoSizeChangedListener(
            OnVideoSizeChangedListener onVideoSizeChangedListener) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
        }
    }

    @Override
    public void setPlaySpeed(float speed) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setPlaySpeed(speed);
        }
    }

    @Override
    public void setPlayingCache(boolean enable, String saveDir,
            int maxSize, long expDuration) {
        if (mProxyPlayer != null) {
            // All four values go through unvalidated: the enable flag, the directory, the size
            // limit and the expiry duration are interpreted by the proxy.
            mProxyPlayer.setPlayingCache(enable, saveDir, maxSize, expDuration);
        }
    }

    @Override
    public void setPublicParam(AlivcEventPublicParam publicParam) {
        if (mProxyPlayer != null) {
            // The event parameter object is passed by reference, so later changes the caller makes
            // to it are visible to the proxy unless the proxy copies it.
            mProxyPlayer.setPublicParam(publicParam);
        }
    }

    @Override
    public void setReferer(String refer) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setReferer(refer);
        }
    }

    @Override
    public void setRenderMirrorMode(VideoMirrorMode mirrorMode) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setRenderMirrorMode(mirrorMode);
        }
    }

    @Override
    public void setRenderRotate(VideoRotate rotate) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setRenderRotate(rotate);
        }
    }

    @Override
    public void setScreenBrightness(int value) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setScreenBrightness(value);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setSurface(surface);
        }
    }

    @Override
    public void setThreadExecutorService(ExecutorService threadExecutorService) {
        if (mProxyPlayer != null) {
            // Supplies the executor the proxy may use for background work; this class neither
            // starts nor shuts it down.
            mProxyPlayer.setThreadExecutorService(threadExecutorService);
        }
    }

    @Override
    public void setTraceId(String traceId) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setTraceId(traceId);
        }
    }

    @Override
    public void setUiPlayer(boolean isUiPlayer) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setUiPlayer(isUiPlayer);
        }
    }

    @Override
    public void setVideoScalingMode(VideoScalingMode scalingMode) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setVideoScalingMode(scalingMode);
        }
    }

    @Override
    public void setVolume(int volume) {
        if (mProxyPlayer != null) {
            mProxyPlayer.setVolume(volume);
        }
    }

    @Override
    public Bitmap snapShot() {
        if (mProxyPlayer != null) {
            return mProxyPlayer.snapShot();
        }
        // Null after release, so a caller that saves or displays the bitmap must check it first.
        return null;
    }

    @Override
    public void start() {
        if (mProxyPlayer != null) {
            // Start and stop only forward, so whether start() is valid before prepareAsync has
            // completed is decided by the proxy.
            mProxyPlayer.start();
        }
    }

    @Override
    public void stop() {
        if (mProxyPlayer != null) {
            mProxyPlayer.stop();
        }
    }

    @Override
    public void surfaceChanged() {
        if (mProxyPlayer != null) {
            mProxyPlayer.surfaceChanged();
        }
    }

    @Override
    public void changeQuality(String definition, AliyunPlayAuth playAuth) {
        if (mProxyPlayer != null) {
            // Overload of changeQuality(String) that also carries a play-auth object; Java picks
            // between them by the number of arguments.
            mProxyPlayer.changeQuality(definition, playAuth);
        }
    }

    @Override
    public void prepareAsync(AliyunLocalSource source) {
        if (mProxyPlayer != null) {
            // The prepareAsync overloads are chosen at compile time from the argument's static
            // type, so a bare null literal does not compile without a cast, because five overloads
            // accept reference types.
            mProxyPlayer.prepareAsync(source);
        }
    }

    @Override
    public void prepareAsync(AliyunVidSource source) {
        if (mProxyPlayer != null) {
            mProxyPlayer.prepareAsync(source);
        }
    }

    @Override
    public void prepareAsync(AliyunVidSts source) {
        if (mProxyPlayer != null) {
            mProxyPlayer.prepareAsync(source);
        }
    }

    @Override
    public void prepareAsync(AliyunLiveTimeShift source) {
        if (mProxyPlayer != null) {
            // Like the other overloads, this forwards to the proxy overload for the same source
            // type; after release, preparing does nothing and no prepared callback will follow.
            mProxyPlayer.prepareAsync(source);
        }
    }
}
