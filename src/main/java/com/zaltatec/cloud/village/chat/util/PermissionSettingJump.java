/*
 * Opens a permission screen for this app. It tries a manufacturer's own permission editor when the
 * lower-cased manufacturer name contains one of three known names and some activity resolves that
 * intent. Otherwise it opens the system app details page, and it opens the general settings screen
 * if even that fails to start.
 */
package com.zaltatec.cloud.village.chat.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the screen where the user can grant this app's permissions: the vendor's permission
 * manager where one is known, otherwise the system's app details page.
 */
public class PermissionSettingJump {

    public static void gotoPermission(Context context) {
        String packageName = context.getPackageName();
        Intent intent = null;
        // A null manufacturer becomes an empty string, which matches none of the names.
        String brand = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (brand.contains("xiaomi")) {
            intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.putExtra("extra_pkgname", packageName);
        } else if (brand.contains("meizu")) {
            intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", packageName);
        } else if (brand.contains("huawei")) {
            intent = new Intent();
            intent.setComponent(new ComponentName("com.huawei.systemmanager",
                    "com.huawei.permissionmanager.ui.MainActivity"));
        }
        // resolveActivity skips a vendor screen that is not installed, since starting it would
        // throw. Every intent gets FLAG_ACTIVITY_NEW_TASK because the context need not be an
        // activity.
        if (intent != null && intent.resolveActivity(context.getPackageManager()) != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName, null));
        details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(details);
        } catch (Exception e) {
            Intent settings = new Intent(Settings.ACTION_SETTINGS);
            settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(settings);
        }
    }
}
