// Stand-in for the autolayout library's DimenUtils: tells whether a typed value is given in px.
package com.zhy.autolayout.utils;

import android.util.TypedValue;

public class DimenUtils {
    public static boolean isPxVal(TypedValue val) {
        return val != null && val.type == TypedValue.TYPE_DIMENSION
                && (TypedValue.COMPLEX_UNIT_MASK & (val.data >> TypedValue.COMPLEX_UNIT_SHIFT)) == TypedValue.COMPLEX_UNIT_PX;
    }
}
