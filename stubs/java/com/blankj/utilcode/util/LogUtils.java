// Stand-in for blankj utilcode 1.2x util.LogUtils: verbose log lines tagged with the calling class.
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {

    public static void v(Object... contents) {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        String tag = caller.getClassName().substring(caller.getClassName().lastIndexOf('.') + 1);
        StringBuilder sb = new StringBuilder();
        for (Object content : contents) {
            sb.append(content);
        }
        Log.v(tag, sb.toString());
    }
}
