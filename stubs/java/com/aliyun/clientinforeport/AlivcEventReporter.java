// Stand-in for the Aliyun client-info reporter AlivcEventReporter: sends nothing; writes the event to the log when RLog is open.
package com.aliyun.clientinforeport;

import android.util.Log;

import com.aliyun.clientinforeport.util.RLog;

import java.util.Map;

public class AlivcEventReporter {
    public static void report(AlivcEventPublicParam param, int eventId, Map<String, String> args) {
        if (RLog.isOpen()) {
            Log.d("AlivcEventReporter", "event " + eventId + " " + param + " args=" + args);
        }
    }
}
