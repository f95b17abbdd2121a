/*
 * Wraps a Downloader so that its status callbacks reach client listeners on the main thread. The
 * Downloader reports each event through playingHandler.onStatus, which only queues a Message on
 * mDownloadStatusHandler. The handler decodes the message kind and sub-kind and passes the JSON
 * payload to one of three handleDownload methods. Each of those parses the payload and calls a
 * private inner listener, which logs and then forwards to the matching outer listener if one is
 * set. Control methods such as start, pause, resume, stop and the save-path setters go straight to
 * the Downloader, and startDownloadMedia also resets the progress kept for the progress callbacks.
 */
package com.aliyun.vodplayer.core.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alivc.player.VcPlayerLog;
import com.alivc.player.downloader.Downloader;
import com.alivc.player.downloader.IDownloadHandler;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class AlivcMediaDownloader {

    private static final String TAG = AlivcMediaDownloader.class.getSimpleName();
    private WeakReference<Context> weakContext;
    private Downloader downloader;

    /**
     * Bound to the main looper, so every handleDownload method and every outer listener runs on
     * the main thread, whatever thread onStatus was called on.
     */
    private Handler mDownloadStatusHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            int errorTypeOrstatusif = msg.arg1;
            int errorCode = msg.arg2;
            // String concatenation turns a null obj into the text "null", which is not a JSON
            // object, so the parsers below log a JSONException and fall back to their defaults.
            String customData = msg.obj + "";
            VcPlayerLog.w(TAG, "底层返回出来的消息消息：: what = " + what
                    + " , arg0 = " + errorTypeOrstatusif
                    + " , arg1 = " + errorCode
                    + "，" + " customData = " + customData);
            // Only kind 19 (status) is handled; any other kind is logged and dropped.
            switch (what) {
                // status callback
                case 19:
                    // arg1 picks the handler and arg2 is passed on as its code: 24 is progress, 26
                    // is info and 25 is error, and any other value is only logged.
                    if (errorTypeOrstatusif == 24) {
                        // progress
                        handleDownloadProgress(errorCode, customData);
                    } else if (errorTypeOrstatusif == 26) {
                        // info
                        handleDownloadInfo(errorCode, customData);
                    } else if (errorTypeOrstatusif == 25) {
                        // error
                        handleDownloadError(errorCode, customData);
                    } else {
                        VcPlayerLog.w(TAG, "没有处理的底层状态消息：: what = " + what
                                + " , arg0 = " + errorTypeOrstatusif
                                + " , arg1 = " + errorCode);
                    }
                    break;
                default:
                    VcPlayerLog.w(TAG, "没有处理的底层消息：: what = " + what
                            + " , arg0 = " + errorTypeOrstatusif
                            + " , arg1 = " + errorCode);
                    break;
            }
        }
    };
    /**
     * Highest progress reported since the last startDownloadMedia call; handleDownloadProgress
     * never lowers it.
     */
    private int lastProgress = 0;
    /**
     * Passed to the Downloader in the constructor, so it must already exist when the constructor
     * body runs; field initializers run before that body, in declaration order.
     */
    private IDownloadHandler playingHandler = new IDownloadHandler() {
        @Override
        public int onStatus(int status, int errorTypeOrstatusif, int errorCode, String customData) {
            //回到了java层，把这个底层返回的消息抛到handler的消息队列里，然后在handler里面好处理下一步。、。为什么这么做呢？让底层干活就好了，java处理好自己的回调事情。
            Message msg = mDownloadStatusHandler
                    .obtainMessage(status, errorTypeOrstatusif, errorCode, customData);
            // The payload is not handled here; sending a Message puts the work on the main-thread
            // queue and lets onStatus return at once.
            mDownloadStatusHandler.sendMessage(msg);
            // onStatus returns 0 for every event, whatever the outcome of the later handling.
            return 0;
        }
    };

    /**
     * Only a weak reference to the context is kept, so this object does not keep an Activity
     * alive.
     */
    public AlivcMediaDownloader(Context context) {
        weakContext = new WeakReference<>(context);
        downloader = new Downloader(playingHandler);
    }

    /**
     * 清空下载数据
     */
    public void clearDownloadMedia() {
        downloader.clearDownloadMedias();
    }

    /**
     * 停止当前的下载
     */
    public void pauseDownloadMedia() {
        downloader.pauseDownloadMedia();
    }

    /**
     * 开启已经停止的下载
     */
    public void resumeDownloadMedia() {
        downloader.resumeDownloadMedia();
    }

    /**
     * The URL and both timeouts are passed to the Downloader unchanged.
     */
    public void setDownloadSourceKey(String srcUrl, int timeOut, int conTimeOut) {
        downloader.setDownloadSourceKey(srcUrl, timeOut, conTimeOut);
    }

    /**
     * 下载各种状态的监听器
     */
    public void setOnDownloadCompletionListener(OnDownloadCompletionListener onDownloadCompletionListener) {
        // Outer listeners may be set or replaced at any time; passing null stops that kind of
        // callback without affecting logging by the inner listener.
        this.outerDownloadCompletionListener = onDownloadCompletionListener;
    }

    public void setOnDownloadErrorListener(OnDownloadErrorListener onDownloadErrorListener) {
        this.outerDownloadErrorListener = onDownloadErrorListener;
    }

    public void setOnDownloadM3u8IndexUpdateListener(OnDownloadM3u8IndexUpdateListener onDownloadM3u8IndexUpdateListener) {
        this.outerOnDownloadM3u8IndexUpdateListener = onDownloadM3u8IndexUpdateListener;
    }

    public void setOnDownloadProgressListener(OnDownloadProgressListener onDownloadProgressListener) {
        this.outerDownloadProgressListener = onDownloadProgressListener;
    }

    public void setOnDownloadStartListener(OnDownloadStartListener onDownloadStartListener) {
        this.outerDownloadStartListener = onDownloadStartListener;
    }

    public void setOnDownloadStopListener(OnDownloadStopListener onDownloadStopListener) {
        this.outerDownloadStopListener = onDownloadStopListener;
    }

    /**
     * 配置文件下载后的保存路径
     * @param srcUrl
     * @param path
     */
    public void setSaveM3u8Path(String srcUrl, String path) {
        downloader.setSaveM3u8Path(srcUrl, path);
    }

    /**
     * 设置保存路径
     * @param srcUrl
     * @param path
     */
    public void setSaveMp4Path(String srcUrl, String path) {
        downloader.setSaveMp4Path(srcUrl, path);
    }

    public int startDownloadMedia(String srcUrl,int playerIndex) {
        // Reset before the start so progress from an earlier download cannot hold the new one's
        // reported value up.
        lastProgress = 0;
        VcPlayerLog.d(TAG, "sourceUrl = " + srcUrl + " , m3u8Index = " + playerIndex);
        // The result of the Downloader's start call is returned unchanged.
        return downloader.startDownloadMedia(srcUrl,playerIndex);
    }

    /**
     * 停止所以没有完成的下载
     */
    public void stopDownloadMedia() {
        downloader.stopDownloadMedia();
    }

    // handle callback info
    private void handleDownloadError(int errorCode, String customData) {
        // A payload that fails to parse leaves jsonObject null, and the error is still reported,
        // with an empty url and message.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(customData);
        } catch (JSONException e) {
            VcPlayerLog.d(TAG, "handleDownloadError exception = " + e.getMessage());
        }

        String url = "", errorMsg = "";

        // Each key is read separately, so a payload missing "msg" still yields its "url"; the
        // error listener is called in every case, with the code taken from arg2.
        if (jsonObject != null) {
            try {
                url = jsonObject.getString("url");
            } catch (JSONException e) {
                VcPlayerLog.d(TAG, "handleDownloadError exception url = " + e.getMessage());
            }

            try {
                errorMsg = jsonObject.getString("msg");
            } catch (JSONException e) {
                VcPlayerLog.d(TAG, "handleDownloadError exception errorMsg= " + e.getMessage());
            }
        }
        // call back
        innerDownloadErrorListener.onDownloadError(url, errorCode, errorMsg);
    }

    private void handleDownloadInfo(int errorType, String customData) {
        // The code picks the event: 12 is completion, 13 is start and 14 is stop, and each passes
        // the raw payload as the URL string.
        if (errorType == 12) {
            innerDownloadCompletionListener.onDownloadCompletion(customData);
        } else if (errorType == 13) {
            innerDownloadStartListener.onDownloadStart(customData);
        } else if (errorType == 14) {
            innerDownloadStopListener.onDownloadStop(customData);
        } else if (errorType == 16) {
            // Code 16 carries JSON with "url" and "index"; if either key is missing or
            // unparseable, the update is logged and not delivered.
            try {
                JSONObject jsonObject = new JSONObject(customData);
                String url = jsonObject.getString("url");
                int m3u8Index = jsonObject.getInt("index");
                innerOnDownloadM3u8IndexUpdateListener.onDownloadM3u8IndexUpdate(url, m3u8Index);
            } catch (JSONException e) {
                VcPlayerLog.e(TAG, "e : " + e.getMessage());
            }
        } else {
            VcPlayerLog.w(TAG, "没有处理的Info消息：: errorType = " + errorType);
        }
    }


    private void handleDownloadProgress(int errorCode, String customData) {
        // Starts at the last value, so a payload with no usable "progress" reports the same number
        // again rather than zero.
        int progress = lastProgress;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(customData);
        } catch (JSONException e) {
            VcPlayerLog.d(TAG, "handleDownloadProgress exception = " + e.getMessage());
        }

        String url = "";

        if (jsonObject != null) {
            try {
                url = jsonObject.getString("url");
            } catch (JSONException e) {
                VcPlayerLog.d(TAG, "handleDownloadProgress exception url = " + e.getMessage());
            }
            try {
                progress = jsonObject.getInt("progress");
            } catch (JSONException e) {
                VcPlayerLog.d(TAG, "handleDownloadProgress exception progress= " + e.getMessage());
            }
        }
        // Progress never goes down: with lastProgress 40, an incoming 30 reports 40, and an
        // incoming 55 stores and reports 55.
        if (progress > lastProgress) {
            lastProgress = progress;
        }
        // call back
        innerDownloadProgressListener.onDownloadProgress(url, lastProgress);
    }

    //inner Listeners
    private OnDownloadStartListener innerDownloadStartListener = new OnDownloadStartListener() {
        // Each inner listener logs the event and forwards it only if the matching outer listener
        // is non-null, so events with no client listener are logged and then dropped.
        @Override
        public void onDownloadStart(String srcUrl) {
            VcPlayerLog.d(TAG, "innerDownloadStartListener , url = " + srcUrl);
            if (outerDownloadStartListener != null) {
                outerDownloadStartListener.onDownloadStart(srcUrl);
            }
        }
    };
    /**
     * Set through setOnDownloadStartListener; null until then.
     */
    private OnDownloadStartListener outerDownloadStartListener = null;

    private OnDownloadProgressListener innerDownloadProgressListener = new OnDownloadProgressListener() {
        @Override
        public void onDownloadProgress(String srcUrl, int progress) {
            VcPlayerLog.d(TAG, "innerDownloadProgressListener , url = " + srcUrl + " , progress = " + progress + "kb/s");
            if (outerDownloadProgressListener != null) {
                outerDownloadProgressListener.onDownloadProgress(srcUrl, progress);
            }
        }
    };
    private OnDownloadProgressListener outerDownloadProgressListener = null;

    private OnDownloadErrorListener innerDownloadErrorListener = new OnDownloadErrorListener() {
        @Override
        public void onDownloadError(String srcUrl, int errorCode, String errorMsg) {
            VcPlayerLog.d(TAG, "innerDownloadErrorListener , url = " + srcUrl + ", code = " + errorCode + ", msg = " + errorMsg);
            if (outerDownloadErrorListener != null) {
                outerDownloadErrorListener.onDownloadError(srcUrl, errorCode, errorMsg);
            }
        }
    };
    private OnDownloadErrorListener outerDownloadErrorListener = null;

    private OnDownloadStopListener innerDownloadStopListener = new OnDownloadStopListener() {
        @Override
        public void onDownloadStop(String srcUrl) {
            VcPlayerLog.d(TAG, "innerDownloadStopListener , url = " + srcUrl);
            if (outerDownloadStopListener != null) {
                outerDownloadStopListener.onDownloadStop(srcUrl);
            }
        }
    };
    private OnDownloadStopListener outerDownloadStopListener = null;

    private OnDownloadCompletionListener innerDownloadCompletionListener = new OnDownloadCompletionListener() {
        @Override
        public void onDownloadCompletion(String srcUrl) {
            VcPlayerLog.d(TAG, "innerDownloadCompletionListener , url = " + srcUrl);
            if (outerDownloadCompletionListener != null) {
                outerDownloadCompletionListener.onDownloadCompletion(srcUrl);
            }
        }
    };
    private OnDownloadCompletionListener outerDownloadCompletionListener = null;

    private OnDownloadM3u8IndexUpdateListener innerOnDownloadM3u8IndexUpdateListener = new OnDownloadM3u8IndexUpdateListener() {
        @Override
        public void onDownloadM3u8IndexUpdate(String srcUrl, int index) {
            VcPlayerLog.d(TAG, "innerOnDownloadM3u8IndexUpdateListener , url = " + srcUrl + "  , index = " + index);
            if (outerOnDownloadM3u8IndexUpdateListener != null) {
                outerOnDownloadM3u8IndexUpdateListener.onDownloadM3u8IndexUpdate(srcUrl, index);
            }
        }
    };

    private OnDownloadM3u8IndexUpdateListener outerOnDownloadM3u8IndexUpdateListener;


    //---------------------------------------------------------------------------------------------
    public interface OnDownloadStartListener {
        void onDownloadStart(String srcUrl);
    }

    public interface OnDownloadProgressListener {
        /**
         * progress is the highest value seen since the download started, not the raw value from
         * the latest event.
         */
        void onDownloadProgress(String srcUrl, int progress);
    }

    public interface OnDownloadErrorListener {
        void onDownloadError(String srcUrl, int errorCode, String errorMsg);
    }

    public interface OnDownloadStopListener {
        void onDownloadStop(String srcUrl);
    }

    public interface OnDownloadCompletionListener {
        void onDownloadCompletion(String srcUrl);
    }


    public interface OnDownloadM3u8IndexUpdateListener {
        /**
         * index is the "index" field of the payload for info code 16.
         */
        void onDownloadM3u8IndexUpdate(String srcUrl, int index);
    }
}
