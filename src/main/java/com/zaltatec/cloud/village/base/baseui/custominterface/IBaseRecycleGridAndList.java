/*
 * The same contract as a single-list screen, doubled for a screen holding both a list and a grid.
 * Each has its own data loader, adapter, item-click handler and child-view click handler, so
 * events from the two adapters never share a callback.
 */
package com.zaltatec.cloud.village.base.baseui.custominterface;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface IBaseRecycleGridAndList {
    // 获取list数据
    void getListData();

    // 获取Grid数据
    void getGridData();

    // 获取adapter
    BaseQuickAdapter getListAdapter();

    // 获取Grid adapter
    BaseQuickAdapter getGridAdapter();

    /**
     * Child clicks cover views that an adapter registered with addOnClickListener, as distinct
     * from a tap on the whole item.
     */
    void listItemChildClick(BaseQuickAdapter baseQuickAdapter,
                            View view,
                            int position);

    void listItemClick(BaseQuickAdapter baseQuickAdapter,
                       View view,
                       int position);

    void gridItemChildClick(BaseQuickAdapter baseQuickAdapter,
                            View view,
                            int position);

    void gridItemClick(BaseQuickAdapter baseQuickAdapter,
                       View view,
                       int position);
}
