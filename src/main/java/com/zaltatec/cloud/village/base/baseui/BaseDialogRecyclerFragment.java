/*
 * Shows a paged RecyclerView inside a full-width, centered dialog fragment. initView finds the
 * list, lets setRecyclerView set its layout, installs the subclass adapter with click forwarding,
 * sizes the dialog window and then asks getData for the first page. Results come back through
 * doSuc or doError, which drive the adapter's load-more state. mPageIndex is the page counter that
 * callers read through getPageIndex.
 */
package com.zaltatec.cloud.village.base.baseui;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.baseui.custominterface.IBaseRecycle;
import com.zaltatec.cloud.village.base.baseui.util.DeviceUtil;
import com.zaltatec.cloud.village.utils.CommonUtils;

import java.util.List;


public abstract class BaseDialogRecyclerFragment<T> extends BaseDialogFragment implements IBaseRecycle {

    RecyclerView rvList;
    /**
     * Starts at 1. Page 1 replaces the adapter data and later pages append to it, and no code here
     * sets it back to 1.
     */
    private int mPageIndex = 1;
    private BaseQuickAdapter mAdapter;

    private void initRecyclerView() {
        setRecyclerView();
        mAdapter = getAdapter();
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                itemClick(adapter, view, position);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                itemChildClick(adapter, view, position);
            }
        });
    }


    protected void doError(Throwable e) {
        mAdapter.loadMoreFail();
    }

    /**
     * mPageIndex is compared before it is incremented, and it advances on every call, even for an
     * empty list. With pageCount 3, the calls at pages 1 and 2 leave load-more open. The call at
     * page 3 tests 3 >= 3, ends load-more and leaves the index at 4.
     */
    public void doSuc(List<T> list, int pageCount) {
        mAdapter.loadMoreComplete();
        if (!CommonUtils.isEmpty(list)) {
            if (mPageIndex == 1) {
                mAdapter.setNewData(list);
            } else {
                mAdapter.addData(list);
            }
        }
        if (mPageIndex++ >= pageCount) {
            mAdapter.loadMoreEnd(false);
        }
    }

    public int getPageIndex() {
        return mPageIndex;
    }

    @Override
    protected void initView(View view) {
        // A list already assigned to rvList is kept; otherwise it is looked up in the inflated
        // view.
        if (rvList == null)
            rvList = (RecyclerView) view.findViewById(R.id.rv_list);
        initRecyclerView();
        getDialog().getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = DeviceUtil.getScreenW(getContext());
        getDialog().getWindow().setAttributes(layoutParams);
        // Runs after the adapter is set, because doSuc and doError use mAdapter.
        getData();
    }

    /**
     * Builds a vertical list with dividers by default. It runs before the adapter is attached, so
     * overrides can swap the layout manager.
     */
    protected void setRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvList.setLayoutManager(layoutManager);
        rvList.addItemDecoration(new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL));
    }

    protected View getEmptyView() {
        return null;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.base_recycler_dialog;
    }
}
