/*
 * SwipeRefreshLayout that remembers its refresh listener, so autoRefresh can show the spinner and
 * run the same callback a user's pull would.
 */
package com.zaltatec.cloud.village.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    private OnRefreshListener mListener;

    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        mListener = listener;
    }

    /**
     * 自动刷新：显示刷新圈并回调 onRefresh
     */
    public void autoRefresh() {
        // setRefreshing(true) does not invoke the listener itself, hence the direct call below.
        setRefreshing(true);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }
}
