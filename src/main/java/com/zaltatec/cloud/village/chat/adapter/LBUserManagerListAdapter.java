/*
 * Binds LBApplyResp records to item_lb_user_manager rows showing the applicant's name, the
 * content, a status badge and a portrait, with no scope or time fields. tv_manage is registered as
 * a child click target, so the adapter's owner handles taps on it through its item child click
 * listener.
 */
package com.zaltatec.cloud.village.chat.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.chat.model.ChatGroup;
import com.zaltatec.cloud.village.chat.model.LBApplyResp;
import com.zaltatec.cloud.village.utils.ImageLoadManager;

public class LBUserManagerListAdapter extends BaseQuickAdapter<LBApplyResp, BaseViewHolder> {
    private Activity activity;
    private ChatGroup chatGroup;

    public LBUserManagerListAdapter(Activity activity, ChatGroup chatGroup) {
        super(R.layout.item_lb_user_manager);

        this.activity = activity;
        this.chatGroup = chatGroup;
    }

    @Override
    protected void convert(BaseViewHolder helper, LBApplyResp item) {

        helper.addOnClickListener(R.id.tv_manage);

        helper.setText(R.id.tv_name, "" + item.getUserName());
        // The content is passed exactly as returned, while the name above is prefixed with "".
        helper.setText(R.id.tv_lb_content, item.getApplyContent());

        TextView tvStatus = (TextView) helper.getView(R.id.tv_status);

        // Status 1 and 2 set the badge text and background. Other values clear both, and a zero
        // resource removes the background so a reused row shows no stale badge.
        if (item.getApplyStatus() == 1) {
            tvStatus.setBackgroundResource(R.drawable.shape_small_green);
            tvStatus.setText("已通过");
        } else if (item.getApplyStatus() == 2) {
            tvStatus.setText("未通过");
            tvStatus.setBackgroundResource(R.drawable.shape_small_gray);
        } else {
            tvStatus.setText("");
            tvStatus.setBackgroundResource(0);
        }

        ImageView iv = (ImageView) helper.getView(R.id.iv_head_icon);

        // 加载头像
        String icon = item.getPortrait();
        // A null or empty portrait gets im_default_avatar set directly. Otherwise ImageLoadManager
        // loads the portrait with that image as placeholder.
        if (!TextUtils.isEmpty(icon)) {
            ImageLoadManager.loadImage(activity, icon, (ImageView) helper.getView(R.id.iv_head_icon), R.mipmap.im_default_avatar);
        } else {
            iv.setImageResource(R.mipmap.im_default_avatar);
        }

    }
}
