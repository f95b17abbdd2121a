/*
 * Static helpers that convert dp to pixels and draw random numbers from one shared Random.
 */
package com.zaltatec.cloud.village.view;

import android.content.Context;

import java.util.Random;

public class Utils
{
    private static Random random = new Random();

    public static int dp2px(Context context, int value)
    {
        float scale = context.getResources().getDisplayMetrics().density;

        // Adding 0.5 before truncating rounds to nearest: density 1.5 and 7 dp give 10.5 + 0.5, so
        // 11.
        return (int) (scale * value + 0.5f);
    }

    public static float getRandom(float min, float max)
    {
        // The bounds may be passed in either order.
        float base = Math.min(min, max);
        float space = Math.max(min, max) - base;
        return getRandom(space) + base;
    }

    public static float getRandom(float max)
    {
        return max * random.nextFloat();
    }

    public static int getRandom(int max)
    {
        return random.nextInt(max);
    }
}
