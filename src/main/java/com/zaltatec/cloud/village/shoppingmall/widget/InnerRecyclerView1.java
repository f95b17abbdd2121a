package com.zaltatec.cloud.village.shoppingmall.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Inner list of a nested scroll (see OutRecyclerView). While its top is still below maxY (the
 * bottom of the fixed header) the outer list must scroll; once it is stuck under the header it
 * scrolls itself, except for a pull-down when it is already at its own top. Each move tells the
 * listener and the parent which of the two should take the drag.
 */
public class InnerRecyclerView1 extends RecyclerView {

    public interface NeedIntercepectListener {
        void needIntercepect(boolean isNeedIntercepect);
    }

    private int maxY;
    private float downY;
    private NeedIntercepectListener needIntercepectListener;

    public InnerRecyclerView1(Context context) {
        super(context);
    }

    public InnerRecyclerView1(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerRecyclerView1(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxY(int maxY) {
        this.maxY = maxY;
    }

    public void setNeedIntercepectListener(NeedIntercepectListener needIntercepectListener) {
        this.needIntercepectListener = needIntercepectListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int[] location = new int[2];
                getLocationOnScreen(location);
                float dy = ev.getRawY() - downY;
                boolean needIntercepect;
                if (location[1] > maxY) {
                    needIntercepect = true;
                } else {
                    needIntercepect = dy > 0 && !canScrollVertically(-1);
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(!needIntercepect);
                }
                if (needIntercepectListener != null) {
                    needIntercepectListener.needIntercepect(needIntercepect);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
