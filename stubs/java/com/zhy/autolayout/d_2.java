// Stand-in for the autolayout library's R.styleable (ProGuard name d_2): hands on the app's AutoLayout_Layout styleable.
package com.zhy.autolayout;

import com.zaltatec.cloud.village.R;

public final class d_2 {
    public static final int[] AutoLayout_Layout = R.styleable.AutoLayout_Layout;
    public static final int AutoLayout_Layout_layout_auto_basewidth = R.styleable.AutoLayout_Layout_layout_auto_basewidth;
    public static final int AutoLayout_Layout_layout_auto_baseheight = R.styleable.AutoLayout_Layout_layout_auto_baseheight;

    private d_2() {
    }
}
