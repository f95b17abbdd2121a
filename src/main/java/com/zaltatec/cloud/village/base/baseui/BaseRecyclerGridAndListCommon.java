/*
 * Drives a screen that shows a grid and a paged list together, handing data fetching, adapters and
 * clicks to an IBaseRecycleGridAndList callback. The host calls initView to find the views, then
 * initRecyclerView to attach the adapters, then starts loading. Results come back through
 * doSucGrid/doSucList or doErrorGrid/doErrorList. mPageIndex names the next list page to request:
 * refreshList resets it to 1 and each page of at least pageSize items moves it on. Both show flags
 * are read while wiring and on every list result, so set them before initView.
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
import com.zaltatec.cloud.village.base.baseui.custominterface.IBaseRecycleGridAndList;
import com.zaltatec.cloud.village.base.baseui.util.DeviceUtil;
import com.zaltatec.cloud.village.base.baseui.widget.GridSpacingItemDecoration;

import java.util.List;

public class BaseRecyclerGridAndListCommon<T> {
    /**
     * Passed to loadMoreEnd when the last page arrives; true asks the adapter to hide the
     * load-more footer rather than show an end state.
     */
    protected boolean gone = true;
    private Context context;

    public RecyclerView rvGridList, rvList;
    public SwipeRefreshLayout swipeLayout;
    protected BaseQuickAdapter mGridAdapter, mListAdapter;
    private IBaseRecycleGridAndList iBaseRecycleGridAndList;
    private int spanCount;
    private int spacingDp;

    public BaseRecyclerGridAndListCommon(Context context, IBaseRecycleGridAndList IBaseRecycleGridAndList, int spanCount, int spacingDp) {
        this.context = context;
        this.iBaseRecycleGridAndList = IBaseRecycleGridAndList;
        this.spanCount = spanCount;
        this.spacingDp = spacingDp;
    }

    /**
     * Starts at 1. refreshList sets it back to 1, and only doSucList advances it, after a page of
     * at least pageSize items.
     */
    public int mPageIndex = 1;
    protected boolean isShowRefresh = true;

    protected boolean isShowLoadMore = true;

    public void setShowRefresh(boolean showRefresh) {
        isShowRefresh = showRefresh;
    }

    public void setShowLoadMore(boolean showLoadMore) {
        isShowLoadMore = showLoadMore;
    }

    protected void defOnError(Throwable e) {
        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
    }


    protected void refreshGrid() {
        loadGridData();
    }

    /**
     * Grid errors only show a toast, because the grid has no refresh or load-more state to reset.
     */
    protected void doErrorGrid(Throwable e) {
        defOnError(e);
    }

    /**
     * Undoes the loading state set by loadListData: it re-enables the swipe gesture, stops its
     * spinner and marks the pending load-more as failed.
     */
    protected void doErrorList(Throwable e) {
        if (isShowRefresh) {
            swipeLayout.setEnabled(true);
            swipeLayout.setRefreshing(false);
        }
        if (isShowLoadMore) {
            mListAdapter.loadMoreFail();
        }
        defOnError(e);
    }

    /**
     * The swipe gesture stays disabled while a list request is in flight, so a pull cannot start a
     * second one; doSucList or doErrorList must follow to enable it again.
     */
    protected void loadListData() {
        if (isShowRefresh) {
            swipeLayout.setEnabled(false);
        }
        iBaseRecycleGridAndList.getListData();
    }

    protected void loadGridData() {
        iBaseRecycleGridAndList.getGridData();
    }

    public void doSucGrid(List<T> gridData) {
        mGridAdapter.setNewData(gridData);
    }

    /**
     * Page 1 replaces the adapter's data, later pages are appended, and a null later page changes
     * nothing. A null or short page ends loading more. Example with pageSize 10: a 10-item first
     * page is set and the index moves to 2; a 4-item second page is appended and loadMoreEnd is
     * called, so the index stays at 2.
     */
    public void doSucList(List<T> listData, int pageSize) {
        if (isShowRefresh) {
            swipeLayout.setRefreshing(false);
            swipeLayout.setEnabled(true);
        }
        if (isShowLoadMore) {
            mListAdapter.loadMoreComplete();
        }
        if (mPageIndex == 1) {
            mListAdapter.setNewData(listData);
        } else if (listData != null) {
            mListAdapter.addData(listData);
        }

        if (!(listData != null && listData.size() >= pageSize)) {
            if (isShowLoadMore) {
                mListAdapter.loadMoreEnd(gone);
            }
        } else {
            mPageIndex++;
        }
    }

    public List<T> getMemoryGridData() {
        return mGridAdapter.getData();
    }

    public List<T> getMemoryListData() {
        return mListAdapter.getData();
    }

    public int getPageIndex() {
        return mPageIndex;
    }

    public void setPageIndex(int pageIndex) {
        mPageIndex = pageIndex;
    }

    /**
     * Because the index is reset first, the page that comes back replaces the list instead of
     * being appended.
     */
    protected void refreshList() {
        mPageIndex = 1;
        loadListData();
    }

    /**
     * Both RecyclerViews must be non-null, and both adapters come from the callback. With load
     * more on, the listener ties the list adapter to rvList and fetches the next page;
     * disableLoadMoreIfNotFullPage keeps it from firing when the first page does not fill the
     * screen. Clicks from both adapters are forwarded to the callback.
     */
    protected void initRecyclerView(RecyclerView rvList, RecyclerView rvGridList) {
        rvList.setLayoutManager(new LinearLayoutManager(context));
        mListAdapter = iBaseRecycleGridAndList.getListAdapter();
        rvList.setAdapter(mListAdapter);
        if (isShowLoadMore) {
            mListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadListData();
                }
            }, rvList);
            mListAdapter.disableLoadMoreIfNotFullPage();
        } else {
            mListAdapter.bindToRecyclerView(rvList);
        }
        mListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                iBaseRecycleGridAndList.listItemClick(adapter, view, position);
            }
        });
        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                iBaseRecycleGridAndList.listItemChildClick(adapter, view, position);
            }
        });
        rvGridList.setLayoutManager(new GridLayoutManager(context, spanCount));
        mGridAdapter = iBaseRecycleGridAndList.getGridAdapter();
        mGridAdapter.bindToRecyclerView(rvGridList);
        mGridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                iBaseRecycleGridAndList.gridItemClick(adapter, view, position);
            }
        });
        mGridAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                iBaseRecycleGridAndList.gridItemChildClick(adapter, view, position);
            }
        });
        // spacingDp goes through DeviceUtil.dp2px first, and the decoration uses the same
        // spanCount as the grid layout manager.
        int spacing = DeviceUtil.dp2px(context, spacingDp);
        rvGridList.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, false));//设置item之间距离
    }


    /**
     * Views that were already assigned are kept unless superView holds a view with the same id,
     * which then replaces them. The refresh listener is wired only when
     * isShowRefresh is true, so swipeLayout stays null otherwise.
     */
    public void initView(View superView) {
        RecyclerView foundList = (RecyclerView) superView.findViewById(R.id.rv_list);
        if (foundList != null) {
            rvList = foundList;
        }
        RecyclerView foundGrid = (RecyclerView) superView.findViewById(R.id.rv_grid_list);
        if (foundGrid != null) {
            rvGridList = foundGrid;
        }
        if (isShowRefresh) {
            SwipeRefreshLayout foundSwipe = (SwipeRefreshLayout) superView.findViewById(R.id.swipe_layout);
            if (foundSwipe != null) {
                swipeLayout = foundSwipe;
            }
            // A pull resets paging and reloads only the list; the grid is not fetched again.
            swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshList();
                }
            });
        }


    }

    public RecyclerView getRvGridList() {
        return rvGridList;
    }

    public RecyclerView getRvList() {
        return rvList;
    }
}
