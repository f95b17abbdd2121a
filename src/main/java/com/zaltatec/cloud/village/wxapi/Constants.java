package com.zaltatec.cloud.village.wxapi;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

/**
 * WeChat settings: APP_ID is the WeChat app id, which the pay screens take from the server's
 * prepay answer ("appid") before they register with WeChat.
 */
public class Constants {
    public static String APP_ID = "";

    /**
     * True when the WeChat app (com.tencent.mm) is installed.
     */
    public static boolean isWeixinAvilible(Context context) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (PackageInfo info : packages) {
                if ("com.tencent.mm".equals(info.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
