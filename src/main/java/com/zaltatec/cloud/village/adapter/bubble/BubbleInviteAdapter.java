/*
 * Lists invite rows in the item_inviet_collect_list layout. Binding only registers the two invite
 * buttons as child click targets and leaves the row content to the layout. The inner ViewHolder
 * declares ButterKnife-bound fields for the avatar, name, energy and invite views.
 */
package com.zaltatec.cloud.village.adapter.bubble;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.bean.bubble.BubbleInviteBean;
import com.zaltatec.cloud.village.view.RoundTextView;

public class BubbleInviteAdapter extends BaseQuickAdapter<BubbleInviteBean, BaseViewHolder> {

    public BubbleInviteAdapter() {
        super(R.layout.item_inviet_collect_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, BubbleInviteBean item) {
        // Taps on these ids go to the adapter's item child click listener, so the host screen
        // tells the two buttons apart by view id.
        helper.addOnClickListener(R.id.tv_invite)
                .addOnClickListener(R.id.tv_invite_down);
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_user_head)
        ImageView ivUserHead;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_energy_value)
        TextView tvEnergyValue;
        @BindView(R.id.tv_invite)
        RoundTextView tvInvite;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
