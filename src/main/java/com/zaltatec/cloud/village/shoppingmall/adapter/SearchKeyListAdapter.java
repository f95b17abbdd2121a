/*
 * Shows each search keyword string as one list row, setting the string directly as that row's
 * text.
 */
package com.zaltatec.cloud.village.shoppingmall.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;

public class SearchKeyListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SearchKeyListAdapter() {
        super(R.layout.item_search_key);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_brand,item);
    }
}
