/*
 * Provides a paged, pull-to-refresh list screen whose subclasses supply the adapter, the data
 * request and the click handling. initView finds the swipe layout and adds a scroll listener that
 * allows pulling only at the top. It then sets up the adapter and at once calls refresh. refresh
 * resets mPageIndex to 1 and calls loadData, which disables the swipe layout and calls the
 * subclass's getData. The subclass reports back through doSuc or doError, which re-enable the
 * controls, replace or append rows, and either advance mPageIndex or end paging. Load-more
 * requests from the adapter take the same loadData path with the current mPageIndex.
 */
package com.zaltatec.cloud.village.base.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;

import java.util.List;

public abstract class BaseListFragment<T> extends VBaseToolbarFragment {

    @BindView(R.id.rv_list)
    protected RecyclerView rvList;
    protected BaseQuickAdapter mAdapter;
    /**
     * Page number the next getData call should request. It starts at 1 and refresh resets it to 1.
     * It only advances after a non-empty page arrives, or, in the two-argument doSuc, a full one.
     */
    public int mPageIndex = 1;
    protected SwipeRefreshLayout swipeLayout ;
    /**
     * Passed to the adapter's loadMoreEnd once no more pages remain.
     */
    protected boolean  gone = true;

    /**
     * When false, swipeLayout is never looked up and every swipe call in this class is skipped, so
     * subclasses must clear it before initView runs.
     */
    protected boolean isShowRefresh=true;


    /**
     * Must request page mPageIndex and end by calling doSuc or doError. Otherwise the swipe
     * layout, disabled by loadData, stays disabled.
     */
    public abstract void getData();

    /**
     * @Desc ItemView的点击事件
     * @param adapter
     * @param view
     * @param position
     */
    public abstract void itemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void  itemChildClick(BaseQuickAdapter adapter, View view, int position);
    /**
     * Called once, from initRecyclerView. The returned adapter is kept in mAdapter and used by
     * every later callback.
     */
    public abstract BaseQuickAdapter getAdapter();

    /**
     * Must run after rvList is bound, since it sets the layout manager and attaches the adapter to
     * it.
     */
    private void initRecyclerView() {
        mAdapter = getAdapter();
        setRecyclerView(rvList);
        rvList.setAdapter(mAdapter);

        // Paged lists register the load-more listener but keep it off until the first response
        // turns it on in doSuc or doError. Non-paged lists only bind the adapter to the view.
        if(isPage()) {
            mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadData();
                }
            }, rvList);
            mAdapter.setEnableLoadMore(false);
        }else{
            mAdapter.bindToRecyclerView(rvList);
        }
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                itemClick(adapter,view,position);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                itemChildClick(adapter,view,position);
            }
        });

    }

    /**
     * Shared by pull-to-refresh and load-more. Disabling the swipe layout stops a refresh from
     * starting while a page request is still open.
     */
    private void loadData() {
        if(isShowRefresh)
            swipeLayout.setEnabled(false);
        getData();
    }

    /**
     * Restores the controls after a failed request. mPageIndex is left unchanged, so a retry asks
     * for the same page again.
     */
    protected void doError(Throwable e) {
        if (!mAdapter.isLoadMoreEnable())
            mAdapter.setEnableLoadMore(true);
        if(isShowRefresh) {
            swipeLayout.setEnabled(true);
            swipeLayout.setRefreshing(false);
        }
        mAdapter.loadMoreFail();
        mAdapter.disableLoadMoreIfNotFullPage();
    }

    /**
     * Example: on page 1, a list of 10 rows replaces the data and mPageIndex becomes 2. A later
     * empty or null list leaves the rows and the index as they are and calls loadMoreEnd.
     */
    public void doSuc(List<T> response) {
        if (!mAdapter.isLoadMoreEnable())
            mAdapter.setEnableLoadMore(true);
        if(isShowRefresh&&swipeLayout!=null)
        {
            swipeLayout.setRefreshing(false);
            swipeLayout.setEnabled(true);
        }

        // Clears the footer's loading state before the new rows are applied.
        mAdapter.loadMoreComplete();

        // Page 1 replaces the rows, even with null, so a refresh drops the old list. Later pages
        // append only non-null results.
        if (mPageIndex == 1) {
            mAdapter.setNewData(response);
        } else if(response!=null){
            mAdapter.addData(response);
        }

        if (response != null && response.size() !=0) {
            mPageIndex++;
        } else {
            mAdapter.loadMoreEnd(gone);
        }

        mAdapter.disableLoadMoreIfNotFullPage();
    }

    public int getPageIndex() {
        return mPageIndex;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        if(isShowRefresh) {
            swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
            swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    refresh();
                }
            });
        }
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // pull-to-refresh only while the list is scrolled to its top
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                if(isShowRefresh)
                    swipeLayout.setEnabled(topRowVerticalPosition >= 0 && !mAdapter.isLoading());
            }
        });
        initRecyclerView();
        refresh();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_list;
    }

    protected void refresh() {
        mPageIndex = 1;
        loadData();
    }

    protected void setRecyclerView(RecyclerView recyclerView){
        // Configures rvList directly with a vertical linear layout manager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvList.setLayoutManager(layoutManager);
        layoutManager.setSmoothScrollbarEnabled(true);
        rvList.setNestedScrollingEnabled(false);
    }

    /**
     * Returning false skips load-more registration. doSuc still calls the adapter's load-more
     * methods.
     */
    protected  boolean isPage()
    {
        return  true;
    }

    @Override
    protected boolean isShowTitle() {
        return  false;
    }

    protected void setRefreshEnabled(boolean isEnabled)
    {
        if(isShowRefresh)
            swipeLayout.setEnabled(isEnabled);
    }

    /**
     * Variant for requests with a fixed page size: a page counts as the last one when it has fewer
     * than requestSize rows. Example: with requestSize 20, 20 rows move mPageIndex on, while 12
     * rows call loadMoreEnd. A null response always passes null to setNewData, on any page.
     */
    public void doSuc(List<T> response ,int requestSize) {
        if (!mAdapter.isLoadMoreEnable())
            mAdapter.setEnableLoadMore(true);
        if(isShowRefresh&&swipeLayout!=null)
        {
            swipeLayout.setRefreshing(false);
            swipeLayout.setEnabled(true);
        }
        mAdapter.loadMoreComplete();


        if(response!=null)
        {
            if (mPageIndex == 1) {
                mAdapter.setNewData(response);
            } else {
                mAdapter.addData(response);
            }
        }else{
            mAdapter.setNewData(response);
        }


        if (response != null && response.size() >= requestSize) {
            mPageIndex++;
        } else {
            mAdapter.loadMoreEnd(gone);
        }

        mAdapter.disableLoadMoreIfNotFullPage();
    }


}
