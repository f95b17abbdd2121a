/*
 * Stand-in for the TT (Pangle/穿山甲) ad SDK holder, which is not part of this build: there is no
 * ad SDK, so it has no permissions of its own to ask for.
 */
package com.zaltatec.cloud.village.ad.config;

import android.content.Context;

public class TTAdManagerHolder {

    private static final TTAdManagerHolder INSTANCE = new TTAdManagerHolder();

    public static TTAdManagerHolder get() {
        return INSTANCE;
    }

    public void requestPermissionIfNecessary(Context context) {
    }
}
