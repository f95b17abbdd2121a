/*
 * Holds the shared paging logic for the list activity and fragment bases: it owns the
 * RecyclerView, an optional SwipeRefreshLayout and the adapter supplied through IBaseRecycle.
 * Calls go in order: initView finds the views, initRecyclerView attaches the adapter and
 * listeners, then refresh or loadData calls the host's getData. The host reports back through
 * doSuc or doError. These re-enable pull-to-refresh, settle the load-more footer, replace or
 * append data depending on mPageIndex, and move to the next page. isShowRefresh and isShowLoadMore
 * must be set before initView and initRecyclerView, because both read them.
 */
package com.zaltatec.cloud.village.base.baseui;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.baseui.custominterface.IBaseRecycle;

import java.util.List;


public class BaseRecyclerCommon<T> {

    /**
     * Passed to loadMoreEnd when the last page is reached; it is true unless a subclass changes
     * it.
     */
    protected boolean gone = true;

    /**
     * A value of 1 means the next result replaces the adapter data; any higher value appends.
     */
    public int mPageIndex = 1;
    public SwipeRefreshLayout swipeLayout;
    public RecyclerView rvList;
    protected BaseQuickAdapter mAdapter;
    protected boolean isShowRefresh = true;
    protected boolean isShowLoadMore = true;
    private boolean isGrid;
    private int spanCount;
    private IBaseRecycle iBaseList;
    private Context context;

    /**
     * Shows the throwable's message as a short toast; subclasses may override this to report
     * errors differently.
     */
    protected void defOnError(Throwable e) {
        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    protected void doError(Throwable e) {
        if (isShowRefresh) {
            swipeLayout.setEnabled(true);
            swipeLayout.setRefreshing(false);
        }
        if (isShowLoadMore)
            mAdapter.loadMoreFail();
        defOnError(e);
    }

    /**
     * pageCount is compared with the size of the list, so it works as the expected page size. With
     * pageCount 10, a result of 7 items ends load-more, while a result of 10 items moves
     * mPageIndex from 1 to 2. The index advances only when load-more is on.
     */
    public void doSuc(List list, int pageCount) {
        if (isShowRefresh) {
            swipeLayout.setRefreshing(false);
            swipeLayout.setEnabled(true);
        }

        if (isShowLoadMore)
            mAdapter.loadMoreComplete();
        if (list != null && list.size() > 0) {
            if (mPageIndex == 1) {
                mAdapter.setNewData(list);
            } else {
                mAdapter.addData(list);
            }
        }
        if (list == null || list.size() < pageCount) {
            if (isShowLoadMore)
                mAdapter.loadMoreEnd(gone);
        } else {
            if (isShowLoadMore)
                mPageIndex++;
        }
    }

    public List<T> getMemoryListData() {
        return mAdapter.getData();
    }

    public int getPageIndex() {
        return mPageIndex;
    }

    public RecyclerView getRvList() {
        return rvList;
    }

    // Works on the list found in initView; the argument is not used.
    protected void initRecyclerView(RecyclerView recyclerView) {
        // spanCount is used only for the grid layout.
        if (isGrid) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount);
            rvList.setLayoutManager(gridLayoutManager);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            rvList.setLayoutManager(layoutManager);
        }

        mAdapter = iBaseList.getAdapter();
        rvList.setAdapter(mAdapter);
        if (isShowLoadMore) {
            // Scrolling to the end calls loadData rather than refresh, so mPageIndex keeps the
            // page counter that doSuc advanced.
            mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadData();
                }
            }, rvList);
            // Keeps load-more from firing when the first page does not fill the screen.
            mAdapter.disableLoadMoreIfNotFullPage();
        } else {
            // Without load-more, the two-argument setOnLoadMoreListener is not called, so the
            // adapter is bound to the list directly here.
            mAdapter.bindToRecyclerView(rvList);
        }
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                iBaseList.itemClick(adapter, view, position);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                iBaseList.itemChildClick(adapter, view, position);
            }
        });

    }

    public void initView(View rootView) {
        // rvList and swipeLayout are taken from rootView when it has them; otherwise views
        // assigned earlier are kept.
        RecyclerView foundList = (RecyclerView) rootView.findViewById(R.id.rv_list);
        if (foundList != null)
            rvList = foundList;
        if (isShowRefresh) {
            SwipeRefreshLayout foundSwipe = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout);
            if (foundSwipe != null)
                swipeLayout = foundSwipe;
            // A pull goes back to page 1 through refresh.
            swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refresh();
                }
            });
        }
    }

    protected void loadData() {
        if (isShowRefresh)
            swipeLayout.setEnabled(false);
        iBaseList.getData();
    }

    protected void refresh() {
        mPageIndex = 1;
        loadData();
    }

    public void setPageIndex(int mPageIndex) {
        this.mPageIndex = mPageIndex;
    }

    public void setShowLoadMore(boolean showLoadMore) {
        isShowLoadMore = showLoadMore;
    }

    public void setShowRefresh(boolean showRefresh) {
        isShowRefresh = showRefresh;
    }

    /**
     * Builds a non-grid helper; the span count of 0 is never read because isGrid is false.
     */
    public BaseRecyclerCommon(Context context, IBaseRecycle iBaseList) {
        this(context, iBaseList, false, 0);
    }

    public BaseRecyclerCommon(Context context, IBaseRecycle iBaseList, boolean isGrid, int spanCount) {
        this.context = context;
        this.iBaseList = iBaseList;
        this.isGrid = isGrid;
        this.spanCount = spanCount;
    }

    /**
     * Returns early when called before initRecyclerView has set the adapter. Unlike the page-size
     * variant, only a null or empty list ends load-more. A first page of 5 items sets the data and
     * moves to page 2, and an empty second page then ends load-more.
     */
    public void doSuc(List mData) {
        if (mAdapter == null) {
            return;
        }
        if (isShowRefresh) {
            swipeLayout.setRefreshing(false);
            swipeLayout.setEnabled(true);
        }
        if (isShowLoadMore)
            mAdapter.loadMoreComplete();
        if (mData != null && mData.size() > 0) {
            if (mPageIndex == 1) {
                mAdapter.setNewData(mData);
            } else {
                mAdapter.addData(mData);
            }
        }

        if (mData == null || mData.size() == 0) {
            if (isShowLoadMore)
                mAdapter.loadMoreEnd(gone);
        } else {
            if (isShowLoadMore)
                mPageIndex++;
        }
    }
}
