/*
 * Fills each row of the delivered-goods record list from a WelfareModel, setting the good's name
 * and its welfare receive time as text.
 */
package com.zaltatec.cloud.village.girlnation.adapter;

import c.d.a.c.a.b_2;
import c.d.a.c.a.d_2;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.girlnation.model.WelfareModel;

public class DeliverGoodsRecordListAdapter extends b_2<WelfareModel, d_2> {

    public DeliverGoodsRecordListAdapter() {
        super(R.layout.item_deliver_goods_record);
    }

    @Override
    protected void convert(d_2 helper, WelfareModel item) {
        helper.setText(R.id.tv_good_name, item.getName());
        helper.setText(R.id.tv_receive_welfare_time, item.getReceive_welfare_time());
    }
}
