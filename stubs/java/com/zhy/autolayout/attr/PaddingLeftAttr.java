// Stand-in for the autolayout library's PaddingLeftAttr.
package com.zhy.autolayout.attr;

import android.view.View;

public class PaddingLeftAttr extends AutoAttr {
    public PaddingLeftAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrVal() {
        return 512;
    }

    @Override
    protected boolean defaultBaseWidth() {
        return true;
    }

    @Override
    protected void execute(View view, int val) {
        view.setPadding(val, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }
}
