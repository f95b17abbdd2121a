/*
 * Masks a mobile number for display and returns any other input unchanged.
 */
package com.zaltatec.cloud.village.utils;

import android.text.TextUtils;

public class PhoneUtil {

    private PhoneUtil() {
    }

    /**
     * 手机号中间四位显示为 *，如 13812345678 -> 138****5678；不是手机号的原样返回
     */
    public static String getShowMobile(String mobile) {
        if (TextUtils.isEmpty(mobile) || !mobile.matches("^1\\d{10}$")) {
            return mobile;
        }
        // Keeps indices 0 to 2 and 7 to 10, so exactly four digits are hidden.
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
