package com.zaltatec.cloud.village.shoppingmall.adapter;

import c.d.a.a.a.i;
import c.d.a.a.a.m;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.shoppingmall.model.ShoppingMallCateModel;

/**
 * List of mall categories showing only each category's name.
 */
public class ShoppingMallCateListAdapter extends i<ShoppingMallCateModel, m> {
    public ShoppingMallCateListAdapter() {
        super(R.layout.shoping_mall_cate_list_item);
    }

    @Override
    protected void convert(m helper, ShoppingMallCateModel item) {
        helper.setText(R.id.tv_cate,item.getName());
    }
}
