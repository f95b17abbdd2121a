/*
 * A ListView for nesting inside a scrolling parent, grown to the height of all its rows.
 */
package com.zaltatec.cloud.village.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewForInner extends ListView {

    public ListViewForInner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A huge AT_MOST limit makes ListView add up every row's height; shifting by two keeps the
        // size clear of MeasureSpec's two mode bits.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
