// Stand-in for the autolayout library's PaddingRightAttr.
package com.zhy.autolayout.attr;

import android.view.View;

public class PaddingRightAttr extends AutoAttr {
    public PaddingRightAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrVal() {
        return 2048;
    }

    @Override
    protected boolean defaultBaseWidth() {
        return true;
    }

    @Override
    protected void execute(View view, int val) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), val, view.getPaddingBottom());
    }
}
