/*
 * Measures how far the finger travels after the list can no longer scroll up, and fires a refresh
 * on release if that travel beats a threshold scaled to screen density. Load-more fires when
 * scrolling stops with the last adapter position visible, but not while a refresh or an earlier
 * load-more is still pending. A refresh also clears noMoreData, so paging starts over from the
 * beginning.
 */
package com.zaltatec.cloud.village.chat.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * RecyclerView with pull-to-refresh and load-more. Pulling down past a threshold while the list
 * is at its top calls onRefresh; scrolling to the last row calls onLoadMore. Each stays busy
 * until the owner reports completion (setReFreshComplete / setloadMoreComplete); setNoMoreData
 * stops further load-more calls. The adapter is used as given (not wrapped).
 */
public class YRecycleView extends RecyclerView {

    /**
     * Given in dp and multiplied by display density in onTouchEvent, so on a density-3 screen the
     * pull must exceed 180 raw pixels.
     */
    private static final float PULL_THRESHOLD_DP = 60f;

    private OnRefreshAndLoadMoreListener refreshAndLoadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    /**
     * Set when onRefresh fires and cleared only by setReFreshComplete; while it is true, no new
     * refresh or load-more starts.
     */
    private boolean isRefreshing;
    /**
     * Set when onLoadMore fires; cleared by setloadMoreComplete or setNoMoreData.
     */
    private boolean isLoadingMore;
    /**
     * Blocks load-more until setNoMoreData(false) is called or a new refresh clears it.
     */
    private boolean noMoreData;
    /**
     * Raw Y where the current pull is measured from; -1 means no gesture is being tracked.
     */
    private float downY = -1;

    public YRecycleView(Context context) {
        super(context);
    }

    public YRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public YRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener listener) {
        this.refreshAndLoadMoreListener = listener;
    }

    public void setReFreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    /**
     * Turns load-more off for good: the list never asks for more rows.
     */
    public void setLoadMoreGone() {
        this.loadMoreEnabled = false;
    }

    public void setReFreshComplete() {
        isRefreshing = false;
    }

    public void setloadMoreComplete() {
        isLoadingMore = false;
    }

    public void setNoMoreData(boolean noMoreData) {
        // Clears the busy flag as well, so the owner need not also call setloadMoreComplete.
        isLoadingMore = false;
        this.noMoreData = noMoreData;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // While the list can still scroll up, the start point follows the finger, so only
                // travel past the top counts: scrolling back to the top and then dragging 100px
                // more gives a pull of 100.
                if (downY < 0 || canScrollVertically(-1)) {
                    downY = e.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release with no tracked start counts as zero pull, which never beats the
                // threshold.
                float pulled = downY < 0 ? 0 : e.getRawY() - downY;
                downY = -1;
                if (refreshEnabled && !isRefreshing && refreshAndLoadMoreListener != null
                        && !canScrollVertically(-1)
                        && pulled > PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density) {
                    isRefreshing = true;
                    noMoreData = false;
                    refreshAndLoadMoreListener.onRefresh();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
        }
        // The event is always passed on, so normal scrolling and flinging still work during a
        // pull.
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Checks only once scrolling has stopped, so a fling through the end of the list triggers
        // one load, not one per frame.
        if (state != SCROLL_STATE_IDLE || !loadMoreEnabled || noMoreData || isLoadingMore
                || isRefreshing || refreshAndLoadMoreListener == null || getAdapter() == null) {
            return;
        }
        int last = findLastVisiblePosition();
        // With 20 items, a last visible position of 19 triggers a load; -1 (an empty list or an
        // unknown layout manager) never does.
        if (last >= 0 && last >= getAdapter().getItemCount() - 1) {
            isLoadingMore = true;
            refreshAndLoadMoreListener.onLoadMore();
        }
    }

    private int findLastVisiblePosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            // A staggered grid reports one last position per span, and the largest of these is
            // taken as the list's last visible row.
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            int max = -1;
            for (int p : positions) {
                max = Math.max(max, p);
            }
            return max;
        }
        return -1;
    }

    public interface OnRefreshAndLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }
}
