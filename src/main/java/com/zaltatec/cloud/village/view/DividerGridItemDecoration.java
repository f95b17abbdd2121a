package com.zaltatec.cloud.village.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid divider for a RecyclerView with a GridLayoutManager: the given drawable is drawn below and
 * to the right of every cell, its intrinsic height and width being the line thickness.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public DividerGridItemDecoration(Drawable divider) {
        mDivider = divider;
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // below the cell
            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin + mDivider.getIntrinsicWidth();
            int top = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(left, top, right, top + mDivider.getIntrinsicHeight());
            mDivider.draw(c);
            // right of the cell
            top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            left = child.getRight() + params.rightMargin;
            mDivider.setBounds(left, top, left + mDivider.getIntrinsicWidth(), bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = spanCount(parent);
        // the last column gets no right line
        int right = (position + 1) % spanCount == 0 ? 0 : mDivider.getIntrinsicWidth();
        outRect.set(0, 0, right, mDivider.getIntrinsicHeight());
    }
}
