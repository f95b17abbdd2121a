/*
 * Turns pixel-valued size, padding, margin and text-size attributes from XML into AutoLayoutInfo
 * objects and applies them to a ViewGroup's direct children. The static getAutoLayoutInfo builds
 * that info from an AttributeSet, reading the base width and height plus any px attributes listed
 * in LL. adjustChildren then asks each child's AutoLayoutParams for its info and lets that info
 * fill the view. All helpers share one static AutoLayoutConifg, which the first helper constructed
 * initialises from its group's context.
 */
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.autolayout.AutoLayoutInfo;
import com.zhy.autolayout.R;
import com.zhy.autolayout.attr.HeightAttr;
import com.zhy.autolayout.attr.MarginAttr;
import com.zhy.autolayout.attr.MarginBottomAttr;
import com.zhy.autolayout.attr.MarginLeftAttr;
import com.zhy.autolayout.attr.MarginRightAttr;
import com.zhy.autolayout.attr.MarginTopAttr;
import com.zhy.autolayout.attr.MaxHeightAttr;
import com.zhy.autolayout.attr.MaxWidthAttr;
import com.zhy.autolayout.attr.MinHeightAttr;
import com.zhy.autolayout.attr.MinWidthAttr;
import com.zhy.autolayout.attr.PaddingAttr;
import com.zhy.autolayout.attr.PaddingBottomAttr;
import com.zhy.autolayout.attr.PaddingLeftAttr;
import com.zhy.autolayout.attr.PaddingRightAttr;
import com.zhy.autolayout.attr.PaddingTopAttr;
import com.zhy.autolayout.attr.TextSizeAttr;
import com.zhy.autolayout.attr.WidthAttr;
import com.zhy.autolayout.config.AutoLayoutConifg;

/**
 * 自动适配子View的Helper类
 */
public class AutoLayoutHelper {
    /**
     * The group whose direct children are adapted by adjustChildren().
     */
    private final ViewGroup mHost;
    /**
     * Shared by all instances; set once by the first constructor call and never reset here.
     */
    private static AutoLayoutConifg mAutoLayoutConifg;

    /**
     * Layout params implement this to expose their built info; adjustChildren leaves children with
     * other params untouched.
     */
    public interface AutoLayoutParams {
        AutoLayoutInfo getAutoLayoutInfo();
    }

    public AutoLayoutHelper(ViewGroup group) {
        this.mHost = group;
        // Only the first helper triggers init, so the config keeps that first group's context.
        if (mAutoLayoutConifg == null) {
            initAutoLayoutConfig(group);
        }
    }

    private void initAutoLayoutConfig(ViewGroup group) {
        mAutoLayoutConifg = AutoLayoutConifg.getInstance();
        mAutoLayoutConifg.init(group.getContext());
    }

    /**
     * 适配所有子view
     */
    public void adjustChildren() {
        // The config is checked on every pass, before any child is touched.
        AutoLayoutConifg.getInstance().checkParams();
        int count = mHost.getChildCount();

        for (int index = 0; index < count; index++) {
            View view = mHost.getChildAt(index);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp instanceof AutoLayoutParams) {
                AutoLayoutInfo info = ((AutoLayoutParams) lp).getAutoLayoutInfo();
                // A null info means there is nothing to adapt for this child.
                if (info != null) {
                    info.fillAttrs(view);
                }
            }
        }
    }

    /**
     * An entry's position here is the index that TypedArray.getIndex returns and that the switch
     * below matches on, so adding or reordering entries requires changing the cases to match.
     */
    private static final int[] LL = {
            android.R.attr.textSize,
            android.R.attr.padding,
            android.R.attr.paddingLeft,
            android.R.attr.paddingTop,
            android.R.attr.paddingRight,
            android.R.attr.paddingBottom,
            android.R.attr.layout_width,
            android.R.attr.layout_height,
            android.R.attr.layout_margin,
            android.R.attr.layout_marginLeft,
            android.R.attr.layout_marginTop,
            android.R.attr.layout_marginRight,
            android.R.attr.layout_marginBottom,
            android.R.attr.maxWidth,
            android.R.attr.maxHeight,
            android.R.attr.minWidth,
            android.R.attr.minHeight};

    /**
     * 获取自动适配的AutoLayoutInfo
     *
     * @return {@link AutoLayoutInfo}
     */
    public static AutoLayoutInfo getAutoLayoutInfo(Context context, AttributeSet attrs) {
        AutoLayoutInfo info = new AutoLayoutInfo();
        int baseWidth = 0, baseHeight = 0;

        TypedArray aAttrs = context.obtainStyledAttributes(attrs, R.styleable.AutoLayout_Layout);
        // Both base values default to 0 when the attribute is absent, and they are passed
        // unchanged into every Attr built below.
        baseWidth = aAttrs.getInt(R.styleable.AutoLayout_Layout_layout_auto_basewidth, 0);
        baseHeight = aAttrs.getInt(R.styleable.AutoLayout_Layout_layout_auto_baseheight, 0);
        // Recycled before the second obtainStyledAttributes call, once the base values have been
        // copied out.
        aAttrs.recycle();

        TypedArray a = context.obtainStyledAttributes(attrs, LL);
        // Counts only the attributes present in attrs. A view that sets padding and layout_height
        // gives N = 2, and indices 1 and 7 yield a PaddingAttr and a HeightAttr.
        int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            int index = a.getIndex(i);
            TypedValue typedValue = a.peekValue(index);
            // Values that DimenUtils.isPxVal rejects are skipped and never become an Attr.
            if (!DimenUtils.isPxVal(typedValue)) {
                continue;
            }
            int val = 0;
            try {
                // getDimensionPixelOffset truncates the pixel value to an int; a value it cannot
                // read throws, and that attribute is skipped.
                val = a.getDimensionPixelOffset(index, 0);
            } catch (Exception e) {
                continue;
            }
            // Case numbers are positions in LL, not resource ids.
            switch (index) {
                case 0:
                    info.addAttr(new TextSizeAttr(val, baseWidth, baseHeight));
                    break;
                case 1:
                    info.addAttr(new PaddingAttr(val, baseWidth, baseHeight));
                    break;
                case 2:
                    info.addAttr(new PaddingLeftAttr(val, baseWidth, baseHeight));
                    break;
                case 3:
                    info.addAttr(new PaddingTopAttr(val, baseWidth, baseHeight));
                    break;
                case 4:
                    info.addAttr(new PaddingRightAttr(val, baseWidth, baseHeight));
                    break;
                case 5:
                    info.addAttr(new PaddingBottomAttr(val, baseWidth, baseHeight));
                    break;
                case 6:
                    info.addAttr(new WidthAttr(val, baseWidth, baseHeight));
                    break;
                case 7:
                    info.addAttr(new HeightAttr(val, baseWidth, baseHeight));
                    break;
                case 8:
                    info.addAttr(new MarginAttr(val, baseWidth, baseHeight));
                    break;
                case 9:
                    info.addAttr(new MarginLeftAttr(val, baseWidth, baseHeight));
                    break;
                case 10:
                    info.addAttr(new MarginTopAttr(val, baseWidth, baseHeight));
                    break;
                case 11:
                    info.addAttr(new MarginRightAttr(val, baseWidth, baseHeight));
                    break;
                case 12:
                    info.addAttr(new MarginBottomAttr(val, baseWidth, baseHeight));
                    break;
                case 13:
                    info.addAttr(new MaxWidthAttr(val, baseWidth, baseHeight));
                    break;
                case 14:
                    info.addAttr(new MaxHeightAttr(val, baseWidth, baseHeight));
                    break;
                case 15:
                    info.addAttr(new MinWidthAttr(val, baseWidth, baseHeight));
                    break;
                case 16:
                    info.addAttr(new MinHeightAttr(val, baseWidth, baseHeight));
                    break;
            }

        }
        a.recycle();
        L.e(" getAutoLayoutInfo " + info.toString());
        // The returned info is never null; with no matching attributes it simply holds no attrs.
        return info;
    }
}
