/*
 * Adds a gap of space pixels before every item except the one at adapter position 0. A vertical
 * LinearLayoutManager gets the gap above the item. Any other layout manager or orientation gets it
 * on the left.
 */
package com.zaltatec.cloud.village.view;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间留出 space 像素的间距（第一项前面不留）。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The first item gets no offset, so a gap appears only between items.
        if (parent.getChildAdapterPosition(view) == 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.VERTICAL) {
            outRect.top = space;
        } else {
            outRect.left = space;
        }
    }
}
