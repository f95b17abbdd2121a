// Stand-in for the NLS speech SDK's logger JoyPrint (writes to android.util.Log).
package com.alibaba.idst.nls.internal.utils;

import android.util.Log;

public class JoyPrint {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
