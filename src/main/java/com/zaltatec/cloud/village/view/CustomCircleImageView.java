/*
 * Circular avatar view that adds nothing to CircleImageView; its three constructors pass through
 * unchanged, so it can be created from code or from XML with or without a default style.
 */
package com.zaltatec.cloud.village.view;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 圆形头像
 */
public class CustomCircleImageView extends CircleImageView {

    public CustomCircleImageView(Context context) {
        super(context);
    }

    public CustomCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
