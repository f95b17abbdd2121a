/*
 * Static helpers for parsing numbers, rounding, trimming text, checking phone numbers, reading
 * assets and keyboard handling. refreshPersonalInfo sends the stored secret through
 * CommonGWService, stores the reply in MyConfig, and only then posts RefreshUserEvent.
 */
package com.zaltatec.cloud.village.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zaltatec.cloud.village.base.MyApp;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.model.event.RefreshUserEvent;
import com.zaltatec.cloud.village.network.CommonGWService;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CommonUtil {

    private static final int NICK_NAME_MAX_LENGTH = 10;

    private CommonUtil() {
    }

    public static int convertStringToInt(String str) {
        try {
            // Null, blank or non-integer text gives 0. " 12 " gives 12, and "1.5" gives 0.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static float convertStringToFloat(String str) {
        try {
            return Float.parseFloat(str.trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    /**
     * 保留 num 位小数（四舍五入）
     */
    public static String keepFloat(float value, int num) {
        // Float.toString makes BigDecimal see the printed decimal: 2.675f rounds to "2.68". The
        // float's exact binary value would round to 2.67. setScale pads, so keepFloat(1f, 2) is
        // "1.00".
        return new BigDecimal(Float.toString(value)).setScale(num, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String reservedDecimal(float value, int num) {
        return keepFloat(value, num);
    }

    /**
     * 重新获取用户信息（account/secret）存入MyConfig，再通知各页面刷新用户信息
     */
    public static void refreshPersonalInfo() {
        Map<String, String> params = new HashMap<>();
        // The saved secret identifies the account whose info is fetched again.
        params.put("secret", MyConfig.getUserInfo().getData().getSecret());
        CommonGWService.formRequest(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String json) {
                try {
                    // The event is posted only after setUserInfo succeeds. Parse failures, and
                    // errors reaching onError, leave old info and post nothing.
                    MyConfig.setUserInfo(json);
                    EventBus.getDefault().post(new RefreshUserEvent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, URL.account_secret(), null, params);
    }

    public static void hideKeyBoard(Activity activity) {
        // peekDecorView is null before the window's views exist; then nothing is hidden.
        View v = activity.getWindow().peekDecorView();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 应用目录下的子目录（不存在时创建），失败返回 null
     */
    public static String getAbsPath(String dirName) {
        Context context = MyApp.mInstance;
        if (context == null) {
            return null;
        }
        // Null when external storage is unavailable, so the app's internal files folder is used
        // instead.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, dirName);
        // Returns null only when the folder is missing and can't be created.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir.getAbsolutePath();
    }

    /**
     * 读取 assets 下的文本文件
     */
    public static String readAssert(Context context, String fileName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Any IOException, such as a missing asset, returns "" instead of throwing.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 米转公里，如 "60" -> "0.06km"
     */
    public static String convertM2Km(String meter) {
        if (TextUtils.isEmpty(meter)) {
            return "";
        }
        try {
            // "1500" gives 1.5, which becomes "1.50km". Text that isn't a number is returned
            // unchanged.
            float km = Float.parseFloat(meter.trim()) / 1000f;
            return keepFloat(km, 2) + "km";
        } catch (NumberFormatException e) {
            return meter;
        }
    }

    public static String limitNickName(String nickName) {
        if (nickName != null && nickName.length() > NICK_NAME_MAX_LENGTH) {
            // A 12-character name becomes its first 10 characters plus "...".
            return nickName.substring(0, NICK_NAME_MAX_LENGTH) + "...";
        }
        return nickName;
    }

    /**
     * 去掉返回文本中 JSON 之外的内容（BOM、前后的杂字符）
     */
    public static String handleJsonText(String text) {
        if (text == null) {
            return null;
        }
        String json = text.trim();
        // trim does not remove U+FEFF, so the BOM is checked after trimming.
        if (json.startsWith("\ufeff")) {
            json = json.substring(1);
        }
        int start = json.indexOf('{');
        int end = json.lastIndexOf('}');
        // Cut only when a '{' comes before the last '}'; otherwise only the trimmed text is
        // returned.
        if (start >= 0 && end > start) {
            json = json.substring(start, end + 1);
        }
        return json;
    }

    public static boolean isMobileNO(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        // 11 digits: a 1, then 3 to 9, then nine more digits.
        return Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }
}
