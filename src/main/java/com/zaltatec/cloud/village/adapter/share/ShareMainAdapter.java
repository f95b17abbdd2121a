/*
 * Binds SharePublishList.DataBean items into rows of item_share_main_list through
 * BaseQuickAdapter, which calls convert for each visible row. Each row shows title, content,
 * price, the first picture, a distance from CommonUtils.getDistance and the location text.
 */
package com.zaltatec.cloud.village.adapter.share;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.entity.SharePublishList;
import com.zaltatec.cloud.village.utils.CommonUtils;
import com.zaltatec.cloud.village.utils.ImageLoadManager;

/**
 * 鼓励分享首页 - 列表数据适配器
 */
public class ShareMainAdapter extends BaseQuickAdapter<SharePublishList.DataBean, BaseViewHolder> {
    private Context context;

    public ShareMainAdapter(Context context) {
        super(R.layout.item_share_main_list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SharePublishList.DataBean item) {
        helper.setText(R.id.tv_title, item.getSp_title());
        helper.setText(R.id.tv_desc, item.getSp_content());
        // Example: a price of 30 shows as "30元".
        helper.setText(R.id.tv_price, item.getSp_pricing() + "元");

        // Only the first image is loaded, with a gray placeholder. A row whose item has
        // no images shows the gray placeholder.
        if (item.getSp_imgs() != null && item.getSp_imgs().size() > 0) {
            ImageLoadManager.loadImage(context, item.getSp_imgs().get(0), (ImageView) helper.getView(R.id.iv_goods), R.drawable.gray_default_bg);
        } else {
            helper.setImageResource(R.id.iv_goods, R.drawable.gray_default_bg);
        }

        helper.setText(R.id.tv_distance, CommonUtils.getDistance(item.getDistance()));
        // The empty-string prefix turns any value, null included, into text.
        helper.setText(R.id.tv_address, ""+item.getLocation_info());
    }
}
