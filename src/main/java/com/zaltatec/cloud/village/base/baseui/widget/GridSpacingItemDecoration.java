/*
 * Spreads a horizontal and a vertical gap over the cells of a grid RecyclerView by working out
 * each item's offsets from its adapter position and column. Every column loses the same total
 * width, so cells stay equal in size; includeEdge chooses whether the outer sides and top also get
 * a gap.
 */
package com.zaltatec.cloud.village.base.baseui.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount; // 列数
    private int spacingV; // 间距
    private int spacingH; // 间距
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacingH, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacingH = spacingH;
        // The three-argument form uses one spacing for both directions.
        this.spacingV=spacingH;
        this.includeEdge = includeEdge;
    }

    //horizontal_vertical
    public GridSpacingItemDecoration(int spanCount, int spacingH, int spacingV, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacingH = spacingH;
        this.spacingV=spacingV;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position

        // spanCount must be positive; zero makes the modulo throw ArithmeticException.
        int column = position % spanCount; // item column

        if (includeEdge) {
            // With spanCount 3 and spacingH 30, columns get left/right of 30/10, 20/20 and 10/30,
            // so each inner gap sums to 30 and each column loses 40.
            outRect.left = spacingH - column * spacingH / spanCount;
            outRect.right = (column + 1) * spacingH / spanCount;

            if (position < spanCount) { // top edge
                outRect.top = spacingV;
            }
            outRect.bottom = spacingV; // item bottom
        } else {
            // Without edges the same setup gives 0/20, 10/10 and 20/0, so only inner gaps remain.
            outRect.left  = column * spacingH / spanCount; // column * ((1f / spanCount) * mSpacing)
            // spacing - (column + 1) * ((1f /  spanCount) * mSpacing)
            outRect.right = spacingH - (column + 1) * spacingH / spanCount;
            if (position >= spanCount) {
                outRect.top = spacingV; // item top
            }
        }

    }



}
