package com.zaltatec.cloud.village.view;

import android.content.Context;

/**
 * The same divider as base.baseui.widget.SimpleDividerItemDecoration, under the name most callers import.
 */
public class SimpleDividerItemDecoration extends com.zaltatec.cloud.village.base.baseui.widget.SimpleDividerItemDecoration {

    public SimpleDividerItemDecoration(Context context, int dividerColor, float dividerHeight) {
        super(context, dividerColor, dividerHeight);
    }
}
