/*
 * Binds each UserResp in a grid of group members to an item_group_manage cell, and the item's type
 * decides how the cell looks. Type 1 and type 2 items become icon-only cells showing the add or
 * subtract image. Any other type shows the member's real name and portrait.
 */
package com.zaltatec.cloud.village.chat.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.chat.model.UserResp;
import com.zaltatec.cloud.village.utils.ImageLoadManager;

public class GroupManageGridAdapter extends BaseQuickAdapter<UserResp, BaseViewHolder> {

    /**
     * Kept only to pass as the context for ImageLoadManager when portraits are loaded.
     */
    private Activity activity;

    public GroupManageGridAdapter(Activity activity) {
        super(R.layout.item_group_manage);

        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserResp item) {

        // Every branch sets tv_name's visibility explicitly because a cell can be reused from a
        // different item type. For example, a cell reused from a type-1 item would otherwise keep
        // its name hidden.
        if (item.getType() == 1) {
            //显示 添加 按钮
            helper.getView(R.id.tv_name).setVisibility(View.INVISIBLE);

            ImageView iv = (ImageView) helper.getView(R.id.iv_head_icon);
            iv.setImageResource(R.mipmap.add);
        } else if (item.getType() == 2) {
            //显示 减少 按钮
            helper.getView(R.id.tv_name).setVisibility(View.INVISIBLE);

            ImageView iv = (ImageView) helper.getView(R.id.iv_head_icon);
            iv.setImageResource(R.mipmap.subtract);
        } else {
            //显示名字
            helper.getView(R.id.tv_name).setVisibility(View.VISIBLE);

            helper.setText(R.id.tv_name, item.getRealname());

            ImageView iv = (ImageView) helper.getView(R.id.iv_head_icon);

            // 加载头像
            if (!TextUtils.isEmpty(item.getPortrait())) {
                // TextUtils.isEmpty covers both null and empty. A usable portrait is loaded with
                // default_avatar as placeholder, and otherwise default_avatar is set directly so
                // the reused view does not keep an earlier member's picture.
                ImageLoadManager.loadImage(activity, item.getPortrait(), iv, R.mipmap.default_avatar);
            } else {
                iv.setImageResource(R.mipmap.default_avatar);
            }
        }

    }
}
