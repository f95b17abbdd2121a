/*
 * Displays the purchase rules page: it only supplies the fragment_purchase_rule layout, and its
 * view and lazy-load hooks do nothing.
 */
package com.zaltatec.cloud.village.fragment.happybuy;

import android.view.View;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.fragment.LazyLoadFragment;

/**
 * 购物规则
 */

public class PruchaseRuleFragment extends LazyLoadFragment {
    @Override
    protected void stopLoad() {

    }

    @Override
    protected void initView(View contentView) {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public int setContentView() {
        return R.layout.fragment_purchase_rule;
    }
}
