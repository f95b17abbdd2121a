/*
 * Shows each sub-group of a community as a grid cell with its name and avatar. Images load against
 * the activity passed at construction.
 */
package com.zaltatec.cloud.village.chat.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.chat.model.CommunityChildGroupResp;
import com.zaltatec.cloud.village.utils.ImageLoadManager;

public class ChildGroupGridAdapter extends BaseQuickAdapter<CommunityChildGroupResp, BaseViewHolder> {

    private Activity activity;

    public ChildGroupGridAdapter(Activity activity) {
        super(R.layout.item_sub_group);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityChildGroupResp item) {
        helper.setText(R.id.tv_group_name, item.getGroupName());
        ImageView iv_head_icon = (ImageView) helper.getView(R.id.iv_head_icon);
        // When the URL is empty, the default community avatar is set explicitly so a recycled cell
        // does not show another sub-group's image.
        if (!TextUtils.isEmpty(item.getGroupAvatar())) {
            ImageLoadManager.loadImage(activity, item.getGroupAvatar(),
                    (ImageView) helper.getView(R.id.iv_head_icon), R.mipmap.default_community_avatar);
        } else {
            iv_head_icon.setImageResource(R.mipmap.default_community_avatar);
        }
    }
}
