/*
 * Shows the details of one application, read from the launching Intent's "lbApplyResp" extra, in a
 * read-only screen. onCreate stores the extra before calling super.onCreate. initView reads that
 * field without a null check, so the extra has to be in place before initView runs. initView fills
 * the name, the scope, the date, the time range and the content, and falls back to a default
 * avatar when there is no portrait URL.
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
import com.zaltatec.cloud.village.utils.DateTimeUtils;
import com.zaltatec.cloud.village.utils.ImageLoadManager;

/**
 * description：直播申请详情
 */

public class LBApplyPassDetailActivity extends BaseToolbarActivity {
    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_date)
    TextView tv_date;

    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.iv_head_icon)
    ImageView iv_head_icon;
    @BindView(R.id.tv_scope)
    TextView tv_scope;
    @BindView(R.id.tv_apply_content)
    TextView tv_apply_content;

    /**
     * Set once in onCreate from the Intent; read by initView.
     */
    private LBApplyResp lbApplyResp;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("直播申请");
        String portrait = lbApplyResp.getPortrait();
        // An empty or null portrait URL shows the bundled default avatar instead of starting an
        // image load.
        if (!TextUtils.isEmpty(portrait)){
            ImageLoadManager.loadImage(this,portrait,iv_head_icon,R.mipmap.im_default_avatar);
        }else{
            iv_head_icon.setImageResource(R.mipmap.im_default_avatar);
        }

        // Concatenating with an empty string turns whatever getRealname returns into a String.
        tv_name.setText(""+ lbApplyResp.getRealname());
        tv_scope.setText(lbApplyResp.getScope()+"级");
        // Start and end times are divided by 1000 before formatting, because formatDataBySecond
        // takes seconds: 90000 becomes 90.
        String date = DateTimeUtils.formatDataBySecond("yyyy-MM-dd", lbApplyResp.getStartTime()/1000L);
        String start = DateTimeUtils.formatDataBySecond("HH:mm", lbApplyResp.getStartTime()/1000L);
        String end = DateTimeUtils.formatDataBySecond("HH:mm", lbApplyResp.getEndTime()/1000L);
        tv_date.setText(date);
        // The start and end are joined as "HH:mm-HH:mm", for example "09:00-10:30".
        tv_time.setText(start+"-"+end);
        tv_apply_content.setText(""+lbApplyResp.getApplyContent());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        lbApplyResp =  (LBApplyResp) getIntent().getSerializableExtra("lbApplyResp");
        // The field is assigned before super.onCreate so it is already set when the base class's
        // creation work runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_lb_apply_pass_detail;
    }
}
