package com.zaltatec.cloud.village.chat.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.zaltatec.cloud.village.base.ConfirmDialogFragment;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.io.File;

/**
 * Installs the app update that VersionAct downloaded (the newest "village_*.apk" in the app's
 * download folder). On Android 8+ the "install unknown apps" right is needed first.
 */
public class InstallUtil {

    /**
     * Request code of the "install unknown apps" settings screen; CommonTopActivity checks again
     * when it returns.
     */
    public static final int INSTALL_UNKNOWN_SOURCE_REQUEST_CODE = 224;

    private static final String FILE_PROVIDER_AUTHORITY = "com.zaltatec.cloud.village.fileProvider";

    /**
     * Installs at once where allowed. On Android 8+ without the right: asks for it when
     * requestPermission is true, otherwise tells the user it is missing.
     */
    public static void installApkCheckIsAndroidO(Activity activity, boolean requestPermission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !activity.getPackageManager().canRequestPackageInstalls()) {
            if (requestPermission) {
                if (PermissionUtil.checkRequestInstallPackagesPermission(activity)) {
                    installApk(activity);
                }
            } else {
                ToastUtil.showToast(activity, "未允许安装未知来源应用，无法安装新版本");
            }
            return;
        }
        installApk(activity);
    }

    /**
     * Opens the system installer on the downloaded update.
     */
    public static void installApk(Activity activity) {
        File apk = getDownloadedApk(activity);
        if (apk == null) {
            ToastUtil.showToast(activity, "没有找到安装包");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(activity, "无法打开安装程序");
        }
    }

    /**
     * Explains that installing needs the "install unknown apps" right and offers its settings
     * screen (started for INSTALL_UNKNOWN_SOURCE_REQUEST_CODE).
     */
    public static void showInstallUnknownSourceAppDialog(final Activity activity) {
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        ConfirmDialogFragment.show(((FragmentActivity) activity).getSupportFragmentManager(),
                "安装新版本需要允许安装未知来源应用，请去设置中开启", "去设置", "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                    Uri.parse("package:" + activity.getPackageName()));
                        } else {
                            intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                        }
                        try {
                            activity.startActivityForResult(intent, INSTALL_UNKNOWN_SOURCE_REQUEST_CODE);
                        } catch (ActivityNotFoundException e) {
                            PermissionSettingJump.gotoPermission(activity);
                        }
                    }
                }, null);
    }

    private static File getDownloadedApk(Activity activity) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            return null;
        }
        File[] files = dir.listFiles();
        File newest = null;
        if (files != null) {
            for (File f : files) {
                if (f.getName().startsWith("village_") && f.getName().endsWith(".apk")
                        && (newest == null || f.lastModified() > newest.lastModified())) {
                    newest = f;
                }
            }
        }
        return newest;
    }
}
