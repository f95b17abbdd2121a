/*
 * Reads the default display's pixel width and height through the application context's
 * WindowManager. The width is also used to tell which half of the screen an x coordinate falls in.
 */
package com.zaltatec.cloud.village.chat.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

    public static int getWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        //获取WindowManager
        WindowManager wm = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        //显示信息存放到DisplayMetrics 类中
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }


    public static int getHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        //获取WindowManager
        WindowManager wm = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        //显示信息存放到DisplayMetrics 类中
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static boolean isInLeft(Context context, int x) {
        // Integer midpoint, for example width 1080 gives 540: x = 539 is left, while x = 540 is
        // neither left nor right.
        return x < getWidth(context)/2;
    }

    public static boolean isInRight(Context context, int x) {
        // Strictly greater, so a point exactly on the midpoint counts as neither side; a width of
        // 1081 also gives 540.
        return x > getWidth(context)/2;
    }


}
