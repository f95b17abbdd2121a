/*
 * Shows a ranked list of communities by bid. convert fills each row with avatar, name, member
 * count and bid price. onBindViewHolder then adds a rank marker chosen by adapter position. The
 * first three positions show medal images and later ones show the rank number as text. Avatars
 * load against the fragment passed in.
 */
package com.zaltatec.cloud.village.chat.adapter;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.chat.model.CommunityAuctionResp;
import com.zaltatec.cloud.village.utils.ImageLoadManager;

import java.util.List;

public class CommunityAuctionListAdapter extends BaseQuickAdapter<CommunityAuctionResp, BaseViewHolder> {
    private Fragment fragment;
    public CommunityAuctionListAdapter(Fragment fragment) {
        super(R.layout.item_community_acution);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityAuctionResp item) {
        // Without an avatar URL the default avatar is shown, so a recycled row does not keep an
        // earlier group's avatar.
        if(!TextUtils.isEmpty(item.getGroupAvatar())){
            ImageView head_icon = (ImageView) helper.getView(R.id.iv_group_avatar);
            ImageLoadManager.loadImage(fragment, item.getGroupAvatar(), head_icon, R.mipmap.default_community_avatar);
        } else {
            helper.setImageResource(R.id.iv_group_avatar, R.mipmap.default_community_avatar);
        }
        helper.setText(R.id.tv_group_name, item.getGroupName());
        helper.setText(R.id.tv_members_count,item.getMembersCount()+"");
        String bidPrice = item.getBidPrice();
        // A null bid price is shown as 0 with the currency suffix, not as the text null.
        bidPrice = bidPrice == null ? "0" : bidPrice;
        helper.setText(R.id.tv_price,bidPrice + "元");
    }

    @Override
    public void onBindViewHolder(BaseViewHolder helper, int position, List<Object> payloads) {
        // Calling super first lets the library run convert, so the row data is filled in before
        // the rank views are set.
        super.onBindViewHolder(helper, position, payloads);
        ImageView iv_ranking = (ImageView) helper.getView(R.id.iv_ranking);
        TextView tv_ranking = (TextView) helper.getView(R.id.tv_ranking);
        // Both rank views are toggled on every bind because recycled rows move between top-three
        // and lower positions.
        if (position >= 0 && position <= 2) {
            iv_ranking.setVisibility(View.VISIBLE);
            tv_ranking.setVisibility(View.GONE);
        } else {
            iv_ranking.setVisibility(View.GONE);
            tv_ranking.setVisibility(View.VISIBLE);
        }
        if (position == 0) {
            iv_ranking.setVisibility(View.VISIBLE);
            iv_ranking.setImageResource(R.mipmap.top_one_logo);
        } else if (position == 1) {
            iv_ranking.setImageResource(R.mipmap.top_second_logo);
        } else if (position == 2) {
            iv_ranking.setImageResource(R.mipmap.top_third_logo);
        } else {
            // Positions start at zero, so position 3 shows the text 4.
            tv_ranking.setText((position + 1) + "");
        }
    }
}
