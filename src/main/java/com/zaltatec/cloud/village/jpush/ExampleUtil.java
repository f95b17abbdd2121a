package com.zaltatec.cloud.village.jpush;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Small helpers for the JPush calls.
 */
public class ExampleUtil {

    /**
     * True when a network connection is up, so a failed alias/tag call is worth retrying.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conn.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
