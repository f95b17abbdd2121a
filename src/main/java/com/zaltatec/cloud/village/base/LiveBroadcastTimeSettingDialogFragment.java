/*
 * Lets the user edit a live broadcast's date and its start and end hour and minute. show stores an
 * existing application and a callback before the dialog is displayed. initView pre-fills the
 * fields from the application's start and end times. confirm turns the fields into two timestamps
 * and passes them to the callback. The static updateLBTime is a separate helper: it posts an apply
 * id with a start and end time to the server and, on success, posts an LBTimeRefreshEvent on the
 * default EventBus.
 */
package com.zaltatec.cloud.village.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseDialogFragment;
import com.zaltatec.cloud.village.chat.IMObserverImpl;
import com.zaltatec.cloud.village.chat.model.LBApplyResp;
import com.zaltatec.cloud.village.chat.model.LBTimeRefreshEvent;
import com.zaltatec.cloud.village.chat.model.LBTimeReq;
import com.zaltatec.cloud.village.network.CommonService;
import com.zaltatec.cloud.village.network.model.IMResponseResult;
import com.zaltatec.cloud.village.utils.DateTimeUtils;
import com.zaltatec.cloud.village.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class LiveBroadcastTimeSettingDialogFragment extends BaseDialogFragment {


    @BindView(R.id.tv_confirm)
    TextView confirmTV;
    @BindView(R.id.et_year)
    EditText et_year;
    @BindView(R.id.et_mouth)
    EditText et_mouth;
    @BindView(R.id.et_day)
    EditText et_day;
    @BindView(R.id.et_start_time_hour)
    EditText et_start_time_hour;
    @BindView(R.id.et_start_time_minute)
    EditText et_start_time_minute;
    @BindView(R.id.et_end_time_hour)
    EditText et_end_time_hour;
    @BindView(R.id.et_end_time_minute)
    EditText et_end_time_minute;

    /**
     * Supplies the pre-filled values; when it is null, initView leaves the fields as the layout
     * defines them.
     */
    private LBApplyResp lbApplyResp;

    private LBTimeSettingCallback lbTimeSettingCallback;

    @Override
    protected int getLayoutResID() {
        return R.layout.dialog_live_broadcast_time_setting;
    }


    public static LiveBroadcastTimeSettingDialogFragment show(FragmentManager fragmentManager,
                                                              LBApplyResp lbApplyResp,
                                                              LBTimeSettingCallback lbTimeSettingCallback) {
        LiveBroadcastTimeSettingDialogFragment lbr = new LiveBroadcastTimeSettingDialogFragment();
        lbr.setLbApplyResp(lbApplyResp);
        lbr.setLbTimeSettingCallback(lbTimeSettingCallback);
        lbr.show(fragmentManager, "timeSetting");
        return lbr;
    }

    /**
     * appId is sent as applyId, and the times are passed on unchanged, so they must already be in
     * the unit the server expects. Only the application context is kept, so the response handlers
     * do not hold the activity.
     */
    public static void updateLBTime(Activity activity, long appId, long startTime, long endTime) {
        Context context = activity.getApplicationContext();
        CommonService commonService = new CommonService(context);
        LBTimeReq lbTimeReq = new LBTimeReq();
        lbTimeReq.setApplyId(appId);
        lbTimeReq.setStartTime(startTime);
        lbTimeReq.setEndTime(endTime);
        commonService.postRequest(new IMObserverImpl<IMResponseResult>(context) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.showToast(context, "修改直播时间失败" + e.getMessage());
            }

            @Override
            public void onNext(IMResponseResult value) {
                super.onNext(value);
                // A response counts as success if either status or code equals 201. Any other
                // response toasts the server's reason and sends no refresh event.
                if (value.getStatus() == 201 || value.getCode() == 201) {
                    ToastUtil.showToast(context, "修改直播时间成功");
                    //直播时间修改成功后发送刷新通知
                    EventBus.getDefault().post(new LBTimeRefreshEvent());
                } else {
                    ToastUtil.showToast(context, "" + value.getReason());
                }
            }
        }, "group/live/apply/time", lbTimeReq, IMResponseResult.class);
    }

    /**
     * 确认按钮点击事件
     */
    @OnClick(R.id.tv_confirm)
    void confirm() {

        String y = et_year.getText().toString();
        String m = et_mouth.getText().toString();
        String d = et_day.getText().toString();
        String shh = et_start_time_hour.getText().toString();
        String smm = et_start_time_minute.getText().toString();
        String ehh = et_end_time_hour.getText().toString();
        String emm = et_end_time_minute.getText().toString();
        // Both timestamps use the same year, month and day fields, so start and end always fall on
        // one date. The fields are joined into a string, for example hour 9 and minute 5 become
        // "9:5", parsed with the yyyy-MM-dd HH:mm pattern, and the result is multiplied by 1000.
        long startTime = DateTimeUtils.date2TimeStampBySecond(y + "-" + m + "-" + d + " " + shh + ":" + smm, "yyyy-MM-dd HH:mm") * 1000L;
        long endTime = DateTimeUtils.date2TimeStampBySecond(y + "-" + m + "-" + d + " " + ehh + ":" + emm, "yyyy-MM-dd HH:mm") * 1000L;

        // Without a callback the entered times are dropped, but the dialog is still dismissed.
        if (lbTimeSettingCallback != null) {
            lbTimeSettingCallback.lbTime(startTime, endTime);

        }
        dismiss();
    }

    @Override
    protected void initView(View v) {
        if (lbApplyResp != null) {

            // Only the start time supplies the year, month and day. From the end time only the
            // hour and minute are shown, which matches confirm building both times on that one
            // date.
            DateTimeUtils.YearMonthDay yearMonthDay = DateTimeUtils.getYearMonthDay(lbApplyResp.getStartTime());
            et_year.setText(yearMonthDay.getYear());
            et_mouth.setText(yearMonthDay.getMonth());
            et_day.setText(yearMonthDay.getDay());
            et_start_time_hour.setText(yearMonthDay.getHour());
            et_start_time_minute.setText(yearMonthDay.getMinute());

            DateTimeUtils.YearMonthDay yearMonthDayEnd = DateTimeUtils.getYearMonthDay(lbApplyResp.getEndTime());
            et_end_time_hour.setText(yearMonthDayEnd.getHour());
            et_end_time_minute.setText(yearMonthDayEnd.getMinute());
        }
    }

    public void setLbApplyResp(LBApplyResp lbApplyResp) {
        this.lbApplyResp = lbApplyResp;
    }

    public void setLbTimeSettingCallback(LBTimeSettingCallback lbTimeSettingCallback) {
        this.lbTimeSettingCallback = lbTimeSettingCallback;
    }

    /**
     * Receives the two timestamps built in confirm, start first.
     */
    public interface LBTimeSettingCallback {
        void lbTime(long startTime, long endTime);
    }
}
