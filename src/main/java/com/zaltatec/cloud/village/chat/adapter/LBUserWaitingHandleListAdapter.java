/*
 * Binds LBApplyResp records to item_lb_user_waiting_handle rows showing only the applicant's name,
 * the content and a portrait. No child click targets are registered here.
 */
package com.zaltatec.cloud.village.chat.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.chat.model.LBApplyResp;
import com.zaltatec.cloud.village.utils.ImageLoadManager;

public class LBUserWaitingHandleListAdapter extends BaseQuickAdapter<LBApplyResp, BaseViewHolder> {

    private Activity activity;

    public LBUserWaitingHandleListAdapter(Activity activity) {
        super(R.layout.item_lb_user_waiting_handle);

        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, LBApplyResp item) {

        // The "" prefix makes a null name or content display as the text "null".
        helper.setText(R.id.tv_name, "" + item.getUserName());
        helper.setText(R.id.tv_lb_content, "" + item.getApplyContent());

        ImageView iv = (ImageView) helper.getView(R.id.iv_head_icon);

        // 加载头像
        String icon = item.getPortrait();
        // A null or empty portrait sets im_default_avatar directly. Otherwise ImageLoadManager
        // loads the portrait with that image as placeholder, so a reused row never keeps another
        // applicant's picture.
        if (!TextUtils.isEmpty(icon)) {
            ImageLoadManager.loadImage(activity, icon, (ImageView) helper.getView(R.id.iv_head_icon), R.mipmap.im_default_avatar);
        } else {
            iv.setImageResource(R.mipmap.im_default_avatar);
        }
    }
}
