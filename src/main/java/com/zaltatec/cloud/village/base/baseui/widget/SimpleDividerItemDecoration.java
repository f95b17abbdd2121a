/*
 * Adds a bar of a fixed colour and height under items in a vertical list. getItemOffsets reserves
 * that height below each child, and onDrawOver paints into the reserved space after the children
 * are drawn, spanning the list's width inside its left and right padding.
 */
package com.zaltatec.cloud.village.base.baseui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * in RecyclerView draw horizontal linear divider line.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Paint dividerPaint;
    private float dividerHeight;

    public SimpleDividerItemDecoration(Context context, int dividerColor, float dividerHeight) {
        dividerPaint = new Paint();
        dividerPaint.setColor(dividerColor);
        this.dividerHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The float height is rounded for the offset, so 1.5 reserves 2 pixels while the bar drawn
        // is 1.5 tall.
        outRect.bottom = Math.round(dividerHeight);
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent,
                           @NonNull RecyclerView.State state) {
        int childCount = parent.getChildCount();
        float dividerLeft = parent.getPaddingLeft();
        float dividerRight = parent.getWidth() - parent.getPaddingRight();
        // The loop stops one short, so the last attached child gets the space but no bar.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            canvas.drawRect(dividerLeft, child.getBottom(), dividerRight,
                child.getBottom() + dividerHeight, dividerPaint);
        }
    }

}
