/*
 * Activity base for a single list or grid under a toolbar. It is built on a BaseRecyclerCommon
 * helper that handles loading and paging, with this activity as its IBaseRecycle callback.
 * onCreate creates the helper before the base class runs. initView hands the helper the activity's
 * content view, attaches the RecyclerView and starts a refresh. Subclasses tune the screen by
 * overriding isShowRefresh, isShowLoadMore, isGrid and getSpanCount, which are read only once,
 * when the helper is made.
 */
package com.zaltatec.cloud.village.base.baseui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.baseui.custominterface.IBaseRecycle;
import com.zaltatec.cloud.village.base.baseui.util.ActivityUtil;

import java.util.List;

/**
 * 滚动单列表，有标题
 */
public abstract class BaseRecyclerToolbarActivity<T> extends BaseToolbarActivity implements IBaseRecycle {

    private BaseRecyclerCommon baseListCommon;

    private void newBaseListComonInstanceIfNeed() {
        if (baseListCommon == null) {
            baseListCommon = new BaseRecyclerCommon<T>(getApplicationContext(), this, isGrid(), getSpanCount());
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

    protected void loadData() {
        baseListCommon.loadData();
    }

    protected void initRecyclerView(RecyclerView rvList) {
        baseListCommon.initRecyclerView(rvList);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The helper is built before super.onCreate runs, and only if it does not exist yet.
        newBaseListComonInstanceIfNeed();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.base_recycler_activity;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The content view returned by ActivityUtil is the root view handed to the helper.
        View view = ActivityUtil.getContentView(this);
        baseListCommon.initView(view);
        initRecyclerView(baseListCommon.getRvList());
        refresh();
    }

    public BaseQuickAdapter getCurAdapter() {
        return baseListCommon.mAdapter;
    }

    public RecyclerView getRvList() {
        return baseListCommon.rvList;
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
}
