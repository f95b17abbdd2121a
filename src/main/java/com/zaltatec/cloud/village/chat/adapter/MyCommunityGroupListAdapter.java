/*
 * Binds each CommunityGroupResp to the search-row layout: name, introduction and avatar. The
 * avatar is loaded through ImageLoadManager, using the activity held by the adapter.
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

/**
 * Rows of the user's own community groups: avatar, name and introduction (the same row as the
 * group search list).
 */
public class MyCommunityGroupListAdapter extends BaseQuickAdapter<CommunityGroupResp, BaseViewHolder> {

    /**
     * Context for loading images, held for as long as the adapter lives.
     */
    private Activity activity;

    public MyCommunityGroupListAdapter(Activity activity) {
        super(R.layout.item_community_search);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityGroupResp item) {
        helper.setText(R.id.tv_group_name, item.getGroupName());
        helper.setText(R.id.tv_group_intro, item.getGroupIntroduce());
        ImageView iv_group_avatar = (ImageView) helper.getView(R.id.iv_group_avatar);
        // Without an avatar URL, the default image is set directly. Setting it explicitly also
        // keeps a recycled row from showing the previous group's avatar.
        if (!TextUtils.isEmpty(item.getGroupAvatar())) {
            ImageLoadManager.loadImage(activity, item.getGroupAvatar(), iv_group_avatar, R.mipmap.default_community_avatar);
        } else {
            iv_group_avatar.setImageResource(R.mipmap.default_community_avatar);
        }
    }
}
