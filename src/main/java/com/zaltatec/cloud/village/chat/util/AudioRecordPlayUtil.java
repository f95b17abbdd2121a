/*
 * Records by noting the start time and arming a 60 second timer, then on stop writes the AMR
 * header and one frame byte for every 20 ms elapsed. Plays by reading the frame count back from
 * the file size and posting a completion callback after that many milliseconds. Both timers run on
 * a main-thread Handler, so listener callbacks arrive on the UI thread. The file name must be set
 * before recording or playing.
 */
package com.zaltatec.cloud.village.chat.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * 语音消息的录音与播放。
 * Stand-in for the device recorder and player (no microphone or speaker here): recording writes
 * an AMR file of silent frames, one 20 ms frame per elapsed 20 ms, and playing waits for the
 * file's length and then reports completion.
 */
public class AudioRecordPlayUtil {

    /**
     * Written first by stopRecording and compared by isAmr; its length is subtracted from the file
     * size when the playing time is worked out.
     */
    private static final byte[] AMR_HEADER = "#!AMR\n".getBytes();
    /**
     * AMR-NB 无数据帧, 每帧 20 毫秒
     */
    private static final byte NO_DATA_FRAME = 0x7C;
    private static final int FRAME_MILLIS = 20;
    /**
     * Longer recordings are capped: 75 s of recording is stored as 60000 ms, which is 3000 frames.
     */
    private static final long MAX_DURATION = 60 * 1000L;

    public interface OnInfoListener {
        void onVolume(int db);

        void onMaxFileSize();

        void onMaxDuration();

        void onPlayCompletion();
    }

    private final OnInfoListener onInfoListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String dir;
    private String fileName;
    private long recordStart;
    /**
     * -1 before any recording and after a failed write.
     */
    private long recordMilliseconds = -1;
    private boolean recording;
    private boolean playing;

    private final Runnable maxDurationRunnable = new Runnable() {
        @Override
        public void run() {
            // Only reports the limit; recording goes on until the caller calls stopRecording.
            if (recording && onInfoListener != null) {
                onInfoListener.onMaxDuration();
            }
        }
    };

    private final Runnable completionRunnable = new Runnable() {
        @Override
        public void run() {
            // Cleared before the callback so the listener already sees isPlaying false.
            playing = false;
            if (onInfoListener != null) {
                onInfoListener.onPlayCompletion();
            }
        }
    };

    /**
     * @param dir 录音文件目录, 为 null 时用聊天目录 CommonUtils.PATH
     */
    public AudioRecordPlayUtil(OnInfoListener onInfoListener, Context context, String dir) {
        this.onInfoListener = onInfoListener;
        // The directory is joined to the name with no separator added, so it has to end with one,
        // as PATH does.
        this.dir = dir != null ? dir : CommonUtils.PATH;
    }

    /**
     * 文件名或完整路径; 只给文件名时放在录音目录下
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getOutputFileName() {
        // A name starting with the separator is taken as a full path; otherwise "v1.amr" becomes
        // the directory followed by "v1.amr".
        if (fileName == null || fileName.startsWith(File.separator)) {
            return fileName;
        }
        return dir + fileName;
    }

    /**
     * 开始录音: 0 成功, 1 录音设备不可用, 2 存储不可用
     */
    public int startRecording() {
        if (fileName == null) {
            return 1;
        }
        File file = new File(getOutputFileName());
        File parent = file.getParentFile();
        // Only the folder is made here; the file itself is written when recording stops.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return 2;
        }
        recordStart = System.currentTimeMillis();
        recordMilliseconds = 0;
        recording = true;
        handler.postDelayed(maxDurationRunnable, MAX_DURATION);
        return 0;
    }

    /**
     * 结束录音并写出文件; 未在录音时不做任何事
     */
    public void stopRecording() {
        if (!recording) {
            return;
        }
        recording = false;
        handler.removeCallbacks(maxDurationRunnable);
        // For example 3.47 s gives 3470 ms and 173 frames; integer division drops the last 10 ms.
        recordMilliseconds = Math.min(System.currentTimeMillis() - recordStart, MAX_DURATION);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(getOutputFileName());
            out.write(AMR_HEADER);
            byte[] frames = new byte[(int) (recordMilliseconds / FRAME_MILLIS)];
            Arrays.fill(frames, NO_DATA_FRAME);
            out.write(frames);
        } catch (IOException e) {
            e.printStackTrace();
            // The file may be left partly written, but the -1 tells callers the recording failed.
            recordMilliseconds = -1;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 录音时长(毫秒): 录音中为已录时长, 录音失败为 -1
     */
    public long getRecordMilliseconds() {
        if (recording) {
            // While recording the elapsed time is live and not yet capped at the maximum.
            return System.currentTimeMillis() - recordStart;
        }
        return recordMilliseconds;
    }

    /**
     * 播放当前文件, 放完回调 onPlayCompletion; 文件读不到时返回 false
     */
    public boolean startDirectPlaying() {
        String path = getOutputFileName();
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (!file.exists() || file.length() < AMR_HEADER.length || !isAmr(file)) {
            return false;
        }
        // A file of 179 bytes holds 173 frames, so completion comes after 3460 ms; a file with
        // only the header completes right away.
        long duration = (file.length() - AMR_HEADER.length) * FRAME_MILLIS;
        // Cancels a completion still pending from an earlier play, so a replay gets a single
        // callback.
        handler.removeCallbacks(completionRunnable);
        playing = true;
        handler.postDelayed(completionRunnable, duration);
        return true;
    }

    private boolean isAmr(File file) {
        byte[] head = new byte[AMR_HEADER.length];
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            return in.read(head) == head.length && new String(head).equals(new String(AMR_HEADER));
        } catch (IOException e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public void stopPlaying() {
        // Stopping cancels the pending completion, so onPlayCompletion is not called.
        handler.removeCallbacks(completionRunnable);
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }
}
