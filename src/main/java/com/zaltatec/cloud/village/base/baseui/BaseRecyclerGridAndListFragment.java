/*
 * Fragment base for screens that have both a grid and a paged list. It forwards every call to a
 * BaseRecyclerGridAndListCommon helper and passes itself as the helper's IBaseRecycleGridAndList
 * callback. The helper is built in onCreateView from the overridable settings. initView then finds
 * the views in the fixed layout, wires both RecyclerViews and starts loading the grid and the
 * first list page. Subclasses fetch data through the callback methods and report results with
 * doSucGrid/doSucList or doErrorGrid/doErrorList.
 */
package com.zaltatec.cloud.village.base.baseui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.baseui.custominterface.IBaseRecycleGridAndList;

import java.util.List;

/**
 * 列表和网格公用此框架
 */

public abstract class BaseRecyclerGridAndListFragment<L, G> extends BaseFragment implements IBaseRecycleGridAndList {

    /**
     * Created once per fragment instance. Every delegating method dereferences it, so none may be
     * called before onCreateView.
     */
    private BaseRecyclerGridAndListCommon baseRecyclerGridAndListCommon;


    private void newBaseListComonInstanceIfNeed() {
        if (baseRecyclerGridAndListCommon == null) {
            // The span count, the spacing and both flags are read only here, so changing what
            // those overrides return later in the fragment's life has no effect.
            baseRecyclerGridAndListCommon = new BaseRecyclerGridAndListCommon(getContext(), this, getSpanCount(), getGridSpacingDp());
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

    public void doSucGrid(List<G> gridData) {
        baseRecyclerGridAndListCommon.doSucGrid(gridData);
    }

    public void doSucList(List<L> listData, int pageSize) {
        baseRecyclerGridAndListCommon.doSucList(listData, pageSize);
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

    public void setPageIndex(int pageIndex) {
        baseRecyclerGridAndListCommon.setPageIndex(pageIndex);
    }

    public void refreshList() {

        baseRecyclerGridAndListCommon.refreshList();
    }

    public void refreshGrid() {
        baseRecyclerGridAndListCommon.refreshGrid();
    }

    protected void loadListdData() {
        baseRecyclerGridAndListCommon.loadListData();
    }

    protected void initRecyclerView(RecyclerView rvlist, RecyclerView gridRecyclerView) {
        baseRecyclerGridAndListCommon.initRecyclerView(rvlist, gridRecyclerView);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        newBaseListComonInstanceIfNeed();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.base_recycler_grid_and_list_fragment;
    }

    @Override
    protected void initView(View superView) {
        // The order matters: the views must be found before the adapters are attached, and the
        // adapters must exist before the loads start, because the results go to them.
        baseRecyclerGridAndListCommon.initView(superView);
        initRecyclerView(baseRecyclerGridAndListCommon.getRvList(), baseRecyclerGridAndListCommon.getRvGridList());
        refreshGrid();
        refreshList();
    }


    /**
     * Null until initView has attached the adapters.
     */
    public BaseQuickAdapter getCurListAdapter() {
        return baseRecyclerGridAndListCommon.mListAdapter;
    }

    public BaseQuickAdapter getCurGridAdapter() {
        return baseRecyclerGridAndListCommon.mGridAdapter;
    }

    /**
     * 默认显示刷新列表
     */
    public boolean isShowRefresh() {
        return true;
    }

    /**
     * 默认显示加载更多
     */
    public boolean isShowLoadMore() {
        return true;
    }

    public int getSpanCount() {
        return 3;
    }

    protected int getGridSpacingDp() {
        return 10;
    }
}
