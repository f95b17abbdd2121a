package com.zaltatec.cloud.village.adapter.traffic;

import c.d.a.a.a.i;
import c.d.a.a.a.m;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.model.base.BaseModel;

/**
 * Inflates item_traffic_order; convert binds nothing, so rows show only the layout's own content.
 */
public class OrderAdapter extends i<BaseModel, m> {

    public OrderAdapter() {
        super(R.layout.item_traffic_order);
    }

    @Override
    protected void convert(m helper, BaseModel item) {

    }
}
