/*
 * Renders a grid of group members in which an item of type 1 is an add tile, not a person. Member
 * tiles show the portrait, real name and role label. The add tile hides name and role and shows
 * the add icon instead.
 */
package com.zaltatec.cloud.village.chat.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.chat.model.MembersResp;
import com.zaltatec.cloud.village.utils.ImageLoadManager;

public class ChatGroupMemberGridAdapter extends BaseQuickAdapter<MembersResp, BaseViewHolder> {

    private Activity activity;
    public ChatGroupMemberGridAdapter(Activity activity) {
        super(R.layout.item_chat_group_member);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MembersResp item) {
        // Each branch sets visibility explicitly because a recycled view may come from the other
        // kind of tile. Without the VISIBLE calls, a member drawn into an old add tile would have
        // no labels. INVISIBLE keeps the labels' space, so both kinds of tile keep the same size.
        if(item.getType() == 1){
            helper.getView(R.id.tv_name).setVisibility(View.INVISIBLE);
            helper.getView(R.id.tv_role).setVisibility(View.INVISIBLE);
            RoundedImageView iv_head_icon = (RoundedImageView) helper.getView(R.id.iv_head_icon);
            iv_head_icon.setImageResource(R.mipmap.add);
        }else{
            helper.getView(R.id.tv_name).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_role).setVisibility(View.VISIBLE);
            RoundedImageView iv_head_icon = (RoundedImageView) helper.getView(R.id.iv_head_icon);
            // An empty or null portrait URL shows the default avatar, so a recycled cell never
            // keeps another member's face.
            if (!TextUtils.isEmpty(item.getPortrait())) {
                ImageLoadManager.loadImage(activity, item.getPortrait(), iv_head_icon, R.mipmap.im_default_avatar);
            } else {
                iv_head_icon.setImageResource(R.mipmap.im_default_avatar);
            }
            helper.setText(R.id.tv_name, item.getRealname()+"");
            // The role flags are checked in the order owner, child owner, VP, admin, and the first
            // true flag picks the label. A member with none of them gets the plain-member label.
            helper.setText(R.id.tv_role, item.isOwner() ? "总群主" : item.isChildOwner() ? "分群主" : item.isVP() ? "副群主" : item.isAdmin() ? "管理员" : "组员");
        }
    }
}
