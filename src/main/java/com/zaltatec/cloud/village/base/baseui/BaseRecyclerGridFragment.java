/*
 * Grid form of BaseRecyclerFragment. It turns off pull-to-refresh and load more and reports itself
 * as a three-column grid. After the parent has set up the RecyclerView, it adds a spacing
 * decoration between cells, sized from getGridSpacingDp (10 dp by default) and converted through
 * DeviceUtil.dp2px.
 */
package com.zaltatec.cloud.village.base.baseui;

import android.support.v7.widget.RecyclerView;

import com.zaltatec.cloud.village.base.baseui.util.DeviceUtil;
import com.zaltatec.cloud.village.base.baseui.widget.GridSpacingItemDecoration;

public abstract class BaseRecyclerGridFragment extends BaseRecyclerFragment {

    @Override
    protected void initRecyclerView(RecyclerView rvList) {
        super.initRecyclerView(rvList);
        int spacing = DeviceUtil.dp2px(getContext(), getGridSpacingDp());
        rvList.addItemDecoration(new GridSpacingItemDecoration(getSpanCount(), spacing, false));//设置item之间距离
    }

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

    protected int getGridSpacingDp() {
        return 10;
    }
}
