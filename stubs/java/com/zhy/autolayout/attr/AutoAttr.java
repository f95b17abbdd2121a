// Stand-in for the autolayout library's AutoAttr: a px value from the layout, scaled from the design size to the screen size.
package com.zhy.autolayout.attr;

import android.view.View;

import com.zhy.autolayout.config.AutoLayoutConifg;

public abstract class AutoAttr {
    protected int pxVal;
    protected int baseWidth;
    protected int baseHeight;

    public AutoAttr(int pxVal, int baseWidth, int baseHeight) {
        this.pxVal = pxVal;
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
    }

    /**
     * Views tagged "auto" get no debug log of the computed value here, unlike the library.
     */
    public void apply(View view) {
        int val;
        if (useDefault()) {
            val = defaultBaseWidth() ? getPercentWidthSize() : getPercentHeightSize();
        } else if (baseWidth()) {
            val = getPercentWidthSize();
        } else {
            val = getPercentHeightSize();
        }
        if (val > 0) {
            val = Math.max(val, 1);
        }
        execute(view, val);
    }

    protected int getPercentWidthSize() {
        AutoLayoutConifg c = AutoLayoutConifg.getInstance();
        return scale(pxVal, c.getScreenWidth(), c.getDesignWidth());
    }

    protected int getPercentHeightSize() {
        AutoLayoutConifg c = AutoLayoutConifg.getInstance();
        return scale(pxVal, c.getScreenHeight(), c.getDesignHeight());
    }

    private static int scale(int val, int screen, int design) {
        int res = val * screen;
        return res % design == 0 ? res / design : res / design + 1;
    }

    protected boolean baseWidth() {
        return (baseWidth & attrVal()) != 0;
    }

    protected boolean useDefault() {
        return (baseHeight & attrVal()) == 0 && (baseWidth & attrVal()) == 0;
    }

    protected abstract int attrVal();

    protected abstract boolean defaultBaseWidth();

    protected abstract void execute(View view, int val);

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{pxVal=" + pxVal + ", baseWidth=" + baseWidth()
                + ", defaultBaseWidth=" + defaultBaseWidth() + '}';
    }
}
