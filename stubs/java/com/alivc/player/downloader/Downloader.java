// Stand-in for the Aliyun player SDK's native Downloader: fetches the source URL over HTTP (HttpURLConnection) into the
// save path on a worker thread, resuming a partial file with a Range request, and reports through IDownloadHandler with
// the native codes AlivcMediaDownloader handles: status 19 with 24 = progress {"url","progress"}, 26/12 = completed,
// 26/14 = stopped, 25/<DownloadError code> = error {"url","msg"}. The device decrypts nothing, so the key is only kept.
package com.alivc.player.downloader;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader {
    private static final String TAG = "Downloader";
    private static final int STATUS = 19;
    private static final int PROGRESS = 24;
    private static final int ERROR = 25;
    private static final int INFO = 26;
    private static final int INFO_COMPLETED = 12;
    private static final int INFO_STOPPED = 14;
    private static final int ERROR_SOURCE_OPEN_FAIL = 102;
    private static final int ERROR_DEST_OPEN_FAIL = 103;
    private static final int ERROR_DOWNLOAD = 107;

    private static volatile boolean sLogEnabled = false;

    private final IDownloadHandler mHandler;
    private String mSavePath;
    private String mKey;
    private String mLastUrl;
    private Thread mWorker;
    private volatile boolean mWantStop;
    private volatile boolean mClearWhenStopped;

    public Downloader(IDownloadHandler handler) {
        mHandler = handler;
    }

    public static void enableLog() {
        sLogEnabled = true;
    }

    public static void disableLog() {
        sLogEnabled = false;
    }

    /** @param savePath the file the source is saved to; @param format the source format (mp4, m3u8, ...) */
    public synchronized void setSaveMp4Path(String savePath, String format) {
        mSavePath = savePath;
    }

    /** The m3u8 index is saved to the same file as any other source (setSaveMp4Path), so only the name is logged. */
    public void setSaveM3u8Path(String fileName, String dir) {
        log("m3u8 " + fileName + " in " + dir);
    }

    public synchronized void setDownloadSourceKey(String key, int circleCount, int encryptionType) {
        mKey = key;
    }

    public synchronized int startDownloadMedia(final String url, int index) {
        if (mWorker != null && mWorker.isAlive()) {
            return -1;
        }
        mLastUrl = url;
        mWantStop = false;
        mClearWhenStopped = false;
        final String savePath = mSavePath;
        mWorker = new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, savePath);
            }
        }, "alivc_downloader");
        mWorker.start();
        return 0;
    }

    public synchronized void stopDownloadMedia() {
        mWantStop = true;
        if (mWorker == null || !mWorker.isAlive()) {
            mHandler.onStatus(STATUS, INFO, INFO_STOPPED, mLastUrl);
        }
    }

    public void pauseDownloadMedia() {
        stopDownloadMedia();
    }

    public synchronized void resumeDownloadMedia() {
        if (mLastUrl != null) {
            startDownloadMedia(mLastUrl, 0);
        }
    }

    /** Deletes the saved file, once the running download (if any) has stopped. */
    public synchronized void clearDownloadMedias() {
        mWantStop = true;
        if (mWorker != null && mWorker.isAlive()) {
            mClearWhenStopped = true;
        } else {
            deleteSaved(mSavePath);
        }
    }

    private void download(String url, String savePath) {
        if (savePath == null) {
            error(url, ERROR_DEST_OPEN_FAIL, "no save path");
            return;
        }
        File file = new File(savePath);
        HttpURLConnection conn = null;
        try {
            long have = file.isFile() ? file.length() : 0;
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (have > 0) {
                conn.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int code = conn.getResponseCode();
            if (code == 416 && have > 0) {
                finished(url, have, have);
                return;
            }
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                error(url, ERROR_SOURCE_OPEN_FAIL, "HTTP " + code);
                return;
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            long done = append ? have : 0;
            long length = conn.getContentLength();
            long total = length >= 0 ? done + length : -1;
            File parent = file.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                error(url, ERROR_DEST_OPEN_FAIL, "cannot create " + parent);
                return;
            }
            int lastProgress = -1;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buf = new byte[16 * 1024];
                int n;
                while ((n = in.read(buf)) > 0) {
                    if (mWantStop) {
                        stopped(url, savePath);
                        return;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != lastProgress && progress < 100) {
                        lastProgress = progress;
                        progress(url, progress);
                    }
                }
            }
            if (mWantStop) {
                stopped(url, savePath);
                return;
            }
            finished(url, done, total);
        } catch (IOException e) {
            if (mWantStop) {
                stopped(url, savePath);
            } else {
                error(url, ERROR_DOWNLOAD, e.getMessage());
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void finished(String url, long done, long total) {
        log("saved " + done + " of " + total + " bytes from " + url);
        progress(url, 100);
        mHandler.onStatus(STATUS, INFO, INFO_COMPLETED, url);
    }

    private void stopped(String url, String savePath) {
        if (mClearWhenStopped) {
            deleteSaved(savePath);
        }
        mHandler.onStatus(STATUS, INFO, INFO_STOPPED, url);
    }

    private void progress(String url, int progress) {
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
            json.put("progress", progress);
        } catch (JSONException ignored) {
            // both values are plain, put does not fail
        }
        mHandler.onStatus(STATUS, PROGRESS, 0, json.toString());
    }

    private void error(String url, int code, String msg) {
        log("error " + code + " " + msg + " for " + url);
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
            json.put("msg", msg);
        } catch (JSONException ignored) {
            // both values are plain, put does not fail
        }
        mHandler.onStatus(STATUS, ERROR, code, json.toString());
    }

    private static void deleteSaved(String savePath) {
        if (savePath != null) {
            new File(savePath).delete();
        }
    }

    private static void log(String msg) {
        if (sLogEnabled) {
            Log.d(TAG, msg);
        }
    }
}
