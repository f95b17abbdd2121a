/*
 * Shows an approved live-stream application passed in the "lbApplyResp" intent extra: the
 * applicant's portrait, real name and application text.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity;
import com.zaltatec.cloud.village.chat.model.LBApplyResp;
import com.zaltatec.cloud.village.utils.ImageLoadManager;

public class LBUserApplyPassDetailActivity extends BaseToolbarActivity {
    @BindView(R.id.tv_apply_content)
    TextView tv_apply_content;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_head_icon)
    ImageView iv_head_icon;


    private LBApplyResp lbApplyResp;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_lb_user_apply_pass_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("直播申请");
        String portrait = lbApplyResp.getPortrait();
        // With no portrait URL, the default avatar is set directly instead of being loaded.
        if (!TextUtils.isEmpty(portrait)) {
            ImageLoadManager.loadImage(this, portrait, iv_head_icon, R.mipmap.im_default_avatar);
        } else {
            iv_head_icon.setImageResource(R.mipmap.im_default_avatar);
        }
        // Concatenating an empty string turns a null real name into the text "null" rather than
        // passing null to setText.
        tv_name.setText(lbApplyResp.getRealname() + "");
        tv_apply_content.setText(lbApplyResp.getApplyContent());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate because initView dereferences it; if the base creation path
        // calls initView, the field must already be set.
        lbApplyResp = (LBApplyResp) getIntent().getSerializableExtra("lbApplyResp");
        super.onCreate(savedInstanceState);
    }
}
