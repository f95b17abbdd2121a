/*
 * Fills each row of a community list from a CommunityGroupResp with its name, introduction, member
 * count and avatar. The tv_add button is registered as a child click, so whoever owns the adapter
 * receives its taps through the library's item-child-click listener, not here.
 */
package com.zaltatec.cloud.village.chat.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.chat.model.CommunityGroupResp;
import com.zaltatec.cloud.village.utils.ImageLoadManager;

public class AddCommunityListAdapter extends BaseQuickAdapter<CommunityGroupResp, BaseViewHolder> {

    private Activity activity;

    public AddCommunityListAdapter(Activity activity) {
        super(R.layout.item_add_community);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityGroupResp item) {
        helper.addOnClickListener(R.id.tv_add);
        helper.setText(R.id.tv_group_name, item.getGroupName());
        helper.setText(R.id.tv_group_desc, item.getGroupIntroduce());
        ImageView iv_head_icon = (ImageView) helper.getView(R.id.iv_head_icon);
        // An empty or null URL sets the default avatar explicitly, so a recycled row never keeps
        // the previous group's image.
        if (!TextUtils.isEmpty(item.getGroupAvatar())) {
            ImageLoadManager.loadImage(activity, item.getGroupAvatar(), (ImageView) helper.getView(R.id.iv_head_icon), R.mipmap.im_default_avatar);
        } else {
            iv_head_icon.setImageResource(R.mipmap.im_default_avatar);
        }
        // Concatenating with an empty string turns the count into text for setText.
        helper.setText(R.id.tv_members_count, item.getMembersCount()+"");
    }
}
