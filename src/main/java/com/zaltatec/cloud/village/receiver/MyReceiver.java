/*
 * Subclass of BaseClickBroadcast whose onReceive override is empty, so every broadcast it receives
 * is ignored.
 */
package com.zaltatec.cloud.village.receiver;

import android.content.Context;
import android.content.Intent;

import com.today.step.lib.BaseClickBroadcast;

public class MyReceiver extends BaseClickBroadcast {

    private static final String TAG = "MyReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
