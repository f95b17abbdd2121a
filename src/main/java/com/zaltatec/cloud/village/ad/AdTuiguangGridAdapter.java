/*
 * Binds each AdModel to one promotion-grid cell built from dialog_ad_tuiguang_item. convert looks
 * up the icon, the finished overlay and the container and styles them from the item's status. Both
 * handled states share the same unselected background.
 */
package com.zaltatec.cloud.village.ad;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.ad.model.AdModel;

public class AdTuiguangGridAdapter extends BaseQuickAdapter<AdModel, BaseViewHolder> {

    public AdTuiguangGridAdapter() {
        super(R.layout.dialog_ad_tuiguang_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdModel item) {
        ImageView iv_center_1 = helper.getView(R.id.iv_center_1);
        RelativeLayout rl_item_finish = helper.getView(R.id.rl_item_finish);
        RelativeLayout rl_item = helper.getView(R.id.rl_item);

        // Only statuses 0 (locked, overlay hidden) and 1 (unlocked, overlay shown) are set. Any
        // other value keeps whatever a recycled cell last displayed.
        if (item.getStatus() == 0) {
            iv_center_1.setImageResource(R.mipmap.ad_tuiguang_lock);
            rl_item_finish.setVisibility(View.GONE);
            rl_item.setBackgroundResource(R.mipmap.tuiguang_item_bg_unselect);
        } else if (item.getStatus() == 1) {
            iv_center_1.setImageResource(R.mipmap.ad_tuiguang_unlock);
            rl_item_finish.setVisibility(View.VISIBLE);
            rl_item.setBackgroundResource(R.mipmap.tuiguang_item_bg_unselect);
        }
    }
}
