// Stand-in for the Aliyun player SDK's native player TBMPlayer: a plain device stand-in with no decoding. prepare()
// reports the video size and "prepared"; start() reports the first frame ("playing"); when the play time has run out
// on the device clock (SystemClock.uptimeMillis), it reports completion. Every report goes through the IPlayingHandler
// the player was built with, with the native (what, arg1, arg2) codes AliVcMediaPlayer handles. The play time of a
// source is the system property alivc.device.duration.ms (default 10000 ms); live sources never end.
package com.alivc.player;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Surface;

import java.io.File;
import java.util.Arrays;
import java.util.Random;

public class TBMPlayer {
    private static final int DEFAULT_DURATION_MS = 10000;
    private static final int VIDEO_WIDTH = 640;
    private static final int VIDEO_HEIGHT = 360;
    private static final int DEFAULT_CIRCLE_COUNT = 10;

    private static String sDownloadMode;
    private static String sEncryptFile;

    private final IPlayingHandler mPlayingHandler;
    private final HandlerThread mClockThread;
    private final Handler mClock;
    private final Runnable mEndOfStream = new Runnable() {
        @Override
        public void run() {
            onEndOfStream();
        }
    };

    private Surface mSurface;
    private String mUrl;
    private boolean mPrepared;
    private boolean mPlaying;
    private boolean mFirstFrameSent;
    private boolean mLive;
    private boolean mReachedEnd;
    private boolean mCacheEnabled;
    private int mDurationMs;
    private int mBasePositionMs;
    private long mPlayStartUptime;
    private float mSpeed = 1.0f;

    public TBMPlayer(Surface surface, IPlayingHandler playingHandler) {
        mSurface = surface;
        mPlayingHandler = playingHandler;
        mClockThread = new HandlerThread("tbm_device_clock");
        mClockThread.start();
        mClock = new Handler(mClockThread.getLooper());
    }

    // ---------------- source ----------------

    public synchronized int prepare(String url, int startPositionMs, int decoderType, String key, int circleCount,
                                    String header) {
        // Decoder type, key, circle count and header are ignored in this stub. Only the URL, the
        // live flag and the start position shape the source.
        resetState();
        mUrl = url;
        if (TextUtils.isEmpty(url)) {
            report(3, 2, 7);
            return -1;
        }
        if (isLocal(url) && !new File(url.startsWith("file://") ? url.substring(7) : url).isFile()) {
            report(3, 2, 0);
            return -1;
        }
        mDurationMs = mLive ? 0 : Integer.getInteger("alivc.device.duration.ms", DEFAULT_DURATION_MS);
        mBasePositionMs = clamp(startPositionMs);
        mPrepared = true;
        report(6, VIDEO_WIDTH, VIDEO_HEIGHT);
        report(3, 3, 0);
        return 0;
    }

    public synchronized int start() {
        if (!mPrepared) {
            return -1;
        }
        if (!mPlaying) {
            mPlaying = true;
            mPlayStartUptime = SystemClock.uptimeMillis();
            if (!mFirstFrameSent) {
                mFirstFrameSent = true;
                report(8, 0, 0);
            }
            scheduleEnd();
        }
        return 0;
    }

    public synchronized void pause(int bufferingTimeMs) {
        if (mPlaying) {
            mBasePositionMs = position();
            mPlaying = false;
            mClock.removeCallbacks(mEndOfStream);
        }
    }

    public synchronized void stop() {
        boolean wasPrepared = mPrepared;
        resetState();
        if (wasPrepared) {
            report(2, 16, 0);
        }
    }

    public synchronized void reset() {
        resetState();
        mUrl = null;
    }

    public synchronized void release() {
        resetState();
        mClockThread.quit();
    }

    public synchronized void seek_to(int positionMs) {
        if (!mPrepared) {
            return;
        }
        mBasePositionMs = clamp(positionMs);
        mReachedEnd = false;
        if (mPlaying) {
            mPlayStartUptime = SystemClock.uptimeMillis();
            scheduleEnd();
        }
        report(2, 17, 0);
    }

    public void seek_to_accurate(int positionMs) {
        seek_to(positionMs);
    }

    // ---------------- state ----------------

    public synchronized boolean isPlaying() {
        return mPlaying;
    }

    public synchronized int getCurrentPosition() {
        return mPrepared ? position() : 0;
    }

    public synchronized int getTotalDuration() {
        return mPrepared ? mDurationMs : 0;
    }

    public synchronized int getBufferPosition() {
        return mPrepared ? (mLive ? position() : mDurationMs) : 0;
    }

    public synchronized int getVideoWidth() {
        return mPrepared ? VIDEO_WIDTH : 0;
    }

    public synchronized int getVideoHeight() {
        return mPrepared ? VIDEO_HEIGHT : 0;
    }

    /**
     * Always 0 in this stub, whereas the SDK reports the rotation of the playing video.
     */
    public double getRotation() {
        return 0;
    }

    public synchronized boolean isLivePlayer() {
        return mLive;
    }

    public synchronized boolean isSourceCached() {
        return mCacheEnabled && mReachedEnd;
    }

    /**
     * Returns a frame of fixed bytes at the stub's fixed size with rotation 0, not the picture
     * that is playing.
     */
    public synchronized FrameData snapShot() {
        if (!mPrepared) {
            return null;
        }
        int ySize = VIDEO_WIDTH * VIDEO_HEIGHT;
        byte[] frame = new byte[ySize * 3 / 2];
        Arrays.fill(frame, 0, ySize, (byte) 16);
        Arrays.fill(frame, ySize, frame.length, (byte) 128);
        return new FrameData(frame, 0);
    }

    /**
     * Always empty, since this stub keeps no native log.
     */
    public VideoNativeLog[] getCurrNatvieLog() {
        return new VideoNativeLog[0];
    }

    /**
     * Each property getter gives back the caller's default in this stub instead of a value read
     * from the native player.
     */
    public double getPropertyDouble(int key, double defaultValue) {
        return defaultValue;
    }

    public long getPropertyLong(int key, long defaultValue) {
        return defaultValue;
    }

    public String getPropertyString(int key, String defaultValue) {
        return defaultValue;
    }

    // ---------------- settings ----------------

    public synchronized void setPlaySpeed(float speed) {
        if (mPlaying) {
            mBasePositionMs = position();
            mPlayStartUptime = SystemClock.uptimeMillis();
        }
        mSpeed = speed > 0 ? speed : 1.0f;
        if (mPlaying) {
            scheduleEnd();
        }
    }

    public synchronized void setLivePlay(int live) {
        mLive = live == 1;
    }

    /**
     * Only the switch is kept, so the directory and limits are ignored and nothing is written to
     * disk. isSourceCached reports true once playback reaches the end with the switch on.
     */
    public synchronized void setPlayingCache(boolean enable, String dir, int maxDuration, long maxSize) {
        mCacheEnabled = enable;
    }

    public synchronized void setVideoSurface(Surface surface) {
        mSurface = surface;
    }

    // Looping is done by AliVcMediaPlayer (it prepares the source again on completion), and the device has no
    // picture, sound, network or log of its own, so these settings change nothing here.
    public void setCirclePlay(boolean circlePlay) {
    }

    public void setTimeout(int timeout) {
    }

    public void setSteroVolume(int volume) {
    }

    public void setRenderMirrorMode(int mirrorMode) {
    }

    public void setRenderRotate(int rotate) {
    }

    public void setVideoScalingMode(int scalingMode) {
    }

    public void setSurfaceChanged() {
    }

    public void setHttpProxy(String proxy) {
    }

    public void setDropBufferDuration(int duration) {
    }

    public void enableNativeLog() {
    }

    public void disableNativeLog() {
    }

    // ---------------- keys (the device decrypts nothing) ----------------

    public static String getClientRand() {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(Integer.toHexString(random.nextInt(16)));
        }
        return sb.toString();
    }

    public static String getEncryptRand(String clientRand) {
        return clientRand == null ? "" : Base64.encodeToString(clientRand.getBytes(), Base64.NO_WRAP);
    }

    public static String getKey(String clientRand, String serverRand, String plainText) {
        return plainText;
    }

    public static int getCircleCount(String clientRand, String serverRand, String plainText) {
        return DEFAULT_CIRCLE_COUNT;
    }

    public static void setDownloadMode(String downloadMode) {
        sDownloadMode = downloadMode;
    }

    public static void setEncryptFile(String path, Context context) {
        sEncryptFile = path;
    }

    // ---------------- inner ----------------

    private void resetState() {
        mClock.removeCallbacks(mEndOfStream);
        mPrepared = false;
        mPlaying = false;
        mFirstFrameSent = false;
        mReachedEnd = false;
        mBasePositionMs = 0;
        mDurationMs = 0;
    }

    private void scheduleEnd() {
        mClock.removeCallbacks(mEndOfStream);
        if (mDurationMs > 0) {
            long left = (long) ((mDurationMs - position()) / mSpeed);
            mClock.postDelayed(mEndOfStream, Math.max(0, left));
        }
    }

    private synchronized void onEndOfStream() {
        if (!mPlaying) {
            return;
        }
        mPlaying = false;
        mBasePositionMs = mDurationMs;
        mReachedEnd = true;
        report(2, 18, 1);
    }

    private int position() {
        if (!mPlaying) {
            return mBasePositionMs;
        }
        long pos = mBasePositionMs + (long) ((SystemClock.uptimeMillis() - mPlayStartUptime) * mSpeed);
        return (int) (mDurationMs > 0 ? Math.min(pos, mDurationMs) : pos);
    }

    private int clamp(int positionMs) {
        if (positionMs < 0) {
            return 0;
        }
        return mDurationMs > 0 ? Math.min(positionMs, mDurationMs) : positionMs;
    }

    private static boolean isLocal(String url) {
        return url.startsWith("/") || url.startsWith("file://");
    }

    private void report(int what, int arg1, int arg2) {
        mPlayingHandler.onStatus(what, arg1, arg2, null);
    }
}
