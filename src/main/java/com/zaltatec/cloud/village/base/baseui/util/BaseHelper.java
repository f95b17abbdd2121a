/*
 * Walks a view tree recursively and gives every SwipeRefreshLayout found in it the app's primary
 * color for its progress spinner.
 */
package com.zaltatec.cloud.village.base.baseui.util;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatec.cloud.village.R;

public class BaseHelper {
    //初始化刷新控件的进度条颜色
    public static void initSwipeRefreshLayoutColor(View view) {
        int colorPrimary = ContextCompat.getColor(view.getContext(), R.color.colorPrimary);
        // SwipeRefreshLayout is itself a ViewGroup, so this check has to come first, and the walk
        // stops there, leaving any refresh layout nested inside one unchanged.
        if (view instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout) view).setColorSchemeColors(colorPrimary);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                initSwipeRefreshLayoutColor(child);
            }
        }
    }
}
