// Stand-in for the autolayout library's PaddingAttr.
package com.zhy.autolayout.attr;

import android.view.View;

public class PaddingAttr extends AutoAttr {
    public PaddingAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrVal() {
        return 8;
    }

    @Override
    protected boolean defaultBaseWidth() {
        return false;
    }

    @Override
    protected void execute(View view, int val) {
        // With neither base flag set, all four paddings get the height-scaled value; the library
        // scales left and right by width.
        view.setPadding(val, val, val, val);
    }
}
