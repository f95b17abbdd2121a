package com.zaltatec.cloud.village.girlnation.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseTopActivity;
import com.zaltatec.cloud.village.girlnation.model.GirlNationUserModel;
import com.zaltatec.cloud.village.utils.ImageLoadManager;

/**
 * Renders one queen ranking row: the avatar, the name, and the summed inventory as text.
 */
public class QueenRankListAdapter extends BaseQuickAdapter<GirlNationUserModel, BaseViewHolder> {

    public QueenRankListAdapter() {
        super(R.layout.item_queen_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, GirlNationUserModel item) {
        ImageView iv_head = helper.getView(R.id.iv_head);
        // A null photo shows the default avatar without a network load.
        if (item.getReader_photo() != null) {
            // Here the photo value is a file name added to the server's images path, so it must
            // not already hold a full address.
            ImageLoadManager.loadImage(BaseTopActivity.getTopActivity(), "http://api.server.example/village/public/images/" + item.getReader_photo(), iv_head, R.mipmap.default_avatar);
        } else {
            iv_head.setImageResource(R.mipmap.default_avatar);
        }
        helper.setText(R.id.tv_name, item.getReader_name());
        helper.setText(R.id.tv_num, item.getSum_inventory() + "");
    }
}
