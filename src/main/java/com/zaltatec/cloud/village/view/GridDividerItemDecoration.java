/*
 * Spaces the cells of a RecyclerView grid by space pixels in both directions and fills the gaps
 * with the given colour. No offset is added on the outer left and right edges or above the first
 * row.
 */
package com.zaltatec.cloud.village.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的间隔：格子之间横竖都留 space 像素，并用 color 画出来；最外一圈不留。
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final Paint paint = new Paint();

    public GridDividerItemDecoration(int space, int color) {
        this.space = space;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Any other layout manager counts as a single column.
     */
    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = getSpanCount(parent);
        int column = position % spanCount;
        // 每个格子分担相同的横向间隔，使各列等宽
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        // Every row except the first gets space above it.
        outRect.top = position >= spanCount ? space : 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // 右边与下边的间隔
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + space, child.getBottom() + space, paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + space, paint);
        }
    }
}
