// Stand-in for Umeng Share 5.x utils.Log: writes to android.util.Log.
package com.umeng.socialize.utils;

public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
