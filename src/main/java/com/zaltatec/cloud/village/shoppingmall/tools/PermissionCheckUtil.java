/*
 * Checks the camera and external-storage permissions for an Activity and asks for them when any is
 * missing. Below Android 6.0 it returns true without checking.
 */
package com.zaltatec.cloud.village.shoppingmall.tools;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionCheckUtil {

    public static boolean checkCameraAndExternalStoragePermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED
                    || activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
                    || activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                // One denial is enough to request all three together with request code 0 and
                // return false; the user's answer arrives later through the Activity's
                // onRequestPermissionsResult.
                activity.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                return false;
            }
        }
        return true;
    }
}
