/*
 * Checks Android runtime permissions and, when any are denied, asks the system for them, returning
 * whether everything was already granted. Each per-permission helper funnels into checkPermission
 * with either the shared default request code or the caller's own, so the answer later arrives in
 * the activity's permission callback under that code. A static map, keyed by permission text plus
 * a flag, tracks the confirmation dialogs whose confirm button calls
 * PermissionSettingJump.gotoPermission. Repeated calls therefore reuse or re-show one dialog per
 * key, and that confirm button dismisses and forgets every tracked dialog.
 */
package com.zaltatec.cloud.village.chat.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.zaltatec.cloud.village.base.ConfirmDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PermissionUtil {


    /**
     * Used by every one-argument helper and always by checkPermissions, so results from all of
     * them share this code in the activity's result callback.
     */
    public static final int REQUEST_PERMISSIONS_REQUEST_CODE = 222;

    /**
     * 扫描二维码
     */
    public static final int SCAN_CODE_REQUEST_PERMISSIONS_REQUEST_CODE = 223;

    /**
     * Key is permission + "_" + flag, for example "camera_1"; being static, entries outlive the
     * activity that showed them until a dialog button removes them.
     */
    static HashMap<String, ConfirmDialogFragment> permissionsMap = new HashMap<>();

    public static boolean checkAccessCoarseLocationPermission(Activity activity) {
        return checkAccessCoarseLocationPermission(activity, REQUEST_PERMISSIONS_REQUEST_CODE);
    }

    public static boolean checkAccessCoarseLocationPermission(Activity activity, int requestCode) {
        return checkPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION, requestCode);
    }

    public static boolean checkAudioPermission(Activity activity) {
        return checkAudioPermission(activity, REQUEST_PERMISSIONS_REQUEST_CODE);
    }

    public static boolean checkAudioPermission(Activity activity, int requestCode) {
        return checkPermission(activity, Manifest.permission.RECORD_AUDIO, requestCode);
    }

    public static boolean checkCameraPermission(Activity activity) {
        return checkCameraPermission(activity, REQUEST_PERMISSIONS_REQUEST_CODE);
    }

    public static boolean checkCameraPermission(Activity activity, int requestCode) {
        return checkPermission(activity, Manifest.permission.CAMERA, requestCode);
    }

    public static boolean checkLocationPermission(Activity activity) {
        return checkLocationPermission(activity, REQUEST_PERMISSIONS_REQUEST_CODE);
    }

    public static boolean checkLocationPermission(Activity activity, int requestCode) {
        return checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION, requestCode);
    }

    /**
     * Returns true only when the permission is already held, or at once on API levels below 23.
     * False means a request was just started, and the real answer comes later in
     * onRequestPermissionsResult with requestCode.
     */
    public static boolean checkPermission(Activity activity, String permission, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        boolean isAllGranted = true;

        List<String> permissionList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_DENIED) {
            // The returned value is ignored, so this call does not change what gets requested.
            ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            permissionList.add(permission);
        }

        // Only one permission is checked, so this list holds at most one entry.
        if (permissionList.size() > 0) {
            String[] pp = new String[permissionList.size()];
            isAllGranted = false;
            // 申请权限。设置权限请求码。
            for (int i=0; i< permissionList.size(); i++) {
                pp[i] = permissionList.get(i);
            }
            ActivityCompat.requestPermissions(activity, pp, requestCode);
        }
        return isAllGranted;
    }

    /**
     * 判断一组权限值，
     */
    public static boolean checkPermissions(Activity activity, String[] permissions) {
        // Null or empty input returns false without requesting anything; there is also no
        // API-level check here, unlike checkPermission.
        if (permissions==null || permissions.length == 0) {
            return false;
        }
        List<String> permissionList = new ArrayList<>();
        for (int i=0;i<permissions.length;i++) {
            // Only denied permissions are collected: given CAMERA and RECORD_AUDIO with CAMERA
            // already granted, only RECORD_AUDIO is requested.
            if (ContextCompat.checkSelfPermission(activity, permissions[i]) == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
                permissionList.add(permissions[i]);
            }
        }
        if (permissionList.size() > 0) {
            String[] pp = new String[permissionList.size()];
            // 申请权限。设置权限请求码。
            for (int i=0; i< permissionList.size(); i++) {
                pp[i] = permissionList.get(i);
            }
            // The request code here is always the default one, whatever the caller needs.
            ActivityCompat.requestPermissions(activity, pp, REQUEST_PERMISSIONS_REQUEST_CODE);
            return false;
        }
        return true;
    }

    public static boolean checkPhonePermission(Activity activity) {
        return checkPhonePermission(activity, REQUEST_PERMISSIONS_REQUEST_CODE);
    }

    public static boolean checkPhonePermission(Activity activity, int requestCode) {
        return checkPermission(activity, Manifest.permission.CALL_PHONE, requestCode);
    }

    public static boolean checkReadSMSPermission(Activity activity) {
        return checkReadSMSPermission(activity, REQUEST_PERMISSIONS_REQUEST_CODE);
    }

    public static boolean checkReadSMSPermission(Activity activity, int requestCode) {
        return checkPermission(activity, Manifest.permission.READ_SMS, requestCode);
    }

    public static boolean checkRequestInstallPackagesPermission(Activity activity) {
        return checkRequestInstallPackagesPermission(activity, REQUEST_PERMISSIONS_REQUEST_CODE);
    }

    public static boolean checkRequestInstallPackagesPermission(Activity activity, int requestCode) {
        return checkPermission(activity, Manifest.permission.REQUEST_INSTALL_PACKAGES, requestCode);
    }

    public static boolean checkStoragePermission(Activity activity) {
        return checkStoragePermission(activity, REQUEST_PERMISSIONS_REQUEST_CODE);
    }

    public static boolean checkStoragePermission(Activity activity, int requestCode) {
        return checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE, requestCode);
    }

    public static boolean checkWriteStoragePermission(Activity activity) {
        return checkWriteStoragePermission(activity, REQUEST_PERMISSIONS_REQUEST_CODE);
    }

    public static boolean checkWriteStoragePermission(Activity activity, int requestCode) {
        return checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode);
    }

    /**
     * 关闭一般权限dialog
     */
    private static void dismissDialog() {
        // Dismisses every tracked dialog, then empties the map, so the next jump-dialog call for
        // any key builds a fresh dialog.
        Iterator<String> iterator = permissionsMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            DialogFragment dialog = permissionsMap.get(key);
            if(dialog != null)
                dialog.dismiss();
        }
        permissionsMap.clear();
    }

    /**
     * True only when a dialog is tracked for this key and is on screen; flag keeps the variant
     * with flag 0 and the one with flag 1 of the same permission apart.
     */
    public static boolean isAlreadyShowDialog(String permissions, int flag) {
        ConfirmDialogFragment dialog = permissionsMap.get(permissions+"_"+flag);
        if (dialog != null && dialog.isShowing()) {
            return true;
        }
        return false;
    }

    public static void showPermissionsJumpDialog(AppCompatActivity activity, String permission) {

        // Uses flag 0, giving it a different map entry from the special variant.
        showPermissionsJumpDialog(activity, "无法启用"+permission+"权限",
                "请为当前APP开放"+permission+"权限", permission, 0);

    }

    public static void showPermissionsToast(Context context, String permission) {
        Toast.makeText(context, "禁用" + permission + "权限后将导致某些功能无法正常使用哦", Toast.LENGTH_SHORT).show();
    }

    public static void showSpecialPermissionsJumpDialog(AppCompatActivity activity, String permission) {

        // Uses flag 1, so this dialog can coexist with the flag-0 dialog for the same permission.
        showPermissionsJumpDialog(activity, "可能"+permission+"权限被禁止",
                "请为当前APP开放"+permission+"权限", permission, 1);

    }

    public static void showPermissionsJumpDialog(final AppCompatActivity activity, String title, String permissionTip, final String permissions, final int flag) {

        // A visible dialog is dismissed first, but its map entry stays. The lookup below therefore
        // finds it and the else branch shows that same instance again.
        if (isAlreadyShowDialog(permissions, flag)) {
            ConfirmDialogFragment dialog = permissionsMap.get(permissions+"_"+flag);
            dialog.dismiss();
        }
        ConfirmDialogFragment dialog = permissionsMap.get(permissions+"_"+flag);
        if (dialog == null) {
            // A new dialog is built only when no entry exists for this key.
            dialog = ConfirmDialogFragment.create(permissionTip, "去设置", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionSettingJump.gotoPermission(activity);
                    // Clears all tracked dialogs, not just the one whose button was pressed.
                    dismissDialog();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogFragment permissionDialog = permissionsMap.get(permissions+"_"+flag);
                    if (permissionDialog != null) {
                        permissionDialog.dismiss();
                    }
                    // Forgets only this key, so the next call for it creates a new dialog.
                    permissionsMap.remove(permissions+"_"+flag);
                }
            });
            // Stored before showing, so isAlreadyShowDialog can find it while it is visible.
            permissionsMap.put(permissions+"_"+flag, dialog);
            dialog.show(activity.getSupportFragmentManager());

        } else {
            // 重弹dialog
            dialog.show(activity.getSupportFragmentManager());
        }
    }

}
