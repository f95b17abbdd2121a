/*
 * A fixed guide screen with three buttons: two open article pages in the news detail screen, and
 * the third shows a QR code image in a dialog. Each address includes the user id from MyConfig,
 * read at the time of the click. Clicks reach onViewClicked through the binding class.
 */
package com.zaltatec.cloud.village.activity.share;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ImgDialogFragment;
import com.zaltatec.cloud.village.base.ui.VBaseTopActivity;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.utils.JumpUtil;

/**
 * 生活圈攻略
 */
public class ShareStrategyActivity extends VBaseTopActivity {


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_share_strategy;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Only the title is set; the buttons need no other setup here.
        setMiddleText("生活圈攻略");
    }



    @OnClick({R.id.btn_one, R.id.btn_two, R.id.btn_qr_code})
    public void onViewClicked(View view) {
        // One handler serves all three buttons, so it branches on the clicked id; any other id is
        // ignored.
        switch (view.getId()) {
            case R.id.btn_one:
                // The user id is appended at click time, so the page always uses the current
                // value.
                JumpUtil.jumpToNewsDetailsActivity(this, "http://api.example/village/public/article?p=8EF1716B20524C8FD1ED080EED160672&u=" + MyConfig.getUserId());
                break;
            case R.id.btn_two:
                JumpUtil.jumpToNewsDetailsActivity(this, "http://api.example/village/public/article?p=8AAE7683E818ED1F898C9ABDEE45C641&u=" + MyConfig.getUserId());
                break;
            case R.id.btn_qr_code:
                String qrCodeUrl = "http://api.example/village/public/center/qrcode2?rid=" + MyConfig.getUserId() + "&just_qrcode";
                // The image is shown through the support fragment manager; the third argument is
                // null.
                ImgDialogFragment.show(getSupportFragmentManager(), qrCodeUrl, null);
                break;
        }
    }
}
