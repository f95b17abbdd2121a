/*
 * Fills each row of the received-welfare list from a WelfareModel, setting the good's name and its
 * receive time as text.
 */
package com.zaltatec.cloud.village.girlnation.adapter;

import c.d.a.c.a.b_2;
import c.d.a.c.a.d_2;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.girlnation.model.WelfareModel;

public class HasReceivedWelfareListAdapter extends b_2<WelfareModel, d_2> {

    public HasReceivedWelfareListAdapter() {
        super(R.layout.item_has_received_welfare);
    }

    @Override
    protected void convert(d_2 helper, WelfareModel item) {
        helper.setText(R.id.tv_good_name, item.getName());
        helper.setText(R.id.tv_receive_welfare_time, item.getReceive_welfare_time());
    }
}
