// Stand-in for SuperSwipeRefreshLayout 1.0 (nuptboyzhb): pull down to refresh (through the support SwipeRefreshLayout) and push up at the end to load more.
package com.github.nuptboyzhb.lib;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The support SwipeRefreshLayout handles the pull here, not the library's own header, so the pull
 * listener only ever gets onRefresh and never onPullDistance or onPullEnable. A push at the list's
 * end fires the load-more callbacks once: onPushEnable is only ever true, and onPushDistance gets
 * that one scroll's unconsumed amount.
 */
public class SuperSwipeRefreshLayout extends SwipeRefreshLayout {

    private OnPullRefreshListener mListener;
    private OnPushLoadMoreListener mOnPushLoadMoreListener;
    private View mFooterView;
    private boolean mLoadMore;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mListener != null) {
                    mListener.onRefresh();
                }
            }
        });
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener onPushLoadMoreListener) {
        mOnPushLoadMoreListener = onPushLoadMoreListener;
    }

    /** The view shown at the bottom while more is loading. */
    public void setFooterView(View child) {
        if (mFooterView != null) {
            removeView(mFooterView);
        }
        mFooterView = child;
        if (child != null) {
            child.setVisibility(mLoadMore ? VISIBLE : GONE);
            addView(child, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setLoadMore(boolean loadMore) {
        mLoadMore = loadMore;
        if (mFooterView != null) {
            mFooterView.setVisibility(loadMore ? VISIBLE : GONE);
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // A push up that the list can no longer scroll: it is at its end.
        if (dyUnconsumed > 0 && !mLoadMore && !isRefreshing() && mOnPushLoadMoreListener != null && !target.canScrollVertically(1)) {
            mOnPushLoadMoreListener.onPushDistance(dyUnconsumed);
            mOnPushLoadMoreListener.onPushEnable(true);
            setLoadMore(true);
            mOnPushLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mFooterView != null && mFooterView.getVisibility() != GONE) {
            measureChild(mFooterView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mFooterView != null && mFooterView.getVisibility() != GONE) {
            int height = getMeasuredHeight();
            mFooterView.layout(0, height - mFooterView.getMeasuredHeight(), getMeasuredWidth(), height);
        }
    }

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }
}
