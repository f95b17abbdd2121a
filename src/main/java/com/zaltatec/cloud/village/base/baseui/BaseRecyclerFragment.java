/*
 * Fragment counterpart of the list activity base, delegating paging to a BaseRecyclerCommon
 * helper. The helper is built in onCreateView just before BaseFragment.onCreateView, which
 * inflates the layout and calls initView. initView then finds the views, attaches the adapter and
 * calls refresh. Results come back through doSuc and doError. The overridable isShowRefresh,
 * isShowLoadMore, isGrid and getSpanCount values are read only once, when the helper is built.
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


public abstract class BaseRecyclerFragment<T> extends BaseFragment implements IBaseRecycle {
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
            // The helper gets the application context of the activity returned by
            // BaseTopTopActivity.getTopActivity, not this fragment's own context.
            baseListCommon = new BaseRecyclerCommon(BaseTopTopActivity.getTopActivity().getApplicationContext(), this,isGrid(),getSpanCount());
            baseListCommon.setShowLoadMore(isShowLoadMore());
            baseListCommon.setShowRefresh(isShowRefresh());
        }
    }

    /**
     * Continues from the current page without resetting it; refresh starts again from page 1.
     */
    private void loadData() {
       baseListCommon.loadData();
    }



    protected void doError(Throwable e) {
        baseListCommon.doError(e);
    }

    public void doSuc(List<T> list, int pageCount) {
        baseListCommon.doSuc(list, pageCount);
    }

    public BaseQuickAdapter getCurAdapter(){
        return baseListCommon.mAdapter;
    }
    public List<T> getMemoryListData() {
       return baseListCommon.getMemoryListData();
    }

    public int getPageIndex() {
        return baseListCommon.getPageIndex();
    }

    protected void initRecyclerView(RecyclerView rvList) {
        baseListCommon.initRecyclerView(rvList);
    }


    protected View getEmptyView() {
        return null;
    }

    @Override
    protected void initView(View rootView) {
        baseListCommon.initView(rootView);
        initRecyclerView(baseListCommon.getRvList());
        refresh();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must come before the super call, because that call reaches initView, which uses the
        // helper. The null check keeps the same helper, and its page index, when the view is
        // created again.
        newBaseListComonInstanceIfNeed();
        return super.onCreateView(inflater, container, savedInstanceState);
    }






    @Override
    protected int getLayoutResID() {
        return R.layout.base_recycler_fragment;
    }

    public void refresh() {
        baseListCommon.refresh();
    }


    public void setPageIndex(int mPageIndex) {
        baseListCommon.setPageIndex(mPageIndex);
    }

    /**
     * This variant ends load-more only on an empty list.
     */
    public void doSuc(List<T> mData) {
        baseListCommon.doSuc(mData);
    }
}
