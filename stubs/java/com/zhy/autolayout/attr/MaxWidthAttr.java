// Stand-in for the autolayout library's MaxWidthAttr.
package com.zhy.autolayout.attr;

import android.view.View;

public class MaxWidthAttr extends AutoAttr {
    public MaxWidthAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrVal() {
        return 16384;
    }

    @Override
    protected boolean defaultBaseWidth() {
        return true;
    }

    @Override
    protected void execute(View view, int val) {
        try {
            view.getClass().getMethod("setMaxWidth", int.class).invoke(view, val);
        } catch (Exception ignore) {
            // views without a maximum width keep their size
        }
    }
}
