/*
 * A ListView with a pull-down refresh header and a load-more footer. onTouchEvent grows the header
 * while the top row is visible; on release it fires onRefresh if the header is taller than
 * mRefreshDelta, and collapses it otherwise. The caller ends a refresh with stopRefresh. The
 * footer, added on the first setAdapter, fires onLoadMore when tapped or when scrolling stops at
 * the last row. loadComplete, loadNoData or stopLoadMore then reset the footer. The list takes its
 * own scroll callbacks and forwards them to the listener given to setOnScrollListener.
 */
package com.zaltatec.cloud.village.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的 ListView
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Damps the drag: a 90px finger move grows the header by 50px (90 / 1.8).
     */
    private static final float OFFSET_RADIO = 1.8f;
    /**
     * Header height threshold in dp, converted to px in initWithContext; e.g. 50dp at density 2
     * gives 100px.
     */
    private static final int PULL_REFRESH_DELTA = 50; // dp

    /**
     * -1 means no position has been recorded for the current gesture.
     */
    private float mLastY = -1;
    private IXListViewListener mListViewListener;

    private LinearLayout mHeaderView;
    private TextView mHeaderText;
    private int mHeaderHeight;
    private int mRefreshDelta;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    private LinearLayout mFooterView;
    private ImageView mFooterImage;
    private TextView mFooterText;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    private boolean mIsFooterReady = false;
    /**
     * Set by loadNoData. While set, startLoadMore does nothing and disabling pull load leaves the
     * footer shown.
     */
    private boolean mNoData = false;

    private OnScrollListener mScrollListener;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        // Registers through super because the overridden setOnScrollListener only stores an
        // outside listener. Without this call, onScrollStateChanged would never run and scrolling
        // would never load more.
        super.setOnScrollListener(this);
        mRefreshDelta = (int) (PULL_REFRESH_DELTA * context.getResources().getDisplayMetrics().density);

        mHeaderView = new LinearLayout(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderText = new TextView(context);
        mHeaderText.setText("下拉刷新");
        mHeaderView.addView(mHeaderText);
        // The header starts at height 0, so it is invisible; setHeaderHeight is the only thing
        // that resizes it.
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addHeaderView(mHeaderView, null, false);

        mFooterView = new LinearLayout(context);
        mFooterView.setOrientation(LinearLayout.VERTICAL);
        mFooterView.setGravity(Gravity.CENTER);
        // A quarter of the threshold; e.g. 100px gives 25px padding on every side.
        int padding = mRefreshDelta / 4;
        mFooterView.setPadding(padding, padding, padding, padding);
        mFooterImage = new ImageView(context);
        mFooterImage.setVisibility(View.GONE);
        mFooterView.addView(mFooterImage);
        mFooterText = new TextView(context);
        mFooterText.setText("查看更多");
        mFooterView.addView(mFooterText);
        // Stays hidden until setPullLoadEnable(true), loadComplete or loadNoData shows it.
        mFooterView.setVisibility(View.GONE);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 保证 footer 在最后添加一次
        if (!mIsFooterReady) {
            // Because the flag is set here, later setAdapter calls reuse the one footer.
            mIsFooterReady = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable) {
            // Keeps a "没有更多数据了" footer visible after loadNoData.
            if (!mNoData) {
                mFooterView.setVisibility(View.GONE);
            }
        } else {
            mNoData = false;
            mPullLoading = false;
            mFooterImage.setVisibility(View.GONE);
            mFooterText.setText("查看更多");
            mFooterView.setVisibility(View.VISIBLE);
        }
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderText.setText("下拉刷新");
        }
        // The header is collapsed on every call, even when no refresh was running.
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            // If loadNoData arrived during the load, its text is kept.
            if (!mNoData) {
                mFooterText.setText("查看更多");
            }
        }
    }

    /**
     * 没有更多数据
     */
    public void loadNoData() {
        mNoData = true;
        mPullLoading = false;
        mEnablePullLoad = false;
        mFooterImage.setVisibility(View.GONE);
        mFooterText.setText("没有更多数据了");
        mFooterView.setVisibility(View.VISIBLE);
    }

    /**
     * 没有数据时显示图片与文字
     */
    public void loadNoData(int imgResId, int strResId) {
        // Resets the state first, then replaces the footer image and text with the given
        // resources.
        loadNoData();
        mFooterImage.setImageResource(imgResId);
        mFooterImage.setVisibility(View.VISIBLE);
        mFooterText.setText(strResId);
    }

    /**
     * 本页加载完成，还可以继续加载
     */
    public void loadComplete() {
        mNoData = false;
        mPullLoading = false;
        mEnablePullLoad = true;
        mFooterImage.setVisibility(View.GONE);
        mFooterText.setText("查看更多");
        mFooterView.setVisibility(View.VISIBLE);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    private void setHeaderHeight(int height) {
        // Clamps upward drags; e.g. height 30 with deltaY -90 gives 30 - 50 = -20, stored as 0.
        if (height < 0) {
            height = 0;
        }
        mHeaderHeight = height;
        android.view.ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        lp.height = height;
        mHeaderView.setLayoutParams(lp);
    }

    private void startLoadMore() {
        // Stops a second load while one is running, and any load after loadNoData.
        if (!mEnablePullLoad || mPullLoading || mNoData) {
            return;
        }
        mPullLoading = true;
        mFooterText.setText("正在加载...");
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If no position is recorded, the current one becomes the start, so the first delta is 0.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Once the header is open, upward moves (negative deltaY) shrink it as well.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (mHeaderHeight > 0 || deltaY > 0)) {
                    setHeaderHeight(mHeaderHeight + (int) (deltaY / OFFSET_RADIO));
                    mHeaderText.setText(mHeaderHeight > mRefreshDelta ? "松开刷新数据" : "下拉刷新");
                    // Keeps the list pinned to its top while the header grows.
                    setSelection(0);
                }
                break;
            // Covers up, cancel and every other action, ending the gesture.
            default:
                mLastY = -1;
                if (getFirstVisiblePosition() == 0 && mEnablePullRefresh && !mPullRefreshing) {
                    if (mHeaderHeight > mRefreshDelta) {
                        mPullRefreshing = true;
                        mHeaderText.setText("正在刷新...");
                        // The header stays at exactly the threshold height until stopRefresh.
                        setHeaderHeight(mRefreshDelta);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        // Every event still reaches ListView, so normal scrolling goes on.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 用户滑到底部停下时加载更多
        if (scrollState == SCROLL_STATE_IDLE && getCount() > getHeaderViewsCount() + getFooterViewsCount()
                && getLastVisiblePosition() >= getCount() - 1) {
            // Runs only when the list holds data rows beyond the header and footer and the last
            // row is visible.
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
