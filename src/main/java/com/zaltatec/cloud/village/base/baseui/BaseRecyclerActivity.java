/*
 * Activity base for a single paged list that hands the list work to a BaseRecyclerCommon helper.
 * The overridable isShowRefresh, isShowLoadMore, isGrid and getSpanCount values are read once,
 * when onCreate builds the helper. initView then finds the views in the content view, sets up the
 * adapter and calls refresh. Subclass data requests report back through doSuc or doError, which
 * the helper turns into adapter and swipe-refresh updates.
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


public abstract class BaseRecyclerActivity<T> extends BaseTopActivity implements IBaseRecycle {
    public boolean isShowRefresh(){
        return true;
    }
    public boolean isShowLoadMore(){
        return true;
    }
    public boolean isGrid(){
        return false;
    }
    public int getSpanCount() {
        return 3;
    }
    private BaseRecyclerCommon baseListCommon;

    private void newBaseListComonInstanceIfNeed(){
        if (baseListCommon == null) {
            baseListCommon = new BaseRecyclerCommon(getApplicationContext(), this,isGrid(),getSpanCount());
            baseListCommon.setShowRefresh(isShowRefresh());
            baseListCommon.setShowLoadMore(isShowLoadMore());
        }
    }


    protected void doError(Throwable e) {
        baseListCommon.doError(e);
    }

    public void doSuc(List<T> list, int pageCount) {
        baseListCommon.doSuc(list, pageCount);
    }

    /**
     * Returns the helper's adapter, which stays null until initRecyclerView has run.
     */
    public BaseQuickAdapter getCurAdapter(){
        return baseListCommon.mAdapter;
    }

    public List<T> getMemoryListData() {
        return baseListCommon.getMemoryListData();
    }

    public int getPageIndex() {
        return baseListCommon.getPageIndex();
    }

    public RecyclerView getRvList() {
        return baseListCommon.rvList;
    }

    /**
     * Overriding subclasses should call super, since the helper sets the layout manager and
     * adapter here.
     */
    protected void initRecyclerView(RecyclerView rvList) {
        baseListCommon.initRecyclerView(rvList);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        View contentView = ActivityUtil.getContentView(this);
        baseListCommon.initView(contentView);
        initRecyclerView(baseListCommon.getRvList());
        // Starts loading at page 1 once the list is ready.
        refresh();
    }

    protected void loadData() {
        baseListCommon.loadData();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Building the helper before super.onCreate means it is already in place for anything
        // super.onCreate reaches.
        newBaseListComonInstanceIfNeed();
        super.onCreate(savedInstanceState);
    }

    public void refresh() {
        baseListCommon.refresh();
    }

    public void setPageIndex(int mPageIndex) {
        baseListCommon.setPageIndex(mPageIndex);
    }

    /**
     * This variant ends load-more on an empty list instead of comparing against a page size.
     */
    public void doSuc(List<T> mData) {
        baseListCommon.doSuc(mData);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.base_recycler_activity;
    }

}
