package com.zaltatec.cloud.village.base.baseui.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class ActivityUtil {

    /**
     * The root view of the layout given to setContentView.
     */
    public static View getContentView(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        return content.getChildAt(0);
    }
}
