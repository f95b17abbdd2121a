/*
 * List adapter whose rows are inflated from item_pocket_list_body for each BaseDataModel; the
 * layout id is handed to the superclass constructor.
 */
package com.zaltatec.cloud.village.activity.bubble;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.model.base.BaseDataModel;

public class BeanPocketAdapter extends BaseQuickAdapter<BaseDataModel, BaseViewHolder> {

    public BeanPocketAdapter() {
        super(R.layout.item_pocket_list_body);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseDataModel item) {

    }

}
