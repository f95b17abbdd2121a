/*
 * Reads the screen width in pixels from the context's display metrics.
 */
package com.zaltatec.cloud.village.utils;

import android.content.Context;

public class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
