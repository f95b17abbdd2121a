package com.zaltatec.cloud.village.lottery.adapter;

import c.d.a.a.a.i;
import c.d.a.a.a.m;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.model.base.BaseModel;

/**
 * Binds BaseModel items to the item_lottery_saidan layout; convert currently fills in no views.
 */
public class LotterySaidanListAdapter extends i<BaseModel, m> {

    public LotterySaidanListAdapter() {
        super(R.layout.item_lottery_saidan);
    }

    @Override
    protected void convert(m helper, BaseModel item) {

    }
}
