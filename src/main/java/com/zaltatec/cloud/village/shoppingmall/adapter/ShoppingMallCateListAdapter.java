/*
 * Renders each mall category model as a list row that shows only its name. The layout is fixed by
 * the constructor, and no click handling is set here.
 */
package com.zaltatec.cloud.village.shoppingmall.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.shoppingmall.model.ShoppingMallCateModel;

public class ShoppingMallCateListAdapter extends BaseQuickAdapter<ShoppingMallCateModel, BaseViewHolder> {
    public ShoppingMallCateListAdapter() {
        super(R.layout.shoping_mall_cate_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingMallCateModel item) {
        helper.setText(R.id.tv_cate,item.getName());
    }
}
