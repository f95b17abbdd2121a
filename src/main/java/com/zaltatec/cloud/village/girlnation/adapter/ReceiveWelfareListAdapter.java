package com.zaltatec.cloud.village.girlnation.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseTopActivity;
import com.zaltatec.cloud.village.girlnation.model.GNGoodModel;
import com.zaltatec.cloud.village.utils.ImageLoadManager;

/**
 * Shows each welfare good as its image, loaded from the server's images path plus the model's
 * image name, with buy and receive buttons reported as child clicks.
 */
public class ReceiveWelfareListAdapter extends BaseQuickAdapter<GNGoodModel, BaseViewHolder> {

    public ReceiveWelfareListAdapter() {
        super(R.layout.item_receive_welfare);
    }

    @Override
    protected void convert(BaseViewHolder helper, GNGoodModel item) {
        // Both buttons are registered again on every bind, so recycled rows keep reporting clicks
        // for the item they now show.
        helper.addOnClickListener(R.id.iv_buy);
        helper.addOnClickListener(R.id.iv_receive);

        ImageView iv_img = helper.getView(R.id.iv_good_img);
        ImageLoadManager.loadImage(BaseTopActivity.getTopActivity(), "http://api.server.example/village/public/images/" + item.getImage(), iv_img);
    }
}
