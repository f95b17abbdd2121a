// Stand-in for the Aliyun player SDK's LiveTimeUpdater: the clock of a time-shifted live stream. Live time is the
// device's time in unix seconds; play time starts at the given start time (-1: at live time) and runs on while not
// paused. Once a second the listener gets (play time, time the updater was started, live time) on the main thread.
package com.aliyun.vodplayer.core.requestflow.timeshift;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.vodplayer.media.AliyunLiveTimeShift;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;

public class LiveTimeUpdater {
    private static final long TICK_MS = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.onUpdater(getPlayTime(), mStartedAt, getLiveTime());
            }
            mHandler.postDelayed(this, TICK_MS);
        }
    };

    private IAliyunVodPlayer.OnTimeShiftUpdaterListener mListener;
    private long mStartPlayTime = -1;
    private long mStartedAt;
    private long mPlayTimeBase;
    private long mPlayTimeBaseAtMs;
    private boolean mRunning;
    private boolean mPaused;

    public LiveTimeUpdater(Context context, AliyunLiveTimeShift timeShift) {
    }

    public void setUpdaterListener(IAliyunVodPlayer.OnTimeShiftUpdaterListener listener) {
        mListener = listener;
    }

    public void setStartPlayTime(long unixTime) {
        mStartPlayTime = unixTime;
    }

    public void startUpdater() {
        mStartedAt = getLiveTime();
        mPlayTimeBase = mStartPlayTime < 0 ? mStartedAt : mStartPlayTime;
        mPlayTimeBaseAtMs = System.currentTimeMillis();
        mRunning = true;
        mPaused = false;
        mHandler.removeCallbacks(mTick);
        mHandler.post(mTick);
    }

    public void stopUpdater() {
        mPlayTimeBase = getPlayTime();
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    public void pauseUpdater() {
        if (mRunning && !mPaused) {
            mPlayTimeBase = getPlayTime();
            mPaused = true;
        }
    }

    public void resumeUpdater() {
        if (mRunning && mPaused) {
            mPaused = false;
            mPlayTimeBaseAtMs = System.currentTimeMillis();
        }
    }

    public long getPlayTime() {
        if (!mRunning || mPaused) {
            return mPlayTimeBase;
        }
        return mPlayTimeBase + (System.currentTimeMillis() - mPlayTimeBaseAtMs) / 1000;
    }

    public long getLiveTime() {
        return System.currentTimeMillis() / 1000;
    }
}
