/*
 * Fragment base for a single list or grid shown under a toolbar. It delegates paging, loading and
 * result handling to a BaseRecyclerCommon helper and acts as the helper's IBaseRecycle callback.
 * The helper is created in onCreateView. initView runs the toolbar setup first, then lets the
 * helper find its views, attaches the RecyclerView and starts a refresh. Subclasses report each
 * load through doSuc or doError.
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
import com.zaltatec.cloud.village.base.baseui.custominterface.IBaseRecycle;

import java.util.List;

/**
 * 列表滚动时，不覆盖到标题部分
 */
public abstract class BaseRecyclerToolBarFragment<T> extends BaseToolbarFragment implements IBaseRecycle {

    /**
     * Created once per fragment. The delegates below all use it, so none may run before
     * onCreateView.
     */
    private BaseRecyclerCommon baseListCommon;


    private void newBaseListComonInstanceIfNeed() {
        if (baseListCommon == null) {
            // Grid mode, span count and both flags are captured once here. The context passed is
            // an application context, not the fragment's.
            baseListCommon = new BaseRecyclerCommon<T>(BaseTopTopActivity.getTopActivity().getApplicationContext(), this, isGrid(), getSpanCount());
            baseListCommon.setShowRefresh(isShowRefresh());
            baseListCommon.setShowLoadMore(isShowLoadMore());
        }
    }

    protected void doError(Throwable e) {
        baseListCommon.doError(e);
    }

    public void doSuc(List<T> listData, int pageSize) {
        baseListCommon.doSuc(listData, pageSize);
    }

    public void doSuc(List<T> listData) {
        baseListCommon.doSuc(listData);
    }

    public List<T> getMemoryListData() {
        return baseListCommon.getMemoryListData();
    }

    public int getPageIndex() {
        return baseListCommon.getPageIndex();
    }

    public void setPageIndex(int pageIndex) {
        baseListCommon.setPageIndex(pageIndex);
    }

    public void refresh() {
        baseListCommon.refresh();
    }

    private void loadData() {
        baseListCommon.loadData();
    }

    protected void initRecyclerView(RecyclerView rvList) {
        baseListCommon.initRecyclerView(rvList);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        newBaseListComonInstanceIfNeed();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.base_toolbar_recycler_fragment;
    }

    @Override
    protected void initView(View superView) {
        // The toolbar part is set up before the list is wired and the first refresh is requested.
        super.initView(superView);
        baseListCommon.initView(superView);
        initRecyclerView(baseListCommon.getRvList());
        refresh();
    }

    public BaseQuickAdapter getCurAdapter() {
        return baseListCommon.mAdapter;
    }

    public boolean isShowRefresh() {
        return true;
    }

    public boolean isShowLoadMore() {
        return true;
    }

    public boolean isGrid() {
        return false;
    }

    public int getSpanCount() {
        return 3;
    }

    /**
     * 设置空布局
     *
     * @return 设置了 setEmptyView 将返回对应的view
     */
    protected View getEmptyView() {
        return null;
    }

}
