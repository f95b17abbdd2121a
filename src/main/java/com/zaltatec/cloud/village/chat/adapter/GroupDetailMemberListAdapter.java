/*
 * Lists a group's members on the group detail screen with the real name, the portrait or the
 * default avatar when no URL is set, and a role label.
 */
package com.zaltatec.cloud.village.chat.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.chat.model.MembersResp;
import com.zaltatec.cloud.village.utils.ImageLoadManager;

public class GroupDetailMemberListAdapter extends BaseQuickAdapter<MembersResp, BaseViewHolder> {

    private Activity activity;
    public GroupDetailMemberListAdapter(Activity activity) {
        super(R.layout.item_group_detail_member);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, MembersResp item) {

        helper.setText(R.id.tv_member_name, item.getRealname());
        ImageView iv_head_icon = (ImageView) helper.getView(R.id.iv_head_icon);
        // The default avatar is set explicitly on an empty URL so a recycled row does not show the
        // previous member's portrait.
        if (!TextUtils.isEmpty(item.getPortrait())) {
            ImageLoadManager.loadImage(activity, item.getPortrait(), (ImageView) helper.getView(R.id.iv_head_icon), R.mipmap.im_default_avatar);
        } else {
            iv_head_icon.setImageResource(R.mipmap.im_default_avatar);
        }
        // The first true flag in the order isOwner, isChildOwner, isVP, isAdmin picks the label.
        // For example, a member who is both VP and admin gets the VP label, and one with no flags
        // gets the plain-member label.
        helper.setText(R.id.tv_role, item.isOwner() ? "总群主" : item.isChildOwner() ? "分群主" : item.isVP() ? "副群主" : item.isAdmin() ? "管理员" : "组员");
    }
}
