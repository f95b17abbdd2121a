/*
 * Routes Android runtime-permission results through a fixed chain. If
 * isRequestPermissionsResultProcessed is set, or the permission array is null or empty, the result
 * goes straight to super. Otherwise an optional proxy sees it first; only when the proxy returns
 * false does the built-in handling run. The built-in handling gives feedback for denied
 * permissions, starts a photo capture on a camera grant, and continues or explains APK
 * installation. onActivityResult picks up the install flow again for request code 224.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.zaltatec.cloud.village.base.ui.BaseTopActivity;
import com.zaltatec.cloud.village.chat.util.ImageUtil;
import com.zaltatec.cloud.village.chat.util.InstallUtil;
import com.zaltatec.cloud.village.chat.util.PermissionUtil;

public class CommonTopActivity extends BaseTopActivity {

    /**
     * Holds the value returned by ImageUtil.takePhoto after a camera grant on request code 222.
     */
    protected String mPhotoPath;

    /**
     * When true, onRequestPermissionsResult skips both the proxy and the default handling and only
     * calls super. It is protected and is never assigned in this class.
     */
    protected boolean isRequestPermissionsResultProcessed;
    /**
     * Optional; while null, every non-empty result goes to the default handling.
     */
    private RequestPermissionsResultProxy requestPermissionsResultProxy;

    /**
     * 权限请求回调默认处理
     */
    private void onRequestPermissionsResultDefaultProcess(int requestCode, String[] permissions, int[] grantResults) {
        // permissions and grantResults are read by the same index, so grantResults must be at
        // least as long as permissions.
        for (int i = 0; i < permissions.length; i++) {
            //相机权限
            if (permissions[i].equals(Manifest.permission.CAMERA)) {
                // Denial gives feedback for any request code. A grant starts a capture only for
                // request code 222, passing 258 as the capture's own request code.
                if (permissionsResultProcess(grantResults[i], "相机", Manifest.permission.CAMERA)) {
                    //takePhoto
                    if (requestCode == 222) {
                        mPhotoPath = ImageUtil.takePhoto(this, 258);
                    }
                }
            }
            //读取磁盘权限
            else if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // Storage, audio, SMS and location only get feedback when denied; a grant triggers
                // nothing more here.
                permissionsResultProcess(grantResults[i], "存储", Manifest.permission.READ_EXTERNAL_STORAGE);

            }
            //存储磁盘权限
            else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionsResultProcess(grantResults[i], "存储", Manifest.permission.WRITE_EXTERNAL_STORAGE);

            }
            //录音权限
            else if (permissions[i].equals(Manifest.permission.RECORD_AUDIO)) {
                permissionsResultProcess(grantResults[i], "录音", Manifest.permission.RECORD_AUDIO);

            }
            //读取短信权限
            else if (permissions[i].equals(Manifest.permission.READ_SMS)) {
                permissionsResultProcess(grantResults[i], "短信", Manifest.permission.READ_SMS);

            }
            //定位权限
            else if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                permissionsResultProcess(grantResults[i], "位置", Manifest.permission.ACCESS_FINE_LOCATION);

            }
            //安装app权限
            else if (permissions[i].equals(Manifest.permission.REQUEST_INSTALL_PACKAGES)) {
                // The install permission bypasses permissionsResultProcess. A grant installs at
                // once; a denial shows the unknown-source dialog instead of the generic toast or
                // dialog.
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    InstallUtil.installApk(this);//发现已经授权
                } else {
                    InstallUtil.showInstallUnknownSourceAppDialog(this);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 224 is handled, and resultCode and data are ignored, so the install
        // check runs again however the other screen finished.
        switch (requestCode) {
            case 224:
                InstallUtil.installApkCheckIsAndroidO(this, false);
                break;
        }
    }

    @Override
    // 权限申请回调检查结果
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Checks run in this order: flag, empty input, proxy, default. Each path calls super
        // exactly once, after any custom handling.
        if (isRequestPermissionsResultProcessed) {//已经自己处理完了
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        if (permissions == null || permissions.length == 0) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        if (requestPermissionsResultProxy != null) {//有代理
            // true means the proxy fully handled the result and the default handling is skipped;
            // false falls through to the default handling.
            boolean isDone = requestPermissionsResultProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (isDone) {//代理处理完了，不用自己管了
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
            }
        }
        //代理没有处理，走默认流程
        onRequestPermissionsResultDefaultProcess(requestCode, permissions, grantResults);

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * Returns true only for PERMISSION_GRANTED. On denial it shows a toast if the system says a
     * rationale should be shown, otherwise the jump dialog. title is the label shown to the user,
     * and the result is false in both denial cases.
     */
    public boolean permissionsResultProcess(int grantResults, String title, String permissions) {
        if (grantResults == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            boolean flag = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions);
            if (flag) {
                PermissionUtil.showPermissionsToast(this, title);
            } else {
                PermissionUtil.showPermissionsJumpDialog(this, title);
            }
            return false;
        }
    }

    /**
     * Lets a screen take over permission results. Its boolean return decides whether the default
     * handling still runs.
     */
    public interface RequestPermissionsResultProxy {
        /**
         * @return true表示处理完了，并且不使用默认处理，false表示没有处理，使用默认处理
         */
        boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    /**
     * 权限请求结果代理
     */
    public void setRequestPermissionsResultProxy(RequestPermissionsResultProxy requestPermissionsResultProxy) {
        // Replaces any earlier proxy; passing null restores the default handling for every result.
        this.requestPermissionsResultProxy = requestPermissionsResultProxy;
    }
}
