// Stand-in for the autolayout library's MaxHeightAttr.
package com.zhy.autolayout.attr;

import android.view.View;

public class MaxHeightAttr extends AutoAttr {
    public MaxHeightAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrVal() {
        return 65536;
    }

    @Override
    protected boolean defaultBaseWidth() {
        return false;
    }

    @Override
    protected void execute(View view, int val) {
        try {
            view.getClass().getMethod("setMaxHeight", int.class).invoke(view, val);
        } catch (Exception ignore) {
            // views without a maximum height keep their size
        }
    }
}
