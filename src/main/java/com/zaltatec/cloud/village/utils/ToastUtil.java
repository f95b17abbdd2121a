/*
 * Shows short or long toasts on the given context, from a string or from a string resource id.
 */
package com.zaltatec.cloud.village.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    private ToastUtil() {
    }

    public static void showToast(Context context, String message) {
        // Toasts must be created on a thread with a Looper, normally the main thread.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToastLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
