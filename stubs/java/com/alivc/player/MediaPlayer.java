// Stand-in for the Aliyun player SDK's MediaPlayer interface (implemented by the in-tree AliVcMediaPlayer), with its listener and enum types.
package com.alivc.player;

import android.graphics.Bitmap;
import android.view.Surface;

import java.util.List;
import java.util.Map;

public interface MediaPlayer {

    interface MediaPlayerPreparedListener {
        void onPrepared();
    }

    interface MediaPlayerCompletedListener {
        void onCompleted();
    }

    interface MediaPlayerInfoListener {
        void onInfo(int what, int extra);
    }

    interface MediaPlayerErrorListener {
        void onError(int errorCode, String errorMsg);
    }

    interface MediaPlayerVideoSizeChangeListener {
        void onVideoSizeChange(int width, int height);
    }

    interface MediaPlayerSeekCompleteListener {
        void onSeekCompleted();
    }

    interface MediaPlayerStoppedListener {
        void onStopped();
    }

    interface MediaPlayerCircleStartListener {
        void onCircleStart();
    }

    interface MediaPlayerFrameInfoListener {
        void onFrameInfoListener();
    }

    interface MediaPlayerPcmDataListener {
        void onPcmData(byte[] data, int size);
    }

    interface MediaPlayerSEIDataListener {
        void onSeiUserUnregisteredData(String data);
    }

    enum VideoScalingMode {
        VIDEO_SCALING_MODE_SCALE_TO_FIT,
        VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
    }

    enum VideoMirrorMode {
        VIDEO_MIRROR_MODE_NONE,
        VIDEO_MIRROR_MODE_HORIZONTAL,
        VIDEO_MIRROR_MODE_VERTICAL
    }

    enum VideoRotate {
        ROTATE_0(0),
        ROTATE_90(90),
        ROTATE_180(180),
        ROTATE_270(270);

        private final int rotate;

        VideoRotate(int rotate) {
            this.rotate = rotate;
        }

        public int getRotate() {
            return rotate;
        }
    }

    enum Definition {
        fd, ld, sd, hd, ud, _2k, _4k, od, custom
    }

    enum MediaType {
        Live, Vod
    }

    void prepare(String url, int preparePosition, int decoderType, String key, int circleCount, String cdnHeader);

    void prepareAndPlay(String url);

    void prepareToPlay(String url);

    void play();

    void pause();

    void resume();

    void stop();

    void reset();

    void destroy();

    boolean isPlaying();

    void seekTo(int msec);

    void seekToAccurate(int msec);

    int getDuration();

    int getCurrentPosition();

    int getBufferPosition();

    int getVideoWidth();

    int getVideoHeight();

    double getRotation();

    int getErrorCode();

    String getErrorDesc();

    Bitmap snapShot();

    Map<String, String> getAllDebugInfo();

    double getPropertyDouble(int key, double defaultValue);

    long getPropertyLong(int key, long defaultValue);

    String getPropertyString(int key, String defaultValue);

    void setScreenBrightness(int level);

    int getScreenBrightness();

    void setVolume(int volume);

    int getVolume();

    void setMuteMode(boolean muteMode);

    void setPlaySpeed(float speed);

    void setCirclePlay(boolean circlePlay);

    void setTimeout(int timeout);

    void setMediaType(MediaType type);

    void setRenderMirrorMode(VideoMirrorMode mirrorMode);

    void setRenderRotate(VideoRotate rotate);

    void setVideoScalingMode(VideoScalingMode scalingMode);

    void setVideoSurface(Surface surface);

    void setSurfaceChanged();

    void setHttpProxy(String proxy);

    void setRefer(String refer);

    void setPlayingCache(boolean enable, String dir, int maxDuration, long maxSize);

    void setMaxBufferDuration(int maxBufferDuration);

    boolean isSourceCached();

    void enableNativeLog();

    void disableNativeLog();

    List<VideoNativeLog> getCurrNatvieLog();

    void setPreparedListener(MediaPlayerPreparedListener listener);

    void setCompletedListener(MediaPlayerCompletedListener listener);

    void setInfoListener(MediaPlayerInfoListener listener);

    void setErrorListener(MediaPlayerErrorListener listener);

    void setVideoSizeChangeListener(MediaPlayerVideoSizeChangeListener listener);

    void setSeekCompleteListener(MediaPlayerSeekCompleteListener listener);

    void setStoppedListener(MediaPlayerStoppedListener listener);

    void setCircleStartListener(MediaPlayerCircleStartListener listener);

    void setPcmDataListener(MediaPlayerPcmDataListener listener);
}
