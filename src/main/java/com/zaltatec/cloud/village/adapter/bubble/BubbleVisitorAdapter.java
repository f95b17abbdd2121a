/*
 * Binds visitor entries from BeanHomePageModel into item_bubble_visitor rows, loading the avatar
 * with Glide and filling in the name, visit time and energy text.
 */
package com.zaltatec.cloud.village.adapter.bubble;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.bumptech.glide.Glide;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.model.BeanHomePageModel;

public class BubbleVisitorAdapter extends BaseQuickAdapter<BeanHomePageModel.VisitorsBean, BaseViewHolder> {

    public BubbleVisitorAdapter() {
        super(R.layout.item_bubble_visitor);
    }

    @Override
    protected void convert(BaseViewHolder helper, BeanHomePageModel.VisitorsBean item) {
        Glide.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.iv_user_head));
        // The visit time is shown as received, with no formatting, and the energy gets a "g"
        // suffix, so an energy of 12 reads "12g".
        helper.setText(R.id.tv_user_name, item.getNickname())
                .setText(R.id.tv_visit_time, item.getVisit_time())
                .setText(R.id.tv_energy_value, item.getEnergy() + "g");
    }
}
