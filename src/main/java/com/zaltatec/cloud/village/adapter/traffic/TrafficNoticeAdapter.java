/*
 * Adapter for notice rows with the notice item layout; convert binds nothing and getItemViewType
 * only defers to the base class, so every row is the layout exactly as inflated.
 */
package com.zaltatec.cloud.village.adapter.traffic;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.model.base.BaseModel;

public class TrafficNoticeAdapter extends BaseQuickAdapter<BaseModel, BaseViewHolder> {

    public TrafficNoticeAdapter() {
        super(R.layout.item_traffic_notice);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseModel item) {

    }
}
