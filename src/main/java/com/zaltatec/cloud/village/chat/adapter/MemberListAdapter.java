package com.zaltatec.cloud.village.chat.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseTopActivity;
import com.zaltatec.cloud.village.chat.activity.SortActivity;
import com.zaltatec.cloud.village.chat.model.MembersResp;
import com.zaltatec.cloud.village.utils.ImageLoadManager;

/**
 * Rows of SortActivity's letter-sorted member list: the letter over the first member of each
 * letter group, avatar and name. Where the screen acts on a selection (adding, removing, inviting
 * into the group) each row has a checkbox that sets the member's isSelected.
 */
public class MemberListAdapter extends BaseQuickAdapter<MembersResp, BaseViewHolder> {

    private final int type;

    public MemberListAdapter(int type, int layoutResId) {
        super(layoutResId);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MembersResp item) {
        helper.setText(R.id.tv_letter, item.letter == null ? "" : item.letter);
        helper.getView(R.id.tv_letter).setVisibility(item.isLetter ? View.VISIBLE : View.GONE);
        helper.setText(R.id.tv_name, item.getRealname() == null ? "" : item.getRealname());

        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        if (!TextUtils.isEmpty(item.getPortrait())) {
            ImageLoadManager.loadImage(BaseTopActivity.getTopActivity(), item.getPortrait(), iv_avatar, R.mipmap.im_default_avatar);
        } else {
            iv_avatar.setImageResource(R.mipmap.im_default_avatar);
        }

        CheckBox cb_select = helper.getView(R.id.cb_select);
        boolean selectable = type == SortActivity.ADD_TYPE || type == SortActivity.DEL_TYPE
                || type == SortActivity.INVITE_ADD_GROUP_TYPE;
        cb_select.setVisibility(selectable ? View.VISIBLE : View.GONE);
        // The listener is removed first so that binding a recycled row does not change the
        // previous member's selection.
        cb_select.setOnCheckedChangeListener(null);
        cb_select.setChecked(item.isSelected);
        cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.isSelected = isChecked;
            }
        });
    }
}
