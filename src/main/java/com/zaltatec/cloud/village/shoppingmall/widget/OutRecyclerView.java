/*
 * Extends RecyclerView to decide whether to take a gesture from its children based on how the
 * finger has moved since it went down. ACTION_DOWN stores the start point, and each later move is
 * classified by its dominant axis; a horizontal move clears the intercept flag. Once the finger
 * has moved, the flag alone decides interception. Otherwise the decision falls back to
 * RecyclerView. setNeedIntercept lets callers set the flag.
 */
package com.zaltatec.cloud.village.shoppingmall.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class OutRecyclerView extends RecyclerView {
    public OutRecyclerView(Context context) {
        super(context);
    }

    public OutRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OutRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float downX;
    private float downY;
    /**
     * Starts false. Horizontal moves reset it to false, and only setNeedIntercept can make it
     * true.
     */
    private boolean isNeedIntercept = false;

    boolean isStick = false;


    /**
     * Horizontal wins only when abs(dx) is strictly larger, so a diagonal move counts as vertical.
     * Examples: dx=5, dy=-5 returns 116; dx=5, dy=3 returns 114; dx=-5, dy=3 returns 108.
     */
    private int getOrientation(float dx, float dy) {
        if (Math.abs(dx) > Math.abs(dy)) {
            return dx > 0 ? 114 : 108;
        } else {
            return dy > 0 ? 98 : 116;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float moveX = ev.getX();
        float moveY = ev.getY();
        boolean dispatchResult;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = moveX;
                downY = moveY;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = moveX - downX;
                float dy = moveY - downY;
                // Any non-zero offset returns the flag directly and skips RecyclerView's own
                // interception for that move. Only the horizontal results 108 and 114 change the
                // flag; vertical ones leave it as it was.
                if (dx != 0 || dy != 0) {
                    int orientation = getOrientation(dx, dy);
                    switch (orientation) {
                        case 108:
                            Log.e("wuwx", "Out往左滑动");
                            setNeedIntercept(false);
                            break;
                        case 114:
                            Log.e("wuwx", "Out往右滑动");
                            setNeedIntercept(false);
                            break;
                    }
                    Log.e("wuwx", "Out isNeedIntercept=" + isNeedIntercept);
                    return isNeedIntercept;
                }
                break;
        }
        // Down events, moves with zero offset and all other actions use RecyclerView's default
        // decision.
        dispatchResult = super.onInterceptTouchEvent(ev);
        Log.e("wuwx", "Out onInterceptTouchEvent result=" + dispatchResult);
        return dispatchResult;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return super.onTouchEvent(e);
    }

    public void setNeedIntercept(boolean needIntercept) {
        isNeedIntercept = needIntercept;
    }


}
