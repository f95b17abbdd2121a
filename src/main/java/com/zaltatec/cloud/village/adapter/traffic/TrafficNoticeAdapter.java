package com.zaltatec.cloud.village.adapter.traffic;

import c.d.a.a.a.i;
import c.d.a.a.a.m;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.model.base.BaseModel;

/**
 * Inflates item_traffic_notice and binds no data; getItemViewType keeps the parent's behaviour.
 */
public class TrafficNoticeAdapter extends i<BaseModel, m> {

    public TrafficNoticeAdapter() {
        super(R.layout.item_traffic_notice);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected void convert(m helper, BaseModel item) {

    }
}
