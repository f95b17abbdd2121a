/*
 * Collects a user's real name, ID card number, application text and front and back ID card photos,
 * then submits a live-stream qualification application for the chat group passed in the launching
 * intent. Photo picking goes through a permission check and a single-image selector, and pickFlag
 * routes the result into idCard1 or idCard2. On submit, the two local photos are uploaded one
 * after the other through a shared UploadObserver, which stores each returned URL and calls apply
 * once both exist.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.chat.IMObserverImpl;
import com.zaltatec.cloud.village.chat.model.ChatGroup;
import com.zaltatec.cloud.village.chat.model.LBQualificationApply;
import com.zaltatec.cloud.village.chat.model.event.RefreshApplyUserStatusEvent;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.model.UploadPhotoRespModel;
import com.zaltatec.cloud.village.network.CommonService;
import com.zaltatec.cloud.village.network.FileService;
import com.zaltatec.cloud.village.network.model.IMResponseResult;
import com.zaltatec.cloud.village.utils.BitmapToByteUtil;
import com.zaltatec.cloud.village.utils.ImageLoadManager;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.utils.image.BitmapUtil;
import com.zaltatec.cloud.village.view.picker.MultiSelector;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 用户申请直播资格
 */
public class LBUserApplyActivity extends BaseToolbarActivity {
    /**
     * Values stored in pickFlag to remember which ID card slot the next selector result fills;
     * they are separate from the request codes passed to the selector.
     */
    private final static int PICK_IDCARD_1 = 1;
    private final static int PICK_IDCARD_2 = 2;
    @BindView(R.id.iv_idcard_1)
    ImageView iv_idcard_1;
    @BindView(R.id.iv_idcard_2)
    ImageView iv_idcard_2;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_idcard)
    EditText et_idcard;
    @BindView(R.id.et_remark)
    EditText et_remark;

    /**
     * Request code for the selector that pickImage opens; onActivityResult also accepts
     * REQUEST_IMAGE_VIEW.
     */
    private static final int REQUEST_IMAGE = 1;
    private boolean isImage = true;
    public static final int REQUEST_IMAGE_VIEW = 2;
    /**
     * Both the camera and the storage requests use this code, so onRequestPermissionsResult cannot
     * tell which of the two was answered.
     */
    private static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    private int pickFlag;
    private String idCard1;
    private String idCard2;
    /**
     * URLs returned by the upload service; UploadObserver treats an empty networkIdCard1 as
     * meaning the next result belongs to the front photo.
     */
    private String networkIdCard1;
    private String networkIdCard2;
    /**
     * Taken from the "chatGroup" intent extra; apply reads its group id.
     */
    private ChatGroup chatGroup;
    private UploadObserver uploadObserver;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_group_lb_apply;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("申请直播");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE || requestCode == REQUEST_IMAGE_VIEW) {
            if (resultCode == RESULT_OK) {
                ArrayList<String> filePathList = data.getStringArrayListExtra("select_result");//接受返回 的图片列表
                if (filePathList != null && filePathList.size() > 0) {
                    // The selector is limited to one image, so only the first path is used;
                    // pickFlag decides whether it becomes the front or the back photo and which
                    // preview shows it.
                    if (pickFlag == PICK_IDCARD_1) {
                        idCard1 = filePathList.get(0);
                        ImageLoadManager.loadImage(LBUserApplyActivity.this, idCard1, iv_idcard_1,R.mipmap.add_photo);
                    } else if (pickFlag == PICK_IDCARD_2) {
                        idCard2 = filePathList.get(0);
                        ImageLoadManager.loadImage(LBUserApplyActivity.this, idCard2, iv_idcard_2,R.mipmap.add_photo);
                    }
                } else {
                    ToastUtil.showToast(getApplicationContext(), "选取失败");
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        chatGroup = (ChatGroup) getIntent().getSerializableExtra("chatGroup");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_STORAGE_READ_ACCESS_PERMISSION) {
            // Only the first grant result is checked. On a grant, pickImage runs again and
            // re-verifies both permissions before opening the selector, so a permission still
            // missing just triggers another request.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (isImage) {
                    pickImage();
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    @OnClick({R.id.btn_pay_deposit, R.id.iv_idcard_1, R.id.iv_idcard_2})
    public void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.btn_pay_deposit:
                // Checks run in a fixed order: name, application text, ID number, front photo,
                // back photo. Only the first missing item is reported, and uploading starts only
                // when all five are present.
                if (TextUtils.isEmpty(et_name.getText().toString())) {
                    ToastUtil.showToast(getApplicationContext(), "请输入真实姓名");
                } else if (TextUtils.isEmpty(et_remark.getText().toString())) {
                    ToastUtil.showToast(getApplicationContext(), "请输入申请内容");
                } else if (TextUtils.isEmpty(et_idcard.getText().toString())) {
                    ToastUtil.showToast(getApplicationContext(), "请输入身份证号码");
                } else if (TextUtils.isEmpty(idCard1)) {
                    ToastUtil.showToast(getApplicationContext(), "请上传身份证正面照");
                } else if (TextUtils.isEmpty(idCard2)) {
                    ToastUtil.showToast(getApplicationContext(), "请上传身份证反面照");
                } else {
                    uploadPhoto();
                }
                break;
            case R.id.iv_idcard_1:
                // pickFlag must be set before the selector opens, because onActivityResult uses it
                // to choose the slot for the returned image.
                pickFlag = PICK_IDCARD_1;
                pickImage();
                break;
            case R.id.iv_idcard_2:
                pickFlag = PICK_IDCARD_2;
                pickImage();
                break;
        }
    }

    public void pickImage() {
        isImage = true;
        // Each missing permission is requested separately with the same request code. The selector
        // opens only on a pass where both camera and storage reads are already granted; otherwise
        // the permission callback calls back into this method.
        if (!verifyPermission(Manifest.permission.CAMERA)) {
            requestPermission(Manifest.permission.CAMERA, REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        }
        if (!verifyPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        }
        if (verifyPermission(Manifest.permission.CAMERA) && verifyPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            MultiSelector dialog = MultiSelector.create();
            //在activity中展示
            dialog.showCamera(true); // 是否显示拍照
            dialog.count(1); // 最大图片选择数量
            dialog.multi(); // 多选
            dialog.origin(new ArrayList<String>()); // 默认已选中的图片的列表
            dialog.start(this, REQUEST_IMAGE);
        }
    }

    /**
     * 申请直播
     */
    private void apply() {
        Context context = getApplicationContext();
        CommonService commonService = new CommonService(context);
        // Builds the request from the form fields and the two uploaded URLs, with a fixed deposit
        // value and the current user's id, then posts it. Both callbacks dismiss the progress
        // dialog that was shown when uploading began.
        LBQualificationApply lBQualificationApply = new LBQualificationApply();
        lBQualificationApply.setApplyContent(et_remark.getText().toString());
        lBQualificationApply.setDeposit("1000");
        lBQualificationApply.setGroupId(chatGroup.getGroupId());
        lBQualificationApply.setIdCardBack(networkIdCard2);
        lBQualificationApply.setIdCardFront(networkIdCard1);
        lBQualificationApply.setUserCardId(et_idcard.getText().toString());
        lBQualificationApply.setUserId(MyConfig.getUserId());
        lBQualificationApply.setUserName(et_name.getText().toString());
        commonService.postRequest(new IMObserverImpl<IMResponseResult>(context) {
            @Override
            public void onError(Throwable e) {
                cancelProgressDialog();
                ToastUtil.showToast(getApplicationContext(), "直播申请" + e.getMessage());
                super.onError(e);
            }

            @Override
            public void onNext(IMResponseResult imResponseResult) {
                cancelProgressDialog();
                super.onNext(imResponseResult);
                ToastUtil.showToast(getApplicationContext(), "直播申请成功");
                //刷新用户申请状态
                EventBus.getDefault().post(new RefreshApplyUserStatusEvent());
                // Sets a static flag on GroupSetActivityNew, then replaces this screen with the
                // waiting-review screen; finish keeps Back from returning to the filled form.
                GroupSetActivityNew.isHasLBQualification = true;
                Intent intent = new Intent(LBUserApplyActivity.this,WaitingReviewActivity.class);
                startActivity(intent);
                finish();
            }
        }, "group/live/apply/user", lBQualificationApply, IMResponseResult.class);
    }

    private boolean verifyPermission(String permission) {
        // From API 23 the activity's own checkSelfPermission is used, and below that the support
        // PermissionChecker; either way only PERMISSION_GRANTED yields true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } else {
            if (PermissionChecker.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 请求权限
     */
    private void requestPermission(String permission, int requestCode) {
        // Below API 23 nothing is requested. From API 23 the single permission is requested
        // whether or not a rationale should be shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (shouldShowRequestPermissionRationale(permission)) {
                requestPermissions(new String[]{permission}, requestCode);
            } else {
                requestPermissions(new String[]{permission}, requestCode);
            }
        }
    }

    /**
     * 上传照片
     */
    private void uploadPhoto() {
        // The observer must exist before the first upload, because uploadPhoto(String) passes the
        // uploadObserver field. Only the front photo is sent here; the back photo follows from the
        // observer's onNext.
        showProgressDialog();
        networkIdCard1 = null;
        networkIdCard2 = null;
        uploadObserver = new UploadObserver(this);
        uploadPhoto(idCard1);
    }

    /**
     * 上传照片接口回调
     */
    private static class UploadObserver implements Observer<UploadPhotoRespModel> {

        /**
         * Held weakly so an upload still in flight does not keep a finished activity alive; a
         * result that arrives after the activity is collected is dropped.
         */
        private WeakReference<LBUserApplyActivity> activityWR;

        public UploadObserver(LBUserApplyActivity activity) {
            this.activityWR = new WeakReference<>(activity);
        }

        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(UploadPhotoRespModel uploadPhotoRespModel) {
            Log.e("wuwx", "onNext");
            if (activityWR.get() != null) {
                LBUserApplyActivity activity = activityWR.get();
                // One observer serves both uploads. Example: the front upload returns URL A, so
                // networkIdCard1 becomes A and idCard2 is uploaded; the next result B goes to
                // networkIdCard2 and apply runs.
                if (TextUtils.isEmpty(activity.networkIdCard1)) {
                    activity.networkIdCard1 = uploadPhotoRespModel.getUrl();
                    activity.uploadPhoto(activity.idCard2);
                } else {
                    activity.networkIdCard2 = uploadPhotoRespModel.getUrl();
                    //开始直播申请
                    activity.apply();
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            // Failures are logged and reported; the chain stops here and apply is not called.
            Log.e("wuwx", "onError");
            LBUserApplyActivity activity = activityWR.get();
            if (activity != null) {
                activity.cancelProgressDialog();
                ToastUtil.showToast(activity.getApplicationContext(), "照片上传失败");
            }
        }

        @Override
        public void onComplete() {

        }
    }

    private void uploadPhoto(String photoPath) {
        Context context = getApplicationContext();
        // Loads the picked file through BitmapUtil.savePic with a size argument of 200, converts
        // it to bytes and posts it to the common upload URL; the response goes to the shared
        // uploadObserver.
        Bitmap bt = BitmapUtil.savePic(context, photoPath, 200);
        FileService fileService = new FileService(context, "http://files.example/village/public/");
        byte[] bytes = BitmapToByteUtil.BimapToByte(bt);
        fileService.uploadPhoto(UploadPhotoRespModel.class, uploadObserver, URL.common_upload(), bytes);
    }
}
