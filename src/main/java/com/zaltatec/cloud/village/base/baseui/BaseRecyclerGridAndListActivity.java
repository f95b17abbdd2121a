/*
 * Activity base showing a grid of G items and a paged list of L items on one screen, delegating to
 * a BaseRecyclerGridAndListCommon helper. The helper is built in onCreate, before super.onCreate,
 * from the overridable span count, grid spacing, refresh and load-more values, which are read only
 * then. initView runs the parent setup, finds both lists in the content view, attaches their
 * adapters and refreshes the list and then the grid. Each list reports back through its own
 * methods: doSucGrid and doErrorGrid for the grid, doSucList and doErrorList for the list. Only
 * doSucList takes a pageCount.
 */
package com.zaltatec.cloud.village.base.baseui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.baseui.custominterface.IBaseRecycleGridAndList;
import com.zaltatec.cloud.village.base.baseui.util.ActivityUtil;

import java.util.List;


public abstract class BaseRecyclerGridAndListActivity<L, G> extends BaseToolbarActivity implements IBaseRecycleGridAndList {

    public boolean isShowRefresh() {
        return true;
    }

    public boolean isShowLoadMore() {
        return true;
    }

    public int getSpanCount() {
        return 3;
    }

    protected int getGridSpacingDp() {
        return 10;
    }

    private BaseRecyclerGridAndListCommon baseRecyclerGridAndListCommon;

    private void newBaseListComonInstanceIfNeed() {
        if (baseRecyclerGridAndListCommon == null) {
            baseRecyclerGridAndListCommon = new BaseRecyclerGridAndListCommon(getApplicationContext(), this, getSpanCount(), getGridSpacingDp());
            baseRecyclerGridAndListCommon.setShowRefresh(isShowRefresh());
            baseRecyclerGridAndListCommon.setShowLoadMore(isShowLoadMore());
        }
    }

    protected void doErrorGrid(Throwable e) {
        baseRecyclerGridAndListCommon.doErrorGrid(e);
    }
    protected void doErrorList(Throwable e) {
        baseRecyclerGridAndListCommon.doErrorList(e);
    }

    public void doSucGrid(List<G> list) {
        baseRecyclerGridAndListCommon.doSucGrid(list);
    }

    public void doSucList(List<L> list, int pageCount) {
        baseRecyclerGridAndListCommon.doSucList(list, pageCount);
    }

    public BaseQuickAdapter getCurGridAdapter() {
        return baseRecyclerGridAndListCommon.mGridAdapter;
    }

    public BaseQuickAdapter getCurListAdapter() {
        return baseRecyclerGridAndListCommon.mListAdapter;
    }

    public List<G> getMemoryGridData() {
        return baseRecyclerGridAndListCommon.getMemoryGridData();
    }
    public List<L> getMemoryListData() {
        return baseRecyclerGridAndListCommon.getMemoryListData();
    }

    public int getPageIndex() {
        return baseRecyclerGridAndListCommon.getPageIndex();
    }

    protected void initRecyclerView(RecyclerView rvList, RecyclerView rvGridList) {
        baseRecyclerGridAndListCommon.initRecyclerView(rvList, rvGridList);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The parent initView runs first, before the lists are looked up in the content view.
        super.initView(savedInstanceState);
        View contentView = ActivityUtil.getContentView(this);
        baseRecyclerGridAndListCommon.initView(contentView);
        initRecyclerView(baseRecyclerGridAndListCommon.getRvList(), baseRecyclerGridAndListCommon.getRvGridList());
        // The list is refreshed before the grid.
        refreshList();
        refreshGrid();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.base_recycler_grid_and_list_activity;
    }

    /**
     * Only the list side is loaded here; this class has no matching method for the grid.
     */
    protected void loadListdData() {
        baseRecyclerGridAndListCommon.loadListData();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Building the helper before super.onCreate means it is ready for anything super.onCreate
        // reaches. Overrides of getSpanCount and getGridSpacingDp take effect only at this point.
        newBaseListComonInstanceIfNeed();
        super.onCreate(savedInstanceState);
    }

    public void refreshGrid() {
        baseRecyclerGridAndListCommon.refreshGrid();
    }
    public void refreshList() {
        baseRecyclerGridAndListCommon.refreshList();
    }

    public void setPageIndex(int mPageIndex) {
        baseRecyclerGridAndListCommon.setPageIndex(mPageIndex);
    }


}
