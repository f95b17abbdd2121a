package com.zaltatec.cloud.village.chat.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * View helpers.
 */
public class WidgetUtil {

    /**
     * Lets touches within sizeDp around smallView (inside bigView, which shares its parent) reach
     * smallView. Runs after layout, when the sizes are known.
     */
    public static void expandTouchArea(final View bigView, final View smallView, final int sizeDp) {
        bigView.post(new Runnable() {
            @Override
            public void run() {
                int size = (int) (sizeDp * smallView.getResources().getDisplayMetrics().density + 0.5f);
                Rect rect = new Rect();
                smallView.getHitRect(rect);
                rect.top -= size;
                rect.bottom += size;
                rect.left -= size;
                rect.right += size;
                bigView.setTouchDelegate(new TouchDelegate(rect, smallView));
            }
        });
    }
}
