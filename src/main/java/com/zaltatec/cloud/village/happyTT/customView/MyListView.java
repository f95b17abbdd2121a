/*
 * A ListView that measures all of its rows instead of a scrollable window, for use inside another
 * scrolling container.
 */
package com.zaltatec.cloud.village.happyTT.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class MyListView extends ListView {
    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度不受限，展开显示全部条目
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec's size bits, so
        // AT_MOST with it lets every row be measured at full height.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
