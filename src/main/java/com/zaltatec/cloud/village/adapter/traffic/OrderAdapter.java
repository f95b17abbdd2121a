/*
 * Adapter for order rows using the order item layout; convert binds nothing, so rows show only
 * what the layout itself defines.
 */
package com.zaltatec.cloud.village.adapter.traffic;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.model.base.BaseModel;

public class OrderAdapter extends BaseQuickAdapter<BaseModel, BaseViewHolder> {

    public OrderAdapter() {
        super(R.layout.item_traffic_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseModel item) {

    }
}
