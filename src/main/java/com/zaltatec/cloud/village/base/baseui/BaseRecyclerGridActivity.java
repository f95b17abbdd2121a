/*
 * Three-column grid activity with pull-to-refresh and load-more both off, so data is requested
 * only through refresh calls. After the helper attaches the adapter, initRecyclerView adds spacing
 * between cells. It converts getGridSpacingDp to pixels with DeviceUtil.dp2px and passes the
 * result, with the span count, to GridSpacingItemDecoration.
 */
package com.zaltatec.cloud.village.base.baseui;

import android.support.v7.widget.RecyclerView;

import com.zaltatec.cloud.village.base.baseui.util.DeviceUtil;
import com.zaltatec.cloud.village.base.baseui.widget.GridSpacingItemDecoration;


 public abstract  class BaseRecyclerGridActivity extends BaseRecyclerToolbarActivity {
    protected int getGridSpacingDp(){
        return 10;
    }
    @Override
    public boolean isShowRefresh(){
        return false;
    }
    @Override
    public boolean isShowLoadMore(){
        return false;
    }
    @Override
    public boolean isGrid(){
        return true;
    }
    @Override
    public int getSpanCount() {
        return 3;
    }
    @Override
    protected void initRecyclerView(RecyclerView rvList) {
        super.initRecyclerView(rvList);
        int spanCount = getSpanCount();
        int itemDecorationPx = DeviceUtil.dp2px(this, getGridSpacingDp());
        rvList.addItemDecoration(new GridSpacingItemDecoration(spanCount, itemDecorationPx, false));
    }
}
