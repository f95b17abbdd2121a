/*
 * Gives every RecyclerView item the same offsets, chosen by constructor: full left and top, half
 * right and bottom.
 */
package com.zaltatec.cloud.village.happyTT.customView;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 自定义 item 条目间距
 */
public class RecyclerViewItemSpace extends RecyclerView.ItemDecoration {
    private int holSpace, verSpace;
    private int leftSpace, rightSpace, topSpace, bottomSpace;
    private int type;

    public RecyclerViewItemSpace(int holSpace, int verSpace) {
        this.holSpace = holSpace;
        this.verSpace = verSpace;
        this.type = 0;
    }

    public RecyclerViewItemSpace(int leftSpace, int topSpace, int rightSpace, int bottomSpace) {
        this.type = 1;
        this.leftSpace = leftSpace;
        this.topSpace = topSpace;
        this.rightSpace = rightSpace;
        this.bottomSpace = bottomSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
        if (viewHolder != null) {
            if (type == 0) {
                // For example, (20, 10) gives left 20, top 10, right 10, bottom 5; odd values
                // round down when halved.
                outRect.set(holSpace, verSpace, holSpace / 2, verSpace / 2);
            } else {
                // The right and bottom arguments are halved too, so (8, 8, 8, 8) yields 8, 8, 4,
                // 4.
                outRect.set(leftSpace, topSpace, rightSpace / 2, bottomSpace / 2);
            }
        }
    }

}
