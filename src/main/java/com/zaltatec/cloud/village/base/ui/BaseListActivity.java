package com.zaltatec.cloud.village.base.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;

import java.util.List;

/**
 * Paged list screen: mPageIndex starts at 1 and rises only after a full page arrives; refresh
 * resets it to 1.
 */
public abstract class BaseListActivity<T> extends VBaseToolbarActivity {
    public BaseQuickAdapter mAdapter;
    @BindView(R.id.rv_list) public RecyclerView rvList;
    SwipeRefreshLayout swipeLayout;


    public int mPageIndex = 1;
    protected boolean isShowRefresh = true;
    protected boolean isPage(){
        return true;
    }
    protected boolean gone;


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Subclasses set isShowRefresh to false before initView runs when the layout has no
        // swipe_layout, since it is looked up here.
        if (isShowRefresh) {
            swipeLayout = findViewById(R.id.swipe_layout);
            swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refresh();
                }
            });
        }
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * Callback method to be invoked when RecyclerView's scroll state changes.
             *
             * @param recyclerView The RecyclerView whose scroll state has changed.
             * @param newState     The updated scroll state. One of {@link RecyclerView#SCROLL_STATE_IDLE},
             *                     {@link RecyclerView#SCROLL_STATE_DRAGGING} or {@link RecyclerView#SCROLL_STATE_SETTLING}.
             */
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            /**
             * Callback method to be invoked when the RecyclerView has been scrolled. This will be
             * called after the scroll has completed.
             * <p>
             * This callback will also be called if visible item range changes after a layout
             * calculation. In that case, dx and dy will be 0.
             *
             * @param recyclerView The RecyclerView which scrolled.
             * @param dx           The amount of horizontal scroll.
             * @param dy           The amount of vertical scroll.
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //判断recyclerview顶部是否到达页面顶部 到达就开启刷新控件
                int topView = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    topView = recyclerView.getChildAt(0).getTop();
                }
                // Pull-to-refresh is enabled only while the first visible child is at or below the
                // top and no load-more is pending, so it does not take over upward scrolls inside
                // the list or overlap a running load.
                if (isShowRefresh) {
                    swipeLayout.setEnabled(topView >= 0 && !mAdapter.isLoading());
                }
            }
        });
        initRecyclerView(rvList);
        // Loads the first page as soon as the view is ready.
        refresh();
    }

    public abstract void itemClick(BaseQuickAdapter adapter, View view, int position);
    public abstract void itemChildClick(BaseQuickAdapter adapter, View view, int position);
    public abstract BaseQuickAdapter getAdapter();
    protected void initRecyclerView(RecyclerView rv){
        setRecyclerView(rv);
        mAdapter = getAdapter();
        rvList.setAdapter(mAdapter);
        if (isPage()) {
            mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadData();
                }
            }, rvList);
            // Load-more stays off until the first response, so it cannot fire while the list is
            // still empty.
            mAdapter.setEnableLoadMore(false);
        } else {
            mAdapter.bindToRecyclerView(rvList);
        }
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                itemClick(adapter, view, position);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                itemChildClick(adapter,view,position);
            }
        });
    }


    public abstract void getData();
    protected void loadData(){
        if (isShowRefresh){
            // Pull-to-refresh is blocked while a load is running so two loads cannot overlap;
            // doSuc and doError turn it back on.
            swipeLayout.setEnabled(false);
        }
        getData();
    }
    public int getPageIndex(){
        return mPageIndex;
    }
    protected void refresh(){
        mPageIndex = 1;
        loadData();
    }
    protected void setRecyclerView(RecyclerView rv){
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvList.setLayoutManager(manager);
        manager.setSmoothScrollbarEnabled(true);
        rvList.setNestedScrollingEnabled(false);
    }


    public void doSuc(List<T> result, int pageLimit) {
        if (!mAdapter.isLoadMoreEnable()) {
            mAdapter.setEnableLoadMore(true);
        }
        if (isShowRefresh){
            swipeLayout.setRefreshing(false);
            swipeLayout.setEnabled(true);
        }
        mAdapter.loadMoreComplete();
        // Page 1 replaces the data and later pages append to it; a null later page adds nothing.
        if (mPageIndex == 1) {
            mAdapter.setNewData(result);
        } else {
            if (result != null) {
                mAdapter.addData(result);
            }
        }
        // A page with fewer than pageLimit items, or null, is taken as the last page; e.g. limit
        // 10 with 7 items ends paging without moving mPageIndex.
        if (result == null || result.size() < pageLimit) {
            mAdapter.loadMoreEnd(gone);
        } else {
            mPageIndex++;
        }
        mAdapter.disableLoadMoreIfNotFullPage();
    }
    public void doSuc(List<T> result) {
        if (!mAdapter.isLoadMoreEnable()) {
            mAdapter.setEnableLoadMore(true);
        }
        if (isShowRefresh){
            swipeLayout.setRefreshing(false);
            swipeLayout.setEnabled(true);
        }
        mAdapter.loadMoreComplete();
        if (mPageIndex == 1) {
            mAdapter.setNewData(result);
        } else {
            if (result != null) {
                mAdapter.addData(result);
            }
        }
        // Without a limit, only an empty or null page ends paging.
        if (result == null || result.size() == 0) {
            mAdapter.loadMoreEnd(gone);
        } else {
            mPageIndex++;
        }
        mAdapter.disableLoadMoreIfNotFullPage();
    }
    protected void doError(Throwable e){
        if (!mAdapter.isLoadMoreEnable()) {
            mAdapter.setEnableLoadMore(true);
        }
        if (isShowRefresh){
            swipeLayout.setEnabled(true);
            swipeLayout.setRefreshing(false);
        }
        // Keeps mPageIndex as it is so a retry asks for the same page.
        mAdapter.loadMoreFail();
        mAdapter.disableLoadMoreIfNotFullPage();
    }
}
