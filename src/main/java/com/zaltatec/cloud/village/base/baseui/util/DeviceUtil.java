/*
 * Pixel helpers that read the context's display metrics.
 */
package com.zaltatec.cloud.village.base.baseui.util;

import android.content.Context;

public class DeviceUtil {

    public static int dp2px(Context context, double dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * getDensity(context) + 0.5f);
    }

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
