/*
 * Collects a live broadcast request for the chatGroup passed in the intent. onViewClicked drives
 * the form: the date and time pickers turn the chosen slot into millisecond timestamps, the two
 * image pickers fill the front and back photo paths, and the apply button checks every field
 * before opening PayActivity for the deposit. Nothing is submitted until a DepositPaySuccessEvent
 * arrives. Its handler uploads the front photo, then the back photo, then posts an LBApply to
 * group/live/apply. pickFlag, the photo paths and the uploaded URLs are the state these steps
 * share.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.chat.IMObserverImpl;
import com.zaltatec.cloud.village.chat.model.ChatGroup;
import com.zaltatec.cloud.village.chat.model.DepositPaySuccessEvent;
import com.zaltatec.cloud.village.chat.model.LBApply;
import com.zaltatec.cloud.village.chat.model.event.RefreshApplyStatusEvent;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.model.UploadPhotoRespModel;
import com.zaltatec.cloud.village.network.CommonService;
import com.zaltatec.cloud.village.network.FileService;
import com.zaltatec.cloud.village.network.model.IMResponseResult;
import com.zaltatec.cloud.village.utils.BitmapToByteUtil;
import com.zaltatec.cloud.village.utils.DateTimeUtils;
import com.zaltatec.cloud.village.utils.ImageLoadManager;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.utils.image.BitmapUtil;
import com.zaltatec.cloud.village.view.picker.MultiSelector;

import java.util.ArrayList;
import java.util.Calendar;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 群主申请直播: 填写期望直播时间、直播范围、实名和身份证照片, 支付保证金后提交
 */
public class LBApplyActivity extends BaseToolbarActivity {

    /**
     * Request code for the image picker; onActivityResult reacts only to this code together with
     * RESULT_OK.
     */
    private static final int REQUEST_IMAGE = 1;
    /**
     * Request code for the camera and storage permission prompt, matched in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION = 101;
    /**
     * The deposit is kept as text: it is parsed to 1000.0 for PayActivity's total_fee and sent
     * unchanged as the deposit in LBApply.
     */
    private static final String DEPOSIT = "1000";

    @BindView(R.id.tv_expect_date)
    TextView tv_expect_date;
    @BindView(R.id.tv_expect_start_time)
    TextView tv_expect_start_time;
    @BindView(R.id.tv_expect_end_time)
    TextView tv_expect_end_time;
    @BindView(R.id.iv_idcard_1)
    ImageView iv_idcard_1;
    @BindView(R.id.iv_idcard_2)
    ImageView iv_idcard_2;
    @BindView(R.id.rb_a)
    RadioButton rb_a;
    @BindView(R.id.rb_b)
    RadioButton rb_b;
    @BindView(R.id.rb_c)
    RadioButton rb_c;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_idcard)
    EditText et_idcard;
    @BindView(R.id.et_remark)
    EditText et_remark;

    /**
     * Taken from the "chatGroup" extra; apply() reads its group id, so a submission needs that
     * extra.
     */
    private ChatGroup chatGroup;
    /**
     * 下一张选中的图片放到哪一面: 1 正面, 2 反面
     */
    private int pickFlag;
    /**
     * Local paths of the chosen front and back photos; the apply button requires both.
     */
    private String idCard1;
    private String idCard2;
    /**
     * URLs returned by the uploads. Both are reset to null on each payment event so that the
     * upload callback can tell the first reply (front) from the second (back).
     */
    private String networkIdCard1;
    private String networkIdCard2;
    /**
     * Millisecond timestamps of the chosen slot, set by pickTime; each is 0 until picked.
     */
    private long startTime;
    private long endTime;
    /**
     * Payment order id copied from DepositPaySuccessEvent and sent with the application.
     */
    private String orderId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The group and the bus flag are set before super.onCreate, so both are already in place
        // while the base class's onCreate runs.
        chatGroup = (ChatGroup) getIntent().getSerializableExtra("chatGroup");
        setNeedOnBus(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_lb_apply;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("申请直播");
        // Scope a starts checked; apply() reads a, then b, and treats any other state as c.
        rb_a.setChecked(true);
    }

    @Override
    @OnClick({R.id.tv_expect_date, R.id.tv_expect_start_time, R.id.tv_expect_end_time,
            R.id.iv_idcard_1, R.id.iv_idcard_2, R.id.btn_apply})
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.tv_expect_date:
                pickDate();
                break;
            case R.id.tv_expect_start_time:
                pickTime(true);
                break;
            case R.id.tv_expect_end_time:
                pickTime(false);
                break;
            case R.id.iv_idcard_1:
                pickFlag = 1;
                pickImage();
                break;
            case R.id.iv_idcard_2:
                pickFlag = 2;
                pickImage();
                break;
            case R.id.btn_apply:
                // Checks run in order and stop at the first failure with a toast. For example,
                // with the date and both times filled but an end of 9:30 and a start of 10:00, the
                // endTime <= startTime check fails; equal times fail as well.
                if (TextUtils.isEmpty(tv_expect_date.getText().toString())) {
                    ToastUtil.showToast(getApplicationContext(), "请选择期望直播日期");
                } else if (TextUtils.isEmpty(tv_expect_start_time.getText().toString())) {
                    ToastUtil.showToast(getApplicationContext(), "请选择期望开始直播时段");
                } else if (TextUtils.isEmpty(tv_expect_end_time.getText().toString())) {
                    ToastUtil.showToast(getApplicationContext(), "请选择期望结束直播时段");
                } else if (endTime <= startTime) {
                    ToastUtil.showToast(getApplicationContext(), "结束时间须晚于开始时间");
                } else if (TextUtils.isEmpty(et_name.getText().toString())) {
                    ToastUtil.showToast(getApplicationContext(), "请输入真实姓名");
                } else if (TextUtils.isEmpty(et_idcard.getText().toString())) {
                    ToastUtil.showToast(getApplicationContext(), "请输入身份证号码");
                } else if (TextUtils.isEmpty(et_remark.getText().toString())) {
                    ToastUtil.showToast(getApplicationContext(), "请输入申请内容");
                } else if (TextUtils.isEmpty(idCard1)) {
                    ToastUtil.showToast(getApplicationContext(), "请上传身份证正面照");
                } else if (TextUtils.isEmpty(idCard2)) {
                    ToastUtil.showToast(getApplicationContext(), "请上传身份证反面照");
                } else {
                    // 先付保证金, 支付成功后上传照片并提交申请
                    Intent intent = new Intent(this, PayActivity.class);
                    // Payment starts only after every check passes. PayActivity receives the
                    // deposit as a double, and the form itself is submitted later from
                    // onEventMainThread, not here.
                    intent.putExtra("r_type", "y");
                    intent.putExtra("total_fee", Double.parseDouble(DEPOSIT));
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    private void pickDate() {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months count from 0, hence month + 1: month 2 and day 5 give text
                // ending in "-3-5". Month and day are not zero-padded.
                tv_expect_date.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                // The validation checks these texts, not the timestamp fields. Clearing them
                // forces both times to be picked again, which recomputes startTime and endTime
                // against the new date.
                tv_expect_start_time.setText("");
                tv_expect_end_time.setText("");
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void pickTime(final boolean isStartTime) {
        // Each time is combined with the date text, so a date must be chosen first.
        if (TextUtils.isEmpty(tv_expect_date.getText().toString())) {
            ToastUtil.showToast(getApplicationContext(), "请选择期望直播日期");
            return;
        }
        Calendar calendar = Calendar.getInstance();
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Minutes are zero-padded but hours are not: 9:05 gives "9:05", and dateTime
                // becomes the date text followed by " 9:05:00".
                String text = hourOfDay + ":" + (minute < 10 ? "0" + minute : "" + minute);
                String dateTime = tv_expect_date.getText().toString() + " " + text + ":00";
                // The helper returns seconds; multiplying by 1000L turns them into milliseconds
                // using long arithmetic.
                long timeStamp = DateTimeUtils.date2TimeStampBySecond(dateTime, "yyyy-MM-dd HH:mm:ss") * 1000L;
                if (isStartTime) {
                    startTime = timeStamp;
                    tv_expect_start_time.setText(text);
                } else {
                    endTime = timeStamp;
                    tv_expect_end_time.setText(text);
                }
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
    }

    private void pickImage() {
        // If either permission is missing, both are requested and the picker waits for
        // onRequestPermissionsResult to open it again.
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
            return;
        }
        // Configures the picker for at most one image, with a camera option and nothing
        // preselected.
        MultiSelector dialog = MultiSelector.create();
        dialog.showCamera(true);
        dialog.count(1);
        dialog.multi();
        dialog.origin(new ArrayList<String>());
        dialog.start(this, REQUEST_IMAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION) {
            // Any denied permission ends the request silently. When all are granted, pickImage
            // runs again and passes its check. An empty grantResults array skips the loop, and
            // pickImage then re-checks the permissions itself.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            pickImage();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, cancelled picks and missing data are ignored.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> filePathList = data.getStringArrayListExtra("select_result");
            // Only the first path is used. An empty or missing list shows a failure toast and
            // leaves both photos unchanged.
            if (filePathList != null && filePathList.size() > 0) {
                // pickFlag routes the path to the front or back slot and shows it in the matching
                // ImageView.
                if (pickFlag == 1) {
                    idCard1 = filePathList.get(0);
                    ImageLoadManager.loadImage(this, idCard1, iv_idcard_1, R.mipmap.add_photo);
                } else if (pickFlag == 2) {
                    idCard2 = filePathList.get(0);
                    ImageLoadManager.loadImage(this, idCard2, iv_idcard_2, R.mipmap.add_photo);
                }
            } else {
                ToastUtil.showToast(getApplicationContext(), "选取失败");
            }
        }
    }

    /**
     * 保证金支付成功: 上传身份证照片, 完成后提交申请
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DepositPaySuccessEvent event) {
        // The progress dialog stays up until an upload fails or apply() gets its answer.
        orderId = event.orderId;
        showProgressDialog();
        // Clearing both URLs lets a repeated payment event restart from the front photo; onNext
        // relies on networkIdCard1 being empty when the first reply arrives.
        networkIdCard1 = null;
        networkIdCard2 = null;
        uploadPhoto(idCard1);
    }

    private void uploadPhoto(String photoPath) {
        Context context = getApplicationContext();
        // The picked photo is loaded as a Bitmap and converted to bytes for the upload body.
        Bitmap bt = BitmapUtil.savePic(context, photoPath, 200);
        FileService fileService = new FileService(context, "http://files.example/village/public/");
        byte[] bytes = BitmapToByteUtil.BimapToByte(bt);
        fileService.uploadPhoto(UploadPhotoRespModel.class, new Observer<UploadPhotoRespModel>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(UploadPhotoRespModel uploadPhotoRespModel) {
                // The two uploads are chained. The first reply, while networkIdCard1 is still
                // empty, stores the front URL and uploads idCard2. The second reply stores the
                // back URL and calls apply().
                if (TextUtils.isEmpty(networkIdCard1)) {
                    networkIdCard1 = uploadPhotoRespModel.getUrl();
                    uploadPhoto(idCard2);
                } else {
                    networkIdCard2 = uploadPhotoRespModel.getUrl();
                    apply();
                }
            }

            @Override
            public void onError(Throwable e) {
                // If either upload fails, the dialog closes and the chain stops, so apply() is
                // never reached.
                cancelProgressDialog();
                ToastUtil.showToast(getApplicationContext(), "上传照片失败");
            }

            @Override
            public void onComplete() {
            }
        }, URL.common_upload(), bytes);
    }

    /**
     * 提交直播申请
     */
    private void apply() {
        Context context = getApplicationContext();
        LBApply lbApply = new LBApply();
        lbApply.setGroupId(chatGroup.getGroupId());
        lbApply.setUserId(MyConfig.getUserId());
        // Form values are read at submit time, after payment, so the text in the fields at that
        // moment is what gets sent.
        lbApply.setUserName(et_name.getText().toString());
        lbApply.setUserCardId(et_idcard.getText().toString());
        lbApply.setApplyContent(et_remark.getText().toString());
        lbApply.setIdCardFront(networkIdCard1);
        lbApply.setIdCardBack(networkIdCard2);
        lbApply.setStartTime(startTime);
        lbApply.setEndTime(endTime);
        // Maps the checked radio button to a scope letter: a, else b, else c.
        lbApply.setLiveScope(rb_a.isChecked() ? "a" : (rb_b.isChecked() ? "b" : "c"));
        lbApply.setDeposit(DEPOSIT);
        lbApply.setOrderId(orderId);
        // Posts the LBApply to group/live/apply and parses the reply as an IMResponseResult.
        new CommonService(context).postRequest(new IMObserverImpl<IMResponseResult>(context) {
            @Override
            public void onError(Throwable e) {
                cancelProgressDialog();
                super.onError(e);
            }

            @Override
            public void onNext(IMResponseResult imResponseResult) {
                // Both callbacks close the dialog before handing the result to IMObserverImpl.
                cancelProgressDialog();
                super.onNext(imResponseResult);
                // Code 201 counts as success: the handler posts RefreshApplyStatusEvent for other
                // screens, opens WaitingReviewActivity and finishes. Any other code shows the
                // server's reason as a toast and keeps the form open.
                if (imResponseResult.getCode() == 201) {
                    ToastUtil.showToast(getApplicationContext(), "直播申请成功");
                    EventBus.getDefault().post(new RefreshApplyStatusEvent());
                    startActivity(new Intent(LBApplyActivity.this, WaitingReviewActivity.class));
                    finish();
                } else {
                    ToastUtil.showToast(getApplicationContext(), "" + imResponseResult.getReason());
                }
            }
        }, "group/live/apply", lbApply, IMResponseResult.class);
    }
}
