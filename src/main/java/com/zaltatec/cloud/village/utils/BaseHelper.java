/*
 * Walks a view tree from the given root and sets the app's primary color as the spinner color of
 * each SwipeRefreshLayout found.
 */
package com.zaltatec.cloud.village.utils;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatec.cloud.village.R;

public class BaseHelper {
    public BaseHelper() {
    }

    public static void initSwipeRefreshLayoutColor(View view) {
        int color = ContextCompat.getColor(view.getContext(), R.color.colorPrimary);
        // This check comes first because a SwipeRefreshLayout is itself a ViewGroup, so its
        // children are not visited.
        if(view instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout)view).setColorSchemeColors(new int[]{color});
        } else if(view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup)view;

            for(int i = 0; i < group.getChildCount(); ++i) {
                initSwipeRefreshLayoutColor(group.getChildAt(i));
            }
        }

    }
}
