/*
 * Lets a user propose a live broadcast slot for a chat group by choosing a date, a start time, an
 * end time and one of three scopes, then posting them to the server. onCreate reads the ChatGroup
 * from the intent, initView fills in today's date, and the time-picker callback writes startTime
 * and endTime. When the apply button passes validation, invite reads all of that state. On success
 * it posts an InviteLBEvent on the default EventBus and finishes, which makes
 * LBManagerListActivity reload its list.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.TimePicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity;
import com.zaltatec.cloud.village.chat.IMObserverImpl;
import com.zaltatec.cloud.village.chat.model.ChatGroup;
import com.zaltatec.cloud.village.chat.model.LBInvite;
import com.zaltatec.cloud.village.chat.model.event.InviteLBEvent;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.network.CommonService;
import com.zaltatec.cloud.village.network.model.IMResponseResult;
import com.zaltatec.cloud.village.utils.DateTimeUtils;
import com.zaltatec.cloud.village.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 邀请直播activity
 */
public class LBInviteActivity extends BaseToolbarActivity{
    /**
     * Start and end of the requested slot. Only the time-picker callback sets them, from the date
     * label plus the picked hour and minute, so they stay 0 until a time is picked.
     */
    private long startTime;
    private long endTime;
    /**
     * Group the invite is for. It comes from the "chatGroup" intent extra, and invite reads its
     * group id.
     */
    private ChatGroup chatGroup;
    private String orderId;

    @BindView(R.id.tv_expect_date)
    TextView tv_expect_date;
    @BindView(R.id.tv_expect_start_time)
    TextView tv_expect_start_time;
    @BindView(R.id.tv_expect_end_time)
    TextView tv_expect_end_time;
    @BindView(R.id.rb_a)
    RadioButton rb_a;
    @BindView(R.id.rb_b)
    RadioButton rb_b;
    @BindView(R.id.rb_c)
    RadioButton rb_c;

    /**
     * 邀请
     */
    private void invite() {
        // Shows a progress dialog that both observer callbacks cancel, then builds the LBInvite
        // from the group, the current user id and both stored timestamps.
        showProgressDialog();
        Context context = getApplicationContext();
        CommonService CommonService = new CommonService(context);

        LBInvite lbInvite = new LBInvite();
        lbInvite.setGroupId(chatGroup.getGroupId());
        lbInvite.setUserId(MyConfig.getUserId());
        lbInvite.setStartTime(startTime);
        lbInvite.setEndTime(endTime);
        // Scope is "A", "B" or "C" from the first checked radio button, tested in that order; if
        // none is checked, setLiveScope is never called.
        if (rb_a.isChecked()) {
            lbInvite.setLiveScope("A");
        } else if (rb_b.isChecked()) {
            lbInvite.setLiveScope("B");
        } else if (rb_c.isChecked()) {
            lbInvite.setLiveScope("C");
        }

        // Posts the invite to "group/live/apply/allow" and parses the reply as an
        // IMResponseResult.
        CommonService.postRequest(new IMObserverImpl<IMResponseResult>(context) {
            @Override
            public void onError(Throwable e) {
                cancelProgressDialog();
                // The toast appends e.getMessage() by string concatenation, so an exception
                // without a message shows the text followed by "null".
                ToastUtil.showToast(getApplicationContext(), "邀请直播" + e.getMessage());
                super.onError(e);
            }

            @Override
            public void onNext(IMResponseResult result) {
                cancelProgressDialog();
                super.onNext(result);
                // Code 201 counts as success: toast, InviteLBEvent broadcast, then finish. Code
                // 400 is split by status 1 or 2 into two different messages, and any other status
                // with 400 shows nothing. Every other code shows the generic failure toast.
                if (result.getCode() == 201) {
                    ToastUtil.showToast(getApplicationContext(), "邀请直播成功");

                    EventBus.getDefault().post(new InviteLBEvent());

                    finish();
                } else if (result.getCode() == 400) {
                    if (result.getStatus() == 1) {
                        ToastUtil.showToast(getApplicationContext(), "该日6个直播名额已满，请修改时间");
                    } else if (result.getStatus() == 2) {
                        ToastUtil.showToast(getApplicationContext(), "当前时间段已有直播安排\n请修改时间或者调整其他安排后再设定");
                    }
                } else {
                    ToastUtil.showToast(getApplicationContext(), "邀请直播失败");
                }
            }
        }, "group/live/apply/allow", lbInvite, IMResponseResult.class);
    }

    private void startPayActivity() {
        Intent in = new Intent(this, PayActivity.class);
        in.putExtra("r_type", "y");
        startActivity(in);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_lb_invite;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("邀请直播");

        // Today's year, month and day are parsed to ints, so any leading zeros are dropped ("07"
        // becomes 7) before they are joined with dashes into the date label.
        DateTimeUtils.YearMonthDay yearMonthDay = DateTimeUtils.getCurYearMonthDay();
        int year = Integer.parseInt(yearMonthDay.getYear());
        int month = Integer.parseInt(yearMonthDay.getMonth());
        int day = Integer.parseInt(yearMonthDay.getDay());

        String date = year + "-" + month + "-" + day;
        tv_expect_date.setText(date);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate, so any base-class code that runs during that call
        // already sees the group.
        chatGroup = (ChatGroup) getIntent().getSerializableExtra("chatGroup");

        super.onCreate(savedInstanceState);
    }

    /**
     * 时间选择
     *
     * @param isStartTime true 开始时间
     */
    public void onTimePicker(boolean isStartTime) {
        DateTimeUtils.YearMonthDay yearMonthDay = DateTimeUtils.getCurYearMonthDay();

        // The current hour and minute are parsed to ints and passed, with the other settings
        // below, to the picker before it is shown.
        int hour = Integer.parseInt(yearMonthDay.getHour());
        int minute = Integer.parseInt(yearMonthDay.getMinute());

        TimePicker picker = new TimePicker(this, 3);
        picker.setRangeStart(0, 0);
        picker.setRangeEnd(23, 59);
        picker.setSelectedItem(hour, minute);
        picker.setUseWeight(false);
        picker.setCycleDisable(false);
        picker.setTopLineVisible(false);
        picker.setTitleTextSize(18);
        int color_blue = ContextCompat.getColor(getApplicationContext(), (R.color.main_blue));
        picker.setSubmitTextColor(color_blue);
        picker.setCancelTextColor(color_blue);
        picker.setCancelTextSize(14);
        picker.setSubmitTextSize(14);
        picker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
            @Override
            public void onTimePicked(String hour, String minute) {
                // The callback gets hour and minute as strings and joins them with ':', so "9" and
                // "05" give "9:05". It then appends that to the date label with ":00", and the
                // result is parsed with the "yyyy-MM-dd HH:mm:ss" pattern.
                String text = hour + ":" + minute;

                String dateTime = tv_expect_date.getText().toString() + " " + text + ":00";
                // The helper's result is multiplied by the long literal 1000L, so the product is
                // computed in long even if the helper returns an int. For example, 1700000000 is
                // stored as 1700000000000.
                long timeStamp = DateTimeUtils.date2TimeStampBySecond(dateTime, "yyyy-MM-dd HH:mm:ss") * 1000L;
                // isStartTime is captured by the anonymous callback, so one picker routine fills
                // either the start or the end timestamp and its label.
                if(isStartTime) {
                    startTime = timeStamp;
                    tv_expect_start_time.setText(text);
                } else{
                    endTime = timeStamp;
                    tv_expect_end_time.setText(text);
                }
            }
        });
        picker.show();
    }

    @OnClick({R.id.tv_expect_date,R.id.tv_expect_start_time,R.id.tv_expect_end_time,R.id.btn_apply})
    @Override
    public void onViewClicked(View view) {
        // Base-class click handling runs first, then the ids bound in the annotation are
        // dispatched here.
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.tv_expect_date:
                onYearMonthDayPicker();
                break;
            case R.id.tv_expect_start_time:
                onTimePicker(true);
                break;
            case R.id.tv_expect_end_time:
                onTimePicker(false);
                break;
            case R.id.btn_apply:
                // Apply checks the date, start and end labels in that order and stops at the first
                // empty one with its own prompt; invite runs only when all three have text.
                if(TextUtils.isEmpty(tv_expect_date.getText().toString())){
                    ToastUtil.showToast(getApplicationContext(), "请选择期望直播日期");
                    return;
                }
                if(TextUtils.isEmpty(tv_expect_start_time.getText().toString())){
                    ToastUtil.showToast(getApplicationContext(), "请选择期望开始直播时段");
                    return;
                }
                if(TextUtils.isEmpty(tv_expect_end_time.getText().toString())){
                    ToastUtil.showToast(getApplicationContext(), "请选择期望结束直播时段");
                    return;
                }

                invite();
                break;
            default:
                break;
        }
    }

    /**
     * 年月日选择
     */
    public void onYearMonthDayPicker() {
        DateTimeUtils.YearMonthDay yearMonthDay = DateTimeUtils.getCurYearMonthDay();
        int year = Integer.parseInt(yearMonthDay.getYear());
        int month = Integer.parseInt(yearMonthDay.getMonth());
        int day = Integer.parseInt(yearMonthDay.getDay());

        // Declared final because the wheel listener below reads the picker back while it is
        // showing.
        final DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTextSize(15);
        picker.setTitleTextSize(18);
        int color_blue = ContextCompat.getColor(getApplicationContext(), (R.color.main_blue));
        picker.setSubmitTextColor(color_blue);
        picker.setCancelTextColor(color_blue);
        picker.setCancelTextSize(14);
        picker.setSubmitTextSize(14);
        picker.setTitleText(year + "-" + month + "-" + day);
        picker.setRangeStart(2019, 1, 1);
        picker.setRangeEnd(2030, 1, 1);
        picker.setSelectedItem(year, month, day);
        picker.setResetWhileWheel(true);
        picker.setTitleTextColor(0xFF000000);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // A confirmed pick replaces the date label with year-month-day in the strings the
                // picker supplies. The time callback and the apply check later read that label.
                String date = year + "-" + month + "-" + day;
                tv_expect_date.setText(date);
                String start = tv_expect_start_time.getText().toString();
                if (!TextUtils.isEmpty(start)) {
                    startTime = DateTimeUtils.date2TimeStampBySecond(date + " " + start + ":00", "yyyy-MM-dd HH:mm:ss") * 1000L;
                }
                String end = tv_expect_end_time.getText().toString();
                if (!TextUtils.isEmpty(end)) {
                    endTime = DateTimeUtils.date2TimeStampBySecond(date + " " + end + ":00", "yyyy-MM-dd HH:mm:ss") * 1000L;
                }
            }
        });
        // On each wheel move, the handler rebuilds a year-month-day string with the moved value in
        // its place and picker.q, picker.p and picker.m filling the other positions. It then
        // passes the string to the same single-string picker.a call used for the initial value.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }

}
