/*
 * Binds invite-ranking entries into rows. Each row shows a rank marker taken from the list
 * position, a rounded avatar, the nickname, the invite count and the praise count. A praise icon
 * reflects whether the entry is already praised. The marker depends only on position, so the order
 * of the supplied data decides who gets the medals.
 */
package com.zaltatec.cloud.village.adapter.bubble;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.model.InviteRankDataModel;
import com.zaltatec.cloud.village.utils.DensityUtil;
import com.zaltatec.cloud.village.utils.ImageLoadManager;

public class InviteRankingAdapter extends BaseQuickAdapter<InviteRankDataModel.DataBean,BaseViewHolder> {
    public InviteRankingAdapter() {
        super(R.layout.item_invite_ranking);
    }

    @Override
    protected void convert(BaseViewHolder helper, final InviteRankDataModel.DataBean bean) {
        // The rank comes from the holder's position, not from any field of the entry, so the first
        // three rows always get medals.
        switch (helper.getLayoutPosition()) {
            case 0:
                // Each branch sets both visibilities because a recycled holder may still show the
                // other marker from its previous position.
                helper.getView(R.id.tv_ranking).setVisibility(View.GONE);
                helper.setVisible(R.id.iv_ranking,true);
                helper.setImageResource(R.id.iv_ranking,R.mipmap.img_gold_medal);
                break;
            case 1:
                helper.getView(R.id.tv_ranking).setVisibility(View.GONE);
                helper.setVisible(R.id.iv_ranking,true);
                helper.setImageResource(R.id.iv_ranking,R.mipmap.img_silver_medal);
                break;
            case 2:
                helper.getView(R.id.tv_ranking).setVisibility(View.GONE);
                helper.setVisible(R.id.iv_ranking,true);
                helper.setImageResource(R.id.iv_ranking,R.mipmap.img_copper_medal);
                break;
            // Positions 0 to 2 show medal images. From position 3 on, the one-based rank is
            // shown as text, so position 3 shows "4".
            default:
                helper.getView(R.id.iv_ranking).setVisibility(View.GONE);
                helper.setVisible(R.id.tv_ranking,true);
                helper.setText(R.id.tv_ranking,""+(helper.getLayoutPosition()+1));
                break;
        }

        ImageView userHead = (ImageView) helper.getView(R.id.iv_user_head);
        String head = bean.getAvatar();
        // With an empty avatar the default head image is shown.
        if(!TextUtils.isEmpty(head)) {
            // The corner radius is 5dp, converted to pixels for the current display.
            ImageLoadManager.loadImageRounded(mContext, head,
                    userHead, R.mipmap.ic_user_head ,DensityUtil.dip2px(mContext,5));
        } else {
            userHead.setImageResource(R.mipmap.ic_user_head);
        }

        ImageView admireIV = (ImageView) helper.getView(R.id.iv_admire);
        ((TextView)helper.getView(R.id.tv_user_name)).setText(""+bean.getNickname());
        ((TextView)helper.getView(R.id.tv_invite_sum)).setText(""+bean.getNum()+"人");
        ((TextView)helper.getView(R.id.tv_admire_sum)).setText(""+bean.getPraise_num());
        // The icon is set in both branches because a recycled holder may still carry the pressed
        // icon from a praised entry.
        if(bean.isIs_praised()) {
            admireIV.setImageResource(R.mipmap.ic_admire_pressed);
        }else{
            admireIV.setImageResource(R.mipmap.ic_admire_normal);
        }

        // A new listener is attached on every bind and replaces the previous one, so the captured
        // bean always matches this row's entry.
        helper.getView(R.id.fl_admire).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bean.isIs_praised()){

                }
            }
        });
    }

}
