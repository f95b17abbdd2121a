package com.zaltatec.cloud.village.chat.util;

import android.app.Activity;

/**
 * Takes a photo once the camera permission is held.
 */
public class ImagePermissionUtil {

    /**
     * With the camera permission, starts the camera (result under requestCode) and returns the
     * path the photo goes to. Without it, asks for it (request code 222, after which
     * CommonTopActivity starts the camera) and returns null.
     */
    public static String takePhotoCheckSelfPermission(Activity activity, int requestCode) {
        if (PermissionUtil.checkCameraPermission(activity)) {
            return ImageUtil.takePhoto(activity, requestCode);
        }
        return null;
    }
}
