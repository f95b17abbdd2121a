/*
 * Toolbar fragment preset for a static grid with three columns and both pull-to-refresh and load
 * more turned off.
 */
package com.zaltatec.cloud.village.base.baseui;

public abstract class BaseRecyclerGridToolBarFragment extends BaseRecyclerToolBarFragment {
    @Override
    public boolean isShowRefresh() {
        return false;
    }

    @Override
    public boolean isShowLoadMore() {
        return false;
    }

    @Override
    public boolean isGrid() {
        return true;
    }

    @Override
    public int getSpanCount() {
        return 3;
    }
}
