/*
 * Fills each row of a list of received red packets with its amount, title and first image, falling
 * back to a bundled default picture when the image field is null or empty.
 */
package com.zaltatec.cloud.village.adapter.redpacket;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.redpacket.MyReceiveRedpacketActivity;
import com.zaltatec.cloud.village.model.redpacket.ReceiveRedPacketModel;
import com.zaltatec.cloud.village.utils.ImageLoadManager;

public class MyReceiveRedpacketAdapter extends BaseQuickAdapter<ReceiveRedPacketModel, BaseViewHolder> {
    private MyReceiveRedpacketActivity activity;
    public MyReceiveRedpacketAdapter(MyReceiveRedpacketActivity activity) {
        super(R.layout.item_my_receive_redpacket);
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReceiveRedPacketModel item) {
        // Money is divided by 100 in floating point, so 150 shows as 1.5元.
        helper.setText(R.id.tv_red_packet_money, item.getMoney()/100d+"元");
        helper.setText(R.id.tv_title, item.getTitle()+"");
        ImageView ivImg = helper.getView(R.id.iv_img);
        if(!TextUtils.isEmpty(item.getImg())){
            // The image field may hold several comma-separated paths; only the first is loaded,
            // appended to the base URL with no separator added.
            String[] urls = item.getImg().split(",");
            String url = "http://cdn.example/village/public"+urls[0];
            ImageLoadManager.loadImage(activity,url,ivImg,R.mipmap.default_redpacket);
        }else{
            ivImg.setImageResource(R.mipmap.default_redpacket);
        }
    }
}
