/*
 * Converts dp to pixels using the display density.
 */
package com.zaltatec.cloud.village.utils;

import android.content.Context;

public class SysUtils {

    private SysUtils() {
    }

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds half up: 3dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
