// Stand-in for the autolayout library's logger L (off unless debug is set, as in the library).
package com.zhy.autolayout.utils;

import android.util.Log;

public class L {
    public static boolean debug = false;
    private static final String TAG = "AUTO_LAYOUT";

    public static void e(String msg) {
        if (debug) {
            Log.e(TAG, msg);
        }
    }
}
