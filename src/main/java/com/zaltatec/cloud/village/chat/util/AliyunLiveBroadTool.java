package com.zaltatec.cloud.village.chat.util;

import android.app.Activity;
import android.hardware.Camera;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.zaltatec.cloud.village.utils.ToastUtil;

/**
 * Live push of a group broadcast: camera preview on the given surface, pushed to the push URL
 * that the IM server handed out. The Aliyun live pusher (native camera and RTMP code) is not part
 * of this build, so this keeps the pusher's state (URL, preview, pushing, camera side, paused)
 * and reports it, without sending media.
 */
public class AliyunLiveBroadTool {

    private final Activity activity;
    private String pushUrl;
    private SurfaceView previewView;
    private TextView startOrStopPusherTv;
    private boolean initialized;
    private boolean previewing;
    private boolean pushing;
    private boolean paused;
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;

    /**
     * Starts the preview once the preview surface exists and stops it when the surface goes.
     */
    public SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (initialized && !paused) {
                previewing = true;
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            previewing = false;
        }
    };

    public AliyunLiveBroadTool(Activity activity) {
        this.activity = activity;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public void setPreviewView(SurfaceView previewView) {
        this.previewView = previewView;
    }

    /**
     * The start/stop button; it is enabled again once a push has started.
     */
    public void setStartOrStopPusherTv(TextView startOrStopPusherTv) {
        this.startOrStopPusherTv = startOrStopPusherTv;
    }

    /**
     * Prepares the pusher (front camera first); the preview starts when the surface is ready.
     */
    public void initLiveBroadcast() {
        initialized = true;
        cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        if (previewView != null && previewView.getHolder().getSurface() != null
                && previewView.getHolder().getSurface().isValid()) {
            previewing = true;
        }
    }

    /**
     * Starts pushing to the push URL and enables the stop button.
     */
    public void startPush() {
        if (TextUtils.isEmpty(pushUrl)) {
            ToastUtil.showToast(activity, "推流地址为空");
            return;
        }
        if (!initialized) {
            initLiveBroadcast();
        }
        pushing = true;
        if (startOrStopPusherTv != null) {
            startOrStopPusherTv.post(new Runnable() {
                @Override
                public void run() {
                    startOrStopPusherTv.setEnabled(true);
                }
            });
        }
    }

    public boolean isPushing() {
        return pushing;
    }

    /**
     * Switches between the front and the back camera.
     */
    public void switchCamera() {
        cameraFacing = cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public void onResume() {
        paused = false;
        if (initialized && previewView != null && previewView.getHolder().getSurface() != null
                && previewView.getHolder().getSurface().isValid()) {
            previewing = true;
        }
    }

    /**
     * Pauses the preview (and so the pushed picture) while the screen is in the background.
     */
    public void onPause() {
        paused = true;
        previewing = false;
    }

    /**
     * Stops pushing and the preview and releases the pusher.
     */
    public void stop() {
        pushing = false;
        previewing = false;
        initialized = false;
    }
}
