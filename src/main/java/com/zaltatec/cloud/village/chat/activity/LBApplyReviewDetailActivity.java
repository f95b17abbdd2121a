/*
 * Shows one application for review, including the applicant's identity photos, and lets the
 * reviewer reject or approve it. Reject first asks for confirmation and then posts status 2.
 * Approve opens a time-setting dialog; its callback sets isAgreeApplay and calls updateLBTime.
 * When an LBTimeRefreshEvent then arrives on the main thread with that flag set, status 1 is
 * posted. A response whose status or code is 201 shows a toast, posts ApplyStatusUpdateEvent and
 * closes the screen; any other response shows its reason.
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
import com.zaltatec.cloud.village.base.LiveBroadcastTimeSettingDialogFragment;
import com.zaltatec.cloud.village.base.NewConfirmCancelDialogFragment;
import com.zaltatec.cloud.village.chat.IMObserverImpl;
import com.zaltatec.cloud.village.chat.model.ApplyStatusReq;
import com.zaltatec.cloud.village.chat.model.LBApplyResp;
import com.zaltatec.cloud.village.chat.model.LBTimeRefreshEvent;
import com.zaltatec.cloud.village.chat.model.event.ApplyStatusUpdateEvent;
import com.zaltatec.cloud.village.network.CommonService;
import com.zaltatec.cloud.village.network.model.IMResponseResult;
import com.zaltatec.cloud.village.utils.DateTimeUtils;
import com.zaltatec.cloud.village.utils.ImageLoadManager;
import com.zaltatec.cloud.village.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description：直播申请详情
 */

public class LBApplyReviewDetailActivity extends BaseToolbarActivity {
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
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_id_card_num)
    TextView tv_id_card_num;
    @BindView(R.id.iv_idcard_1)
    ImageView iv_idcard_1;
    @BindView(R.id.iv_idcard_2)
    ImageView iv_idcard_2;
    @BindView(R.id.tv_apply_content)
    TextView tv_apply_content;

    /**
     * Read from the Intent in onCreate; initView, the reject message and updateApplyStatus all
     * read it without a null check.
     */
    private LBApplyResp lbApplyResp;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("直播申请");
        String portrait = lbApplyResp.getPortrait();
        if (!TextUtils.isEmpty(portrait)){
            ImageLoadManager.loadImage(this,portrait,iv_head_icon,R.mipmap.im_default_avatar);
        }else{
            iv_head_icon.setImageResource(R.mipmap.im_default_avatar);
        }
        String idCardFront=lbApplyResp.getIdCardFront();
        // Each of the three images falls back to the same default drawable when its URL is empty
        // or null.
        if (!TextUtils.isEmpty(idCardFront)){
            ImageLoadManager.loadImage(this,idCardFront,iv_idcard_1,R.mipmap.im_default_avatar);
        }else{
            iv_idcard_1.setImageResource(R.mipmap.im_default_avatar);
        }
        String idCardBack=lbApplyResp.getIdCardBack();
        if (!TextUtils.isEmpty(idCardBack)){
            ImageLoadManager.loadImage(this,idCardBack,iv_idcard_2,R.mipmap.im_default_avatar);
        }else{
            iv_idcard_2.setImageResource(R.mipmap.im_default_avatar);
        }
        tv_name.setText(""+ lbApplyResp.getRealname());
        tv_scope.setText(lbApplyResp.getScope()+"级");
        // Times are divided by 1000 because formatDataBySecond takes seconds; for example, 120000
        // becomes 120.
        String date = DateTimeUtils.formatDataBySecond("yyyy-MM-dd", lbApplyResp.getStartTime()/1000L);
        String start = DateTimeUtils.formatDataBySecond("HH:mm", lbApplyResp.getStartTime()/1000L);
        String end = DateTimeUtils.formatDataBySecond("HH:mm", lbApplyResp.getEndTime()/1000L);
        tv_date.setText(date);
        tv_time.setText(start+"-"+end);
        tv_user_name.setText(lbApplyResp.getUserName());
        tv_id_card_num.setText(lbApplyResp.getUserCardId());
        tv_apply_content.setText(lbApplyResp.getApplyContent());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Both this flag and the extra are set before super.onCreate, so they are in place when
        // the base class's creation runs.
        setNeedOnBus(true);
        lbApplyResp =  (LBApplyResp) getIntent().getSerializableExtra("lbApplyResp");
        super.onCreate(savedInstanceState);
    }
    /**
     * Links the approve dialog's callback to the later refresh event: only a refresh that follows
     * a time submission from this screen sends the approve request.
     */
    boolean isAgreeApplay =false;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LBTimeRefreshEvent event) {
       if (isAgreeApplay){
           updateApplyStatus(true);
           // Reset after one use, so a later LBTimeRefreshEvent does not send the approve request
           // a second time.
           isAgreeApplay =false;
       }

    }

    @Override
    @OnClick({R.id.tv_reject_apply, R.id.tv_agree_apply})
    public void onViewClicked(View view) {
        // The base handler runs first for every click, and then this switch handles the two review
        // buttons.
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.tv_reject_apply:
                // The confirmation text names the applicant, taken from getUserName.
                String message="确认驳回"+ lbApplyResp.getUserName()+"的直播申请吗？驳回后押金将在24小时内退回其账户。";
                NewConfirmCancelDialogFragment.show(getSupportFragmentManager(), message, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateApplyStatus(false);
                    }
                }, new View.OnClickListener() {
                    // The cancel listener does nothing, so no request is sent.
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
            case R.id.tv_agree_apply:
                LiveBroadcastTimeSettingDialogFragment.show(getSupportFragmentManager(), lbApplyResp, new LiveBroadcastTimeSettingDialogFragment.LBTimeSettingCallback() {
                    @Override
                    public void lbTime(long startTime, long endTime) {
                        // The flag is set before updateLBTime, so it is already true when a
                        // resulting LBTimeRefreshEvent reaches onEventMainThread.
                        isAgreeApplay=true;
                        LiveBroadcastTimeSettingDialogFragment.updateLBTime(LBApplyReviewDetailActivity.this,lbApplyResp.getIndexId(),startTime,endTime);
                    }
                });
                break;
        }

    }

    /**
     * Posts the decision for this application's index id to "group/live/apply/status", with status
     * 1 for approve and 2 for reject, and shows a progress dialog until the response arrives.
     */
    private void updateApplyStatus(final boolean isAgree) {
        showProgressDialog();
        // The application context is used for the service and for the toasts in the callbacks
        // below.
        final Context context = getApplicationContext();
        CommonService commonService = new CommonService(context);
        ApplyStatusReq req = new ApplyStatusReq();
        req.setApplyId(lbApplyResp.getIndexId());
        if (isAgree) {
            req.setStatus(1);
        } else {
            req.setStatus(2);
        }
        commonService.postRequest(new IMObserverImpl<IMResponseResult>(context) {
            public void onError(Throwable th) {
                super.onError(th);
                // The progress dialog is closed on both the error path and the response path.
                cancelProgressDialog();
                if (isAgree) {
                    ToastUtil.showToast(context, "通过审核调用失败" + th.getMessage());
                } else {
                    ToastUtil.showToast(context, "驳回审核调用失败" + th.getMessage());
                }
            }

            public void onNext(IMResponseResult iMResponseResult) {
                super.onNext(iMResponseResult);
                cancelProgressDialog();
                // Either field equal to 201 counts as success; for example, status 200 with code
                // 201 still takes this branch.
                if (iMResponseResult.getStatus() == 201 || iMResponseResult.getCode() == 201) {
                    if (isAgree) {
                        ToastUtil.showToast(context, "通过审核调用成功");
                    } else {
                        ToastUtil.showToast(context, "驳回审核调用成功");
                    }
                    // Listeners are told about the new status before this screen finishes.
                    EventBus.getDefault().post(new ApplyStatusUpdateEvent());
                    finish();
                } else {
                    // Concatenating with an empty string always gives the toast a String.
                    ToastUtil.showToast(context, iMResponseResult.getReason() + "");
                }
            }
        }, "group/live/apply/status", req, IMResponseResult.class);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_lb_apply_review_detail;
    }
}
