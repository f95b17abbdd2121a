/*
 * Fills each row of a list of sent red packets with its first image, title, total amount, packet
 * count and how many have been claimed.
 */
package com.zaltatec.cloud.village.adapter.redpacket;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.model.redpacket.RedPacketModel;
import com.zaltatec.cloud.village.utils.ImageLoadManager;

public class MySendRedpacketAdapter extends BaseQuickAdapter<RedPacketModel, BaseViewHolder> {
    Activity activity;
    public MySendRedpacketAdapter(Activity activity) {
        super(R.layout.item_my_send_redpacket);
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPacketModel item) {
        // The view is cleared first so a recycled row does not keep an earlier item's picture when
        // this item has none.
        String img = item.getImg();
        ((ImageView) helper.getView(R.id.iv_img)).setImageDrawable(null);
        if(!TextUtils.isEmpty(img)){
            String[] urls = img.split(",");
            if(urls != null && urls.length > 0){
                ImageView ivImg = helper.getView(R.id.iv_img);
                // Unlike the received-packet list, a slash is inserted between base and path. With
                // no image, the view is left empty.
                String url = "http://cdn.example/village/public/"+urls[0];
                ImageLoadManager.loadImage(activity,url,ivImg);
            }
        }

        helper.setText(R.id.tv_title, item.getTitle()+"");
        // The total amount is shown as stored, without the division by 100 applied in the
        // received-packet list.
        helper.setText(R.id.tv_red_packet_money, item.getRed_total_money()+"元");
        helper.setText(R.id.tv_red_packet_num, item.getRed_count()+"个");
        // Claimed count is total minus remaining: 10 packets with 3 left shows 已领取7个.
        int haveReceivedNum = item.getRed_count() - item.getRed_residue_count();
        helper.setText(R.id.tv_have_received_num, "已领取" + haveReceivedNum + "个");

    }
}
