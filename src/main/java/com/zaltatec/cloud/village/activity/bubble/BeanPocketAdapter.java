/*
 * List adapter whose rows are inflated from item_pocket_list_body for each BaseDataModel; the
 * layout id is handed to the superclass constructor.
 */
package com.zaltatec.cloud.village.activity.bubble;

import c.d.a.c.a.b_2;
import c.d.a.c.a.d_2;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.model.base.BaseDataModel;

public class BeanPocketAdapter extends b_2<BaseDataModel, d_2> {

    public BeanPocketAdapter() {
        super(R.layout.item_pocket_list_body);
    }

    @Override
    protected void convert(d_2 helper, BaseDataModel item) {

    }

}
