/*
 * Fills each row of the received-welfare list from a WelfareModel, setting the good's name and its
 * receive time as text.
 */
package com.zaltatec.cloud.village.girlnation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.girlnation.model.WelfareModel;

public class HasReceivedWelfareListAdapter extends BaseQuickAdapter<WelfareModel, BaseViewHolder> {

    public HasReceivedWelfareListAdapter() {
        super(R.layout.item_has_received_welfare);
    }

    @Override
    protected void convert(BaseViewHolder helper, WelfareModel item) {
        helper.setText(R.id.tv_good_name, item.getName());
        helper.setText(R.id.tv_receive_welfare_time, item.getReceive_welfare_time());
    }
}
