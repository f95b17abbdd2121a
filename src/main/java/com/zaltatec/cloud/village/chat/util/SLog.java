/*
 * Sends error and info messages to Android's log under the fixed tag "EIM", prefixing each with
 * the caller's tag and "==>".
 */
package com.zaltatec.cloud.village.chat.util;

import android.util.Log;

public class SLog {
    private static final String TAG = "EIM";
    private static final boolean isTest = true;

    public static void e(String tag, String msg) {
        // This constant gates both methods, so setting it false silences all output.
        if (isTest) {
            Log.e(TAG, tag + "==>" + msg);
        }
    }


    public static void i(String tag, String msg) {
        if (isTest) {
            Log.i(TAG, tag + "==>" + msg);
        }
    }
}
