/*
 * A GridView that lays out all its rows at full height, for use inside a scrolling parent.
 */
package com.zaltatec.cloud.village.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView
{
    public NoScrollGridView(Context context)
    {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // A very large AT_MOST height lets the grid take the height of all its rows, and >> 2
        // keeps that size within MeasureSpec's size bits.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }
}
