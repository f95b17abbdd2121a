/*
 * Fills each row of the delivered-goods record list from a WelfareModel, setting the good's name
 * and its welfare receive time as text.
 */
package com.zaltatec.cloud.village.girlnation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.girlnation.model.WelfareModel;

public class DeliverGoodsRecordListAdapter extends BaseQuickAdapter<WelfareModel, BaseViewHolder> {

    public DeliverGoodsRecordListAdapter() {
        super(R.layout.item_deliver_goods_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, WelfareModel item) {
        helper.setText(R.id.tv_good_name, item.getName());
        helper.setText(R.id.tv_receive_welfare_time, item.getReceive_welfare_time());
    }
}
