package com.zaltatec.cloud.village.shoppingmall.adapter;

import c.d.a.a.a.i;
import c.d.a.a.a.m;

import com.zaltatec.cloud.village.R;

/**
 * Plain list of search keywords, one string per row.
 */
public class SearchKeyListAdapter extends i<String, m> {
    public SearchKeyListAdapter() {
        super(R.layout.item_search_key);
    }

    @Override
    protected void convert(m helper, String item) {
        helper.setText(R.id.tv_brand,item);
    }
}
