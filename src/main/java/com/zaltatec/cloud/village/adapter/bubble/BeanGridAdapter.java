/*
 * Binds each BeanStatusModel to an item_bean cell, using its status code to choose which bean
 * image to show and whether the growing label appears.
 */
package com.zaltatec.cloud.village.adapter.bubble;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.model.base.BeanStatusModel;

public class BeanGridAdapter extends BaseQuickAdapter<BeanStatusModel, BaseViewHolder> {
    public BeanGridAdapter() {
        super(R.layout.item_bean);
    }

    @Override
    protected void convert(BaseViewHolder helper, BeanStatusModel item) {
        // Status 0 hides both views, 1 shows the grown image alone, and 2 shows the growing image
        // with the label. Any other value changes neither view, so a recycled cell keeps the
        // previous item's state.
        int status = item.getStatus();
        ImageView beanIv = (ImageView) helper.getView(R.id.iv_bean);
        TextView growingTv = (TextView) helper.getView(R.id.growing_tv);
        if (status == 0) {
            beanIv.setVisibility(View.GONE);
            growingTv.setVisibility(View.GONE);
        } else if (status == 1) {
            beanIv.setVisibility(View.VISIBLE);
            beanIv.setImageResource(R.mipmap.bean_grown);
            growingTv.setVisibility(View.GONE);
        } else if (status == 2) {
            beanIv.setVisibility(View.VISIBLE);
            beanIv.setImageResource(R.mipmap.bean_growing);
            growingTv.setVisibility(View.VISIBLE);
        }
    }
}
