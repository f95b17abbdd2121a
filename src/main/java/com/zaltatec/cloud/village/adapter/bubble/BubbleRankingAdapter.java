/*
 * Shows a gold bean ranking list of UserModel rows and takes each row's rank from its layout
 * position, not from the model. Positions 0 to 2 get medal images and later rows get a number.
 * Every row shows the avatar, display name, invite count and bean count, and avatar taps are
 * reported as child clicks.
 */
package com.zaltatec.cloud.village.adapter.bubble;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.bumptech.glide.Glide;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.model.UserModel;
import com.zaltatec.cloud.village.utils.CommonUtil;
import com.zaltatec.cloud.village.utils.PhoneUtil;

public class BubbleRankingAdapter extends BaseQuickAdapter<UserModel, BaseViewHolder> {

    public BubbleRankingAdapter() {
        super(R.layout.item_gold_bean_ranking);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserModel item) {

        // Every branch sets both rank views, hiding one and showing the other, because a recycled
        // holder may still carry the other kind of rank display.
        switch (helper.getLayoutPosition()) {
            case 0:
                helper.getView(R.id.tv_ranking).setVisibility(View.GONE);
                helper.setVisible(R.id.iv_ranking, true);
                helper.setImageResource(R.id.iv_ranking, R.mipmap.img_gold_medal);
                break;
            case 1:
                helper.getView(R.id.tv_ranking).setVisibility(View.GONE);
                helper.setVisible(R.id.iv_ranking, true);
                helper.setImageResource(R.id.iv_ranking, R.mipmap.img_silver_medal);
                break;
            case 2:
                helper.getView(R.id.tv_ranking).setVisibility(View.GONE);
                helper.setVisible(R.id.iv_ranking, true);
                helper.setImageResource(R.id.iv_ranking, R.mipmap.img_copper_medal);
                break;
            default:
                helper.getView(R.id.iv_ranking).setVisibility(View.GONE);
                helper.setVisible(R.id.tv_ranking, true);
                // The int sum is worked out before joining with the empty string, so position 3
                // shows "4" rather than "31".
                helper.setText(R.id.tv_ranking, helper.getLayoutPosition() + 1 + "");
                break;
        }

        Glide.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.iv_user_head));
        // A nickname that CommonUtil.isMobileNO accepts is replaced by the string
        // PhoneUtil.getShowMobile returns for it; other nicknames are shown unchanged.
        String name = item.getNickname();
        if (CommonUtil.isMobileNO(name)) {
            name = PhoneUtil.getShowMobile(name);
        }
        // The invite and bean counts are wrapped in fixed Chinese text, so a bean_num of 5 becomes
        // "5个金豆".
        helper.setText(R.id.tv_user_name, name)
                .setText(R.id.tv_invite_num, "推荐" + item.getInvite_num() + "人种豆")
                .setText(R.id.tv_get_bean, item.getBean_num() + "个金豆");
        helper.addOnClickListener(R.id.iv_user_head);
    }


    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_ranking)
        TextView tvRanking;
        @BindView(R.id.iv_ranking)
        ImageView ivRanking;
        @BindView(R.id.iv_user_head)
        ImageView ivUserHead;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_get_bean)
        TextView tvGetBean;
        @BindView(R.id.tv_energy_value)
        TextView tvEnergyValue;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
