/*
 * Records 16 kHz mono 16-bit PCM from the microphone on a worker thread and hands each raw read,
 * with no encoding, to a RecorderCallback together with a 0 to 100 peak volume. start() builds the
 * AudioRecord through initializeRecord, starts it, sets status to WORKING and launches a thread
 * that runs run(). stop() only sets status to STOPPING, and the loop exits after its current read,
 * releases the recorder and calls onStop and onPost. The volatile status field is the only signal
 * between the caller's thread and the worker, while initializeRecord and unInitializeRecord lock
 * the instance around mAudioRecorder.
 */
package com.alibaba.idst.nls.internal.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * 默认录音类，用作底层音频采集
 * 不做任何编码或者压缩操作
 *
 */
public class DefaultRecorder implements Runnable {
    private final static String TAG = "AliSpeechSDK";
    private RecorderCallback callback;
    private AudioRecord mAudioRecorder;
    private Thread thread;
    private int bufferSize;
    /**
     * Written by start() and stop() on the caller's thread and read by the loop in run() on the
     * worker thread, so it must stay volatile.
     */
    private volatile int status;
    /**
     * Used both as the read buffer length in bytes and as the notification period in frames; 640
     * bytes are 320 samples, which is 20 ms at 16000 Hz.
     */
    int SAMPLES_PER_FRAME = 640;
    final static int SAMPLE_RATE_16K = 16000;
    final static int STATUS_FAILED = -1;
    final static int STATUS_READY = 0;
    final static int STATUS_STARTING = 1;
    final static int STATUS_WORKING = 6;
    final static int STATUS_STOPPING = 7;

    public DefaultRecorder(RecorderCallback callback) {
        this.callback = callback;
        this.status = STATUS_READY;
    }

    /**
     * 计算音量
     */

    private int calculateVolume(byte[] buffer,int size){
        // Holds the peak absolute sample value, not a sum.
        int sum = 0;
        for (int i = 0; i < size; i+=2) {
            // Joins two bytes little-endian, with the low byte at i, into an unsigned value from 0
            // to 65535.
            int single=(buffer[i] & 0x00FF) |(buffer[i+1] & 0x00FF) << 8;
            if(single>=32768)//负值样本，取其对称值
            {
                // Folds negative samples onto positive ones: 65535 (-1) becomes 0 and 32768
                // (-32768) becomes 32767.
                single=65535-single;
            }
            if(single>sum)
            {
                sum=single;
            }
        }
        //计算音量在0到100 之间
        int ratio=7;
        // Scales the peak to 0..100: 32767 >> 7 is 255, and 255 / 2.55 gives 100; a peak of 12800
        // gives 100 / 2.55, so 39.
        sum=(int)((sum>>ratio)/2.55);
        return sum;
    }

    /**
     * 内部方法，用于初始化AudioRecord
     *
     * @return - true if successful false if something went wrong
     */
    private boolean initializeRecord() {
        synchronized (DefaultRecorder.this) {
            try {
                if (callback == null) {
                    JoyPrint.e(TAG, "Error VoiceRecorderCallback = null");
                    return false;
                }
                // bufferSize starts at 0 and is raised to the platform minimum for this format
                // whenever it is smaller.
                final int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE_16K,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

                if (bufferSize < minBufferSize) {
                    bufferSize = minBufferSize;
                    JoyPrint.d(TAG, "Increasing buffer size to " + Integer.toString(bufferSize));
                }

                // Releases any earlier recorder before a new one replaces it.
                if (mAudioRecorder != null) {
                    unInitializeRecord();
                }

                mAudioRecorder = new AudioRecord(
                        MediaRecorder.AudioSource.MIC, SAMPLE_RATE_16K,
                        AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT,
                        bufferSize);

                // Reports error 3, then throws into the catch below, which logs and returns false.
                if (mAudioRecorder.getState() != AudioRecord.STATE_INITIALIZED) {
                    mAudioRecorder = null;
                    callback.onFailed(3);
                    throw new Exception("AudioRecord initialization failed");
                }
                mAudioRecorder.setPositionNotificationPeriod(SAMPLES_PER_FRAME);
                JoyPrint.i(TAG, "initialize  Record");
                return true;
            } catch (final Throwable e) {
                if (e.getMessage() != null) {
                    JoyPrint.e(TAG, getClass().getName() + e.getMessage());
                } else {
                    JoyPrint.e(TAG, getClass().getName() + "Unknown error occured while initializing recording");
                }
                JoyPrint.e("websocket", "recording error");
                return false;
            }
        }
    }

    /**
     * 反初始化mAudioRecorder
     */

    private void unInitializeRecord() {
        JoyPrint.i(TAG, "unInitializeRecord");
        synchronized (DefaultRecorder.this) {
            if (mAudioRecorder != null) {
                try {
                    mAudioRecorder.stop();
                    mAudioRecorder.release();
                } catch (Exception e) {
                    e.printStackTrace();
                    JoyPrint.e(TAG, "mAudioRecorder release error!");
                }
                mAudioRecorder = null;
            }
        }

    }

    /**
     * run方法是录音类的入口
     */

    @Override
    public void run() {
        int result;
        try {
            // Runs on the worker thread, before the first read.
            callback.onPre();

            byte[] buffer = new byte[SAMPLES_PER_FRAME];
            while (this.status == STATUS_WORKING) {
                result = mAudioRecorder.read(buffer, 0, buffer.length);
                // The second status check drops a frame that was read after stop() was called.
                if (result > 0 && this.status == STATUS_WORKING) {
                    try {
                        // If a callback throws, the loop ends, but the recorder is still stopped
                        // and onStop and onPost still run.
                        callback.onVoiceData(buffer,result);
                        // Volume is taken from the same array that onVoiceData received, and the
                        // next read overwrites that array.
                        int volume = calculateVolume(buffer, result);
                        callback.onVoiceVolume(volume);
                    } catch (Exception e) {
                        e.toString();
                        break;
                    }
                }
            }
            // On a normal exit the recorder is released first, then onStop runs, then status
            // returns to READY before onPost, so start() may be called again.
            unInitializeRecord();
            callback.onStop();
            this.status = STATUS_READY;
            callback.onPost();
        } catch (Exception e) {
            e.printStackTrace();
            // On an exception the recorder is released, status is reset and onFailed gets 0, with
            // no onStop or onPost.
            unInitializeRecord();
            this.status = STATUS_READY;
            callback.onFailed(0);
        }

    }

    /**
     * 调用外部接口，开始录音
     * @return 录音状态
     */
    public boolean start(){
            // Stops the previous worker and waits for it, so its recorder is released before a new
            // one is built.
            Thread old = thread;
            // Skips the join when start() is called from the worker itself, for example from a
            // callback, because a thread joining itself would block forever.
            if (old != null && old != Thread.currentThread()) {
                stop();
                try {
                    old.join();
                } catch (InterruptedException e) {
                    // Keeps the interrupt flag set and gives up without starting.
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
            if(initializeRecord()){
                if(mAudioRecorder==null || mAudioRecorder.getState()==AudioRecord.STATE_UNINITIALIZED){

                    JoyPrint.i(TAG,"mAudioRecorder state is : "+String.valueOf(mAudioRecorder.getState()));
                    try{
                        mAudioRecorder.stop();
                        mAudioRecorder.startRecording();
                    }catch (Exception e){
                        e.printStackTrace();
                        callback.onFailed(0);
                        mAudioRecorder=null;
                        return false;
                    }
                }
                // status becomes WORKING before the thread starts, so the loop's first check
                // passes.
                this.status=STATUS_STARTING;
                this.mAudioRecorder.startRecording();
                this.status=STATUS_WORKING;
                // 唤起Recorder工作线程
                thread = new Thread(this);
                thread.start();
                return true;
            }
            else{
                return false;
            }

    }
    /**
     * 停止录音
     */
    public void stop() {
        // Does nothing unless recording is under way, and returns without waiting for the worker
        // to finish.
        if(status!=STATUS_WORKING)return;
        //录音线程在当前一帧处理完后退出
        status=STATUS_STOPPING;

    }
}
