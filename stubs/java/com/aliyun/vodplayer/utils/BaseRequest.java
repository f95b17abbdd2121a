// Stand-in for the Aliyun player SDK's BaseRequest: runs the subclass's runInBackground() on a thread of its own (or on
// the caller's, see setRuninThread) and hands the one result to the OnRequestListener, on the main thread when it ran
// in its own thread.
package com.aliyun.vodplayer.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public abstract class BaseRequest {

    public interface OnRequestListener<T> {
        void onSuccess(T data, String requestId);

        void onFail(int code, String msg, String requestId);
    }

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    protected WeakReference<Context> mContextWeak;
    protected volatile boolean wantStop = false;
    private final OnRequestListener mListener;
    private boolean mRunInThread = true;

    public BaseRequest(Context context, OnRequestListener listener) {
        mContextWeak = new WeakReference<>(context);
        mListener = listener;
    }

    public void setRuninThread(boolean runInThread) {
        mRunInThread = runInThread;
    }

    public void get() {
        if (mRunInThread) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    runInBackground();
                }
            }, getClass().getSimpleName()).start();
        } else {
            runInBackground();
        }
    }

    public void stop() {
        wantStop = true;
        stopInner();
    }

    public abstract void runInBackground();

    public abstract void stopInner();

    @SuppressWarnings("unchecked")
    protected void sendSuccessResult(final Object data, final String requestId) {
        deliver(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onSuccess(data, requestId);
                }
            }
        });
    }

    protected void sendFailResult(final int code, final String msg, final String requestId) {
        deliver(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onFail(code, msg, requestId);
                }
            }
        });
    }

    private void deliver(Runnable result) {
        if (mRunInThread) {
            sMainHandler.post(result);
        } else {
            result.run();
        }
    }
}
