/*
 * Contract for a screen backed by one recycler list: it loads the data, exposes its
 * BaseQuickAdapter and handles whole-item clicks and child-view clicks, receiving the adapter and
 * the adapter position.
 */
package com.zaltatec.cloud.village.base.baseui.custominterface;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface IBaseRecycle {
    // 获取list数据
    void getData();

    // 获取adapter
    BaseQuickAdapter getAdapter();

    void itemChildClick(BaseQuickAdapter baseQuickAdapter,
                        View view,
                        int position);

    void itemClick(BaseQuickAdapter baseQuickAdapter,
                   View view,
                   int position);

}
