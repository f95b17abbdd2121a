/*
 * Binds each AdModel to one cell of the energy ad grid according to the item's status. The
 * constructor hands the dialog_ad_engry_item layout to the base adapter. convert then finds the
 * icon, the finished overlay and the cell container and sets all three for that item.
 */
package com.zaltatec.cloud.village.ad;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.ad.model.AdModel;

public class AdEngryGridAdapter extends BaseQuickAdapter<AdModel, BaseViewHolder> {

    public AdEngryGridAdapter() {
        super(R.layout.dialog_ad_engry_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdModel item) {
        ImageView iv_center_1 = helper.getView(R.id.iv_center_1);
        RelativeLayout rl_item_finish = helper.getView(R.id.rl_item_finish);
        RelativeLayout rl_item = helper.getView(R.id.rl_item);

        // Status 0 shows the lock icon and 1 the unlock icon plus overlay, both on the same
        // background. Any other value leaves a recycled cell showing what it last bound.
        if (item.getStatus() == 0) {
            iv_center_1.setImageResource(R.mipmap.ad_engry_lock);
            rl_item_finish.setVisibility(View.GONE);
            rl_item.setBackgroundResource(R.mipmap.engry_item_bg_unselect);
        } else if (item.getStatus() == 1) {
            rl_item.setBackgroundResource(R.mipmap.engry_item_bg_unselect);
            iv_center_1.setImageResource(R.mipmap.ad_engry_unlock);
            rl_item_finish.setVisibility(View.VISIBLE);
        }
    }
}
