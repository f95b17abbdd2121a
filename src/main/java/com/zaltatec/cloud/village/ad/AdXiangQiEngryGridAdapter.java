/*
 * Binds each AdModel to a cell of the xiangqi energy grid, using the dialog_ad_xiangqi_engry_item
 * layout given to the base adapter. convert picks the lock or unlock icon and shows or hides the
 * finished overlay from the item's status. It uses the xiangqi-specific images and one shared
 * unselected background.
 */
package com.zaltatec.cloud.village.ad;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.ad.model.AdModel;

public class AdXiangQiEngryGridAdapter extends BaseQuickAdapter<AdModel, BaseViewHolder> {

    public AdXiangQiEngryGridAdapter() {
        super(R.layout.dialog_ad_xiangqi_engry_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdModel item) {
        ImageView iv_center_1 = helper.getView(R.id.iv_center_1);
        RelativeLayout rl_item_finish = helper.getView(R.id.rl_item_finish);
        RelativeLayout rl_item = helper.getView(R.id.rl_item);

        // Only 0 and 1 are handled, so a recycled cell bound to any other status keeps its
        // previous icon, overlay and background.
        if (item.getStatus() == 0) {
            iv_center_1.setImageResource(R.mipmap.xiangqi_ad_engry_lock);
            rl_item_finish.setVisibility(View.GONE);
            rl_item.setBackgroundResource(R.mipmap.xiangqi_engry_item_bg_unselect);
        } else if (item.getStatus() == 1) {
            rl_item.setBackgroundResource(R.mipmap.xiangqi_engry_item_bg_unselect);
            iv_center_1.setImageResource(R.mipmap.xiangqi_ad_engry_unlock);
            rl_item_finish.setVisibility(View.VISIBLE);
        }
    }
}
