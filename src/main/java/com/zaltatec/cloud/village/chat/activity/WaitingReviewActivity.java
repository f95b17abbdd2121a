/*
 * Screen shown while a live-broadcast permission request is pending, with one button that
 * withdraws the request through two dialogs in turn. A tap on that button reaches onViewClicked
 * through the generated binding and opens a confirm/cancel dialog. Confirming opens a second,
 * confirm-only dialog whose button finishes the activity. Cancelling does nothing. The shown code
 * sends no request for the withdrawal itself.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity;
import com.zaltatec.cloud.village.base.NewConfirmCancelDialogFragment;
import com.zaltatec.cloud.village.base.NewConfirmDialogFragment;

public class WaitingReviewActivity extends BaseToolbarActivity {

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_waiting_review;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("直播权限申请");
    }

    @OnClick(R.id.tv_close_live_broadcast_apply)
    @Override
    public void onViewClicked(View view) {
        // The base class sees the click first, so any handling it does still runs before the case
        // below.
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.tv_close_live_broadcast_apply:
                //关闭直播申请
                closeLBApplyDialog();

                break;
        }
    }

    private void closeLBApplyDialog() {
        // The empty cancel listener means declining only closes the dialog path; the activity
        // stays open.
        NewConfirmCancelDialogFragment.show(getSupportFragmentManager(),
                "确认取消社群直播申请吗？关闭后押金将在48小时内退回至我的钱包。",
                view -> closeLBApplyResultDialog(),
                view -> {

                });
    }

    private void closeLBApplyResultDialog() {
        NewConfirmDialogFragment.show(getSupportFragmentManager(),
                "您已申请直播关闭，请耐心等待处理…", view -> {
                    finish();
                });
    }

}
