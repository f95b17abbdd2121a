// Stand-in for the Aliyun player SDK's logger VcPlayerLog: writes to android.util.Log (d/w only while enabled) and keeps
// the lines of the current play record; close(context, true) saves that record and hands it to LogOssUploader.
package com.alivc.player;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class VcPlayerLog {
    private static volatile boolean sEnabled = false;
    private static final StringBuilder sRecord = new StringBuilder();
    private static String sRecordId = null;

    public static void enableLog() {
        sEnabled = true;
    }

    public static void disableLog() {
        sEnabled = false;
    }

    public static void d(String tag, String msg) {
        if (sEnabled) {
            Log.d(tag, msg);
        }
        record("D", tag, msg);
    }

    public static void w(String tag, String msg) {
        if (sEnabled) {
            Log.w(tag, msg);
        }
        record("W", tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, "" + msg);
        record("E", tag, msg);
    }

    /** Starts a new play record named after the request id; the previous one is dropped. */
    public static void startRecord(Context context, String requestId) {
        synchronized (sRecord) {
            sRecord.setLength(0);
            sRecordId = requestId;
        }
    }

    /** Ends the current record; with upload set, it is written to the cache folder and uploaded. */
    public static void close(Context context, boolean upload) {
        String content;
        String id;
        synchronized (sRecord) {
            content = sRecord.toString();
            id = sRecordId;
            sRecord.setLength(0);
            sRecordId = null;
        }
        if (!upload || id == null || context == null) {
            return;
        }
        File file = new File(context.getCacheDir(), "alivc_" + id + ".log");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(content);
        } catch (IOException e) {
            Log.e("VcPlayerLog", "cannot write " + file + ": " + e.getMessage());
            return;
        }
        LogOssUploader.uploadLogFile(context, file.getAbsolutePath());
    }

    private static void record(String level, String tag, String msg) {
        synchronized (sRecord) {
            if (sRecordId != null) {
                sRecord.append(level).append('/').append(tag).append(": ").append(msg).append('\n');
            }
        }
    }
}
