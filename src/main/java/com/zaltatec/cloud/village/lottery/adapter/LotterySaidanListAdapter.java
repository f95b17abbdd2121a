/*
 * Binds BaseModel items to rows inflated from item_lottery_saidan. convert sets nothing, so every
 * row shows only the layout's static content.
 */
package com.zaltatec.cloud.village.lottery.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.model.base.BaseModel;

public class LotterySaidanListAdapter extends BaseQuickAdapter<BaseModel, BaseViewHolder> {

    public LotterySaidanListAdapter() {
        super(R.layout.item_lottery_saidan);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseModel item) {

    }
}
