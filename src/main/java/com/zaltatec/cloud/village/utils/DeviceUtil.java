/*
 * Static helpers that read device and app facts from Android system services, Build constants and
 * display metrics, choose a camera preview size, and measure text. Every helper that takes a
 * Context, except getOnlyUUID, first passes it through checkContextNull, so a null argument falls
 * back to MyApp.mInstance. getAppUniqueToken stores the phone's device id in the static IMEI
 * field, which later calls of that method share. Two identifiers are built: an appended-key token
 * in getAppUniqueToken and a hash-based UUID in getOnlyUUID.
 */
package com.zaltatec.cloud.village.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.zaltatec.cloud.village.base.MyApp;

import java.util.List;
import java.util.UUID;

public class DeviceUtil {

    /**
     * A constant suffix appended to every token built by getAppUniqueToken.
     */
    private static final String MD5_KEY = "YOUR_MD5_KEY";

    /**
     * Shared across calls. When a later call throws before reassigning it, the previously read
     * value stays in place.
     */
    private static String IMEI;

    /**
     * The private constructor keeps the class static-only.
     */
    private DeviceUtil() {

    }

    /**
     * Substitutes the static MyApp.mInstance when the caller passes null.
     */
    private static Context checkContextNull(Context context) {
        if (context == null) {
            return MyApp.mInstance;
        }
        return context;
    }

    /**
     * 获取当前进程名
     *
     * @return 进程名
     */
    public static String getAppProcessName(Context context) {
        // Scans the running processes for the one whose pid matches this process. Returns "" when
        // none matches.
        Context context1 = checkContextNull(context);
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context1.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return "";
    }

    /**
     * 获取应用程序的唯一标识: 手机IMEI(为空时用ANDROID_ID) + key
     *
     * @param context
     * @return
     */
    public static String getAppUniqueToken(Context context) {
        Context context1 = checkContextNull(context);

        TelephonyManager telephonyMgr = null;
        try {
            telephonyMgr = (TelephonyManager) context1.getSystemService(Context.TELEPHONY_SERVICE);
            // Any failure here, such as a missing phone-state permission, is logged through
            // LogUtil. The token then falls back to ANDROID_ID unless an earlier call left IMEI
            // set.
            IMEI = telephonyMgr.getDeviceId();

        } catch (Exception e) {
            LogUtil.e("Envi", e.toString());
        }

        String android_id = Settings.Secure.getString(context1.getContentResolver(), Settings.Secure.ANDROID_ID);
        String appToken;
        // The device id is preferred when it is non-empty; otherwise ANDROID_ID is used. String
        // concatenation turns a null ANDROID_ID into the text "null".
        if (IMEI != null && !("").equals(IMEI)) {
            appToken = "" + IMEI;
        } else {
            appToken = "" + android_id;
        }
        appToken += MD5_KEY;
        return appToken;
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public static int getAppVersionCode(Context context) {
        Context context1 = checkContextNull(context);
        int version = 0;
        try {
            PackageManager manager = context1.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context1.getPackageName(), 0);
            // Stays 0 when the package lookup fails.
            version = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获取版本名
     *
     * @return 当前应用的版本名
     */
    public static String getAppVersionName(Context context) {
        Context context1 = checkContextNull(context);
        String version = "";
        try {
            PackageManager manager = context1.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context1.getPackageName(), 0);
            // Stays "" when the package lookup fails.
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static float getDensity(Context context) {
        DisplayMetrics displayMetrics = getDisplayMetrics(context);
        return displayMetrics.density;
    }

    public static String getDeviceId(Context context) {
        // Unlike getAppUniqueToken, this call has no exception handling.
        TelephonyManager telephonyManager = (TelephonyManager) checkContextNull(context).getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    /**
     * 获取设备品牌名
     */
    public static String getDeviceName() {
        String name = Build.BRAND;
        // Falls back to "Android" when the brand is empty.
        if (TextUtils.isEmpty(name)) {
            name = "Android";
        }
        return name;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return checkContextNull(context).getResources().getDisplayMetrics();
    }

    public static String getLocalMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) checkContextNull(context).getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }

    /**
     * 获取设备型号
     *
     * @return model
     */
    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOnlyUUID(Context context) {
        String uid = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            // Appending "" turns a null value into "null", so a missing id or serial still
            // produces a hash.
            String s_imei = tm.getDeviceId() + "";

            String simSerialno = tm.getSimSerialNumber() + "";

            uid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + "";
            // The upper 64 bits come from the ANDROID_ID hash. The lower 64 bits combine the IMEI
            // hash, shifted into the high half, with the SIM serial hash.
            UUID deviceUuid = new UUID(uid.hashCode(), ((long) s_imei.hashCode() << 32) | simSerialno.hashCode());

            uid = deviceUuid.toString();
        } catch (Exception e) {
            // Any exception, including a null context, yields the fixed string "0".
            uid = "0";
        }
        return uid;
    }

    /**
     * 选取与目标宽高比相近且高度最接近的预览尺寸
     *
     * @param sizes
     * @param w
     * @param h
     * @return
     */
    public static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h) {
        // The first pass considers only sizes whose aspect ratio is within 0.1 of w/h, and picks
        // the one whose height is closest to h. For example, with a 1920x1080 target, 1280x720
        // (ratio 1.778) qualifies with a difference of 360, while 1440x1080 (ratio 1.333) is
        // skipped. Ties keep the earlier size because the comparison is strict. An empty list
        // returns null.
        final double ASPECT_TOLERANCE = 0.1;
        double targetRatio = (double) w / h;
        if (sizes == null)
            return null;

        Camera.Size optimalSize = null;

        double minDiff = Double.MAX_VALUE;

        // Try to find an size match aspect ratio and size
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
                continue;
            if (Math.abs(size.height - h) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - h);
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            // The second pass ignores the aspect ratio and just picks the height closest to h.
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - h) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - h);
                }
            }
        }
        return optimalSize;
    }

    /**
     * 获取一个UUID
     *
     * @return uuid
     */
    public static String getRandomUUID() {
        // Returns a new random UUID on every call.
        return UUID.randomUUID().toString();
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics displayMetrics = getDisplayMetrics(context);
        return displayMetrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = getDisplayMetrics(context);
        return displayMetrics.widthPixels;
    }

    /**
     * 获取系统版本
     *
     * @return 系统版本
     */
    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }


    //获取文字高度
    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Takes the height from top to descent, rounds it up, adds 2 and halves it. For example,
        // top -20.5 and descent 5.2 give ceil(25.7)=26, then (26+2)/2=14.
        return (float) ((Math.ceil(fontMetrics.descent - fontMetrics.top) + 2) / 2);
    }

    /**
     * 获取文字宽度,文字工具类
     *
     * @param text
     * @param paint
     * @return
     */
    public static int getTextWidth(String text, Paint paint) {
        Rect rect = new Rect();
        //返回包围整个字符串的最小的一个Rect区域
        paint.getTextBounds(text, 0, text.length(), rect);
        // These are the tight glyph bounds, so the result can differ from the advance width that
        // Paint.measureText reports.
        return rect.width();
    }
}
