/*
 * Receives broadcasts and only writes an info log line for each one; it changes no state and
 * starts nothing.
 */
package com.zaltatec.cloud.village.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MyShortCutReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("applog","MyShortCutReceiver onReceive: ");
    }
}
