/*
 * Shows one live-stream application passed in through the intent and lets the reviewer approve or
 * reject it. onCreate reads the LBApplyResp extra, initView fills the avatar, the two ID-card
 * images and the text fields from it, and onViewClicked sends both buttons to updateApplyStatus.
 * Rejecting asks for confirmation first, while approving sends at once. On a 201 result the page
 * posts ApplyStatusUpdateEvent, which LBUserManagerListActivity listens for to reload its list,
 * and then closes itself.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity;
import com.zaltatec.cloud.village.base.NewConfirmCancelDialogFragment;
import com.zaltatec.cloud.village.chat.IMObserverImpl;
import com.zaltatec.cloud.village.chat.model.ApplyStatusReq;
import com.zaltatec.cloud.village.chat.model.LBApplyResp;
import com.zaltatec.cloud.village.chat.model.event.ApplyStatusUpdateEvent;
import com.zaltatec.cloud.village.network.CommonService;
import com.zaltatec.cloud.village.network.model.IMResponseResult;
import com.zaltatec.cloud.village.utils.ImageLoadManager;
import com.zaltatec.cloud.village.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户审核详情页
 */
public class LBUserApplyReviewDetailActivity extends BaseToolbarActivity {

    @BindView(R.id.tv_name)
            TextView tv_name;
    @BindView(R.id.iv_head_icon)
    ImageView iv_head_icon;
    @BindView(R.id.tv_user_name)
            TextView tv_user_name;
    @BindView(R.id.tv_id_card_num)//身份证号
            TextView tv_id_card_num;
    @BindView(R.id.iv_idcard_1)
    ImageView iv_idcard_1;
    @BindView(R.id.iv_idcard_2)
    ImageView iv_idcard_2;
    @BindView(R.id.tv_apply_content)//申请介绍
            TextView tv_apply_content;
    /**
     * The application under review. initView and updateApplyStatus use it without a null check, so
     * the launching intent must carry it under the key "lbApplyResp".
     */
    private LBApplyResp lbApplyResp;
    boolean isAgreeApplay = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, so the field is already set for any callback the base class
        // makes while creating the page.
        lbApplyResp = (LBApplyResp) getIntent().getSerializableExtra("lbApplyResp");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("直播申请");
        // Each of the three images goes through the same rule: TextUtils.isEmpty treats null and
        // "" alike, so either one shows the default avatar directly, and a non-empty URL is loaded
        // with that avatar as the placeholder.
        String portrait = lbApplyResp.getPortrait();
        if (!TextUtils.isEmpty(portrait)) {
            ImageLoadManager.loadImage(this, portrait, iv_head_icon, R.mipmap.im_default_avatar);
        } else {
            iv_head_icon.setImageResource(R.mipmap.im_default_avatar);
        }

        String idCardFront = lbApplyResp.getIdCardFront();
        if (!TextUtils.isEmpty(idCardFront)) {
            ImageLoadManager.loadImage(this, idCardFront, iv_idcard_1, R.mipmap.im_default_avatar);
        } else {
            iv_idcard_1.setImageResource(R.mipmap.im_default_avatar);
        }

        String idCardBack = lbApplyResp.getIdCardBack();
        if (!TextUtils.isEmpty(idCardBack)) {
            ImageLoadManager.loadImage(this, idCardBack, iv_idcard_2, R.mipmap.im_default_avatar);
        } else {
            iv_idcard_2.setImageResource(R.mipmap.im_default_avatar);
        }

        // The empty-string concatenation turns whatever getRealname returns into a String before
        // it is shown.
        tv_name.setText("" + lbApplyResp.getRealname());
        tv_user_name.setText(lbApplyResp.getUserName());
        tv_id_card_num.setText(lbApplyResp.getUserCardId());
        tv_apply_content.setText(lbApplyResp.getApplyContent());
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_lb_user_apply_review_detail;
    }

    @Override
    @OnClick({R.id.tv_reject_apply, R.id.tv_agree_apply})
    public void onViewClicked(View view) {
        // The base handler runs first, and then the view id picks the action.
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.tv_reject_apply:
                // Only the confirm listener calls updateApplyStatus(false). The cancel listener is
                // empty, so cancelling just leaves the application untouched.
                NewConfirmCancelDialogFragment.show(getSupportFragmentManager(), "确认驳回" + lbApplyResp.getUserName() + "的直播申请吗？驳回后押金将在24小时内退回其账户。", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateApplyStatus(false);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
            case R.id.tv_agree_apply:
                // Approval skips the confirmation dialog and goes straight to the request.
                updateApplyStatus(true);
                break;
        }
    }

    //更新审核状态
    private void updateApplyStatus(final boolean isAgree) {
        // The progress dialog opened here is closed in both onError and onNext, so every outcome
        // of the request dismisses it.
        showProgressDialog();
        // The application context is kept in a final local, so the anonymous observer can use it
        // for its toasts after this method returns.
        final Context context = getApplicationContext();
        CommonService service = new CommonService(context);
        ApplyStatusReq applyStatusReq = new ApplyStatusReq();
        applyStatusReq.setApplyId(lbApplyResp.getIndexId());
        // The request carries the application's index id and a status of 1 when approving or 2
        // when rejecting.
        if (isAgree) {
            applyStatusReq.setStatus(1);
        } else {
            applyStatusReq.setStatus(2);
        }
        service.postRequest(new IMObserverImpl<IMResponseResult>(context) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                cancelProgressDialog();
                if (isAgree) {
                    ToastUtil.showToast(context, "通过审核调用失败" + e.getMessage());
                } else {
                    ToastUtil.showToast(context, "驳回审核调用失败" + e.getMessage());
                }
            }

            @Override
            public void onNext(IMResponseResult imResponseResult) {
                super.onNext(imResponseResult);
                cancelProgressDialog();
                // Success is accepted when either field equals 201. For example, status 200 with
                // code 201 still counts as success.
                if (imResponseResult.getStatus() == 201 || imResponseResult.getCode() == 201) {
                    if (isAgree) {
                        ToastUtil.showToast(context, "通过审核调用成功");
                    } else {
                        ToastUtil.showToast(context, "驳回审核调用成功");
                    }
                    // The event is posted before finish, so subscribers such as the manager list
                    // reload even though this page is closing.
                    EventBus.getDefault().post(new ApplyStatusUpdateEvent());
                    finish();
                } else {
                    // On any other result only a failure toast is shown. The page stays open, so
                    // the reviewer can try again.
                    if (isAgree) {
                        ToastUtil.showToast(context, "通过审核调用失败");
                    } else {
                        ToastUtil.showToast(context, "驳回审核调用失败");
                    }
                }
            }
        }, "group/live/apply/user/status", applyStatusReq, IMResponseResult.class);
    }
}
