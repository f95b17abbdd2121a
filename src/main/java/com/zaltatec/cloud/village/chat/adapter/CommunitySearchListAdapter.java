/*
 * Fills community search result rows with name, introduction and avatar. Unlike the other adapters
 * it keeps no context. Avatars load against whatever activity BaseTopActivity.getTopActivity
 * returns at the moment the row is bound.
 */
package com.zaltatec.cloud.village.chat.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseTopActivity;
import com.zaltatec.cloud.village.chat.model.CommunityGroupResp;
import com.zaltatec.cloud.village.utils.ImageLoadManager;

public class CommunitySearchListAdapter extends BaseQuickAdapter<CommunityGroupResp, BaseViewHolder> {

    public CommunitySearchListAdapter() {
        super(R.layout.item_community_search);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityGroupResp item) {
        helper.setText(R.id.tv_group_name, item.getGroupName());
        helper.setText(R.id.tv_group_intro, item.getGroupIntroduce());
        ImageView iv_group_avatar = (ImageView) helper.getView(R.id.iv_group_avatar);
        String groupAvatar = item.getGroupAvatar();
        // An empty or null URL falls back to the default community avatar so recycled rows do not
        // keep stale images.
        if (!TextUtils.isEmpty(groupAvatar)) {
            ImageLoadManager.loadImage(BaseTopActivity.getTopActivity(), groupAvatar, iv_group_avatar, R.mipmap.default_community_avatar);
        } else {
            iv_group_avatar.setImageResource(R.mipmap.default_community_avatar);
        }
    }
}
