/*
 * Runs a driver verification form with two modes: preview, which loads a record by `rid` and shows
 * it read-only, and edit, which loads vehicle type options and, unless this is a first
 * verification, prefills the user's current record. The region is picked in a dialog that descends
 * the area tree one network call per level until province, city and area ids are set. Confirm
 * starts a chained upload of the four document photos, one at a time, where each upload reply
 * triggers the next. After the last slot the application is submitted. Every network reply comes
 * back through `successResult` or `errorResult`, told apart by the request url string.
 */
package com.zaltatec.cloud.village.activity.traffic;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity;
import com.zaltatec.cloud.village.adapter.AreaChooseAdapter;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.base.TrafficShareDialogFragment;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.dialog.ListPopupWindow;
import com.zaltatec.cloud.village.model.AreaModel;
import com.zaltatec.cloud.village.model.CarTypeModel;
import com.zaltatec.cloud.village.model.DriverModel;
import com.zaltatec.cloud.village.model.ImgUploadResp;
import com.zaltatec.cloud.village.model.Region;
import com.zaltatec.cloud.village.model.ThreeRegionModel;
import com.zaltatec.cloud.village.network.FileService;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.CommonUtil;
import com.zaltatec.cloud.village.utils.GsonUtil;
import com.zaltatec.cloud.village.utils.ImageLoadManager;
import com.zaltatec.cloud.village.utils.SmsUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.utils.image.BitmapUtil;
import com.zaltatec.cloud.village.view.ThreeWheelFragment;
import com.zaltatec.cloud.village.view.picker.MultiSelector;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements `GWResponseListener`, so each `ApiManager` call given `this` reports back here, and
 * replies are dispatched on their request url.
 */
public class TrafficAuthDriverActivity extends BaseToolbarActivity implements GWResponseListener {

    /**
     * Request code under which the multi-image picker returns its result to `onActivityResult`. It
     * shares the value 1 with `PICK_IDCARD_1`, but the two are compared against different things:
     * request codes and `pickFlag`.
     */
    private static final int REQUEST_IMAGE = 1;//访问相册
    public static final int REQUEST_IMAGE_VIEW = 2;//查看图片
    /**
     * `PICK_*` values are stored in `pickFlag` before the picker opens, so `onActivityResult`
     * knows which of the four photo slots the chosen image fills.
     */
    private static final int PICK_IDCARD_1 = 1;
    private static final int PICK_IDCARD_2 = 2;
    private static final int PICK_DRIVING_LICENSE = 3;
    private static final int PICK_DRIVING_PERMIT = 4;
    /**
     * Used for both the camera and the storage permission requests. When the first result is
     * granted, `onRequestPermissionsResult` calls `pickImage` again.
     */
    private static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    @BindView(R.id.ll_province_city_area)
    LinearLayout ll_province_city_area;
    @BindView(R.id.tv_province_city_area)
    TextView tv_province_city_area;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_idcard)
    EditText et_idcard;
    @BindView(R.id.et_emergency_contact)
    EditText et_emergency_contact;
    @BindView(R.id.et_emergency_contact_mobile)
    EditText et_emergency_contact_mobile;
    @BindView(R.id.et_car_number)
    EditText et_car_number;
    @BindView(R.id.tv_car_type)
    TextView tv_car_type;
    @BindView(R.id.tv_car_length)
    TextView tv_car_length;
    @BindView(R.id.tv_car_weight)
    TextView tv_car_weight;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.iv_idcard_1)
    ImageView iv_idcard_1;
    @BindView(R.id.iv_idcard_2)
    ImageView iv_idcard_2;
    @BindView(R.id.iv_driving_license)
    ImageView iv_driving_license;
    @BindView(R.id.iv_driving_permit)
    ImageView iv_driving_permit;
    /**
     * `pickImage` sets this to true, and it is checked before a granted permission reopens the
     * picker.
     */
    private boolean isImage = Boolean.TRUE;
    /**
     * Which photo slot the current picker launch belongs to. It holds one of the `PICK_*` values.
     */
    private int pickFlag;
    /**
     * All vehicle options arrive in one list mixed by level: "1" is type, "2" is weight and "3" is
     * length. It stays null until `freight/get_car_type` answers, so the three pickers do nothing
     * before then.
     */
    private List<CarTypeModel> carTypeList;
    private ThreeRegionModel provinceCityArea;
    private List<Region> pcrRegionList;
    private ThreeWheelFragment pcrWheelFragment;
    private ThreeWheelFragment carTypeWheelFragment;
    /**
     * The four new-photo fields hold a local file path after picking. `UploadObserver` replaces
     * that path with the server path after upload. An empty field means nothing new was picked for
     * that slot.
     */
    private String idCard1;
    private String idCard2;
    private String drivingLicenseUrl;
    private String drivingPermitUrl;
    /**
     * Server paths from the existing record, set by `updateUI`. They let validation pass without a
     * new pick, and `findNextUploadIndex` copies them into empty slots before submission.
     */
    private String oldIdCard1;
    private String oldIdCard2;
    private String oldDrivingLicenseUrl;
    private String oldDrivingPermitUrl;
    /**
     * Selection in progress inside the region dialog. -1 means the level is not chosen yet.
     * `setProvinceCityArea` fills the levels in province, city, area order.
     */
    private int provinceId;
    private int cityId;
    private int areaId;
    private int carTypeId;
    private int carWeightId;
    private int carLengthId;
    /**
     * Region ids that are actually submitted by `applyCar`. They are set from the loaded record,
     * or only when the region dialog finishes a full selection.
     */
    private int lastProvinceId;
    private int lastCityId;
    private int lastAreaId;
    private LayoutInflater inflater;
    /**
     * Collects the names of the chosen levels, which become the region text once selection ends.
     */
    private StringBuffer buffer;
    private Dialog dialog;
    private View dialogView;
    private TextView village_choose_text;
    private ListView village_choose_list;
    private List<AreaModel.VillageBean> village_list;
    private AreaChooseAdapter village_adapter;
    private String chooseId = null;
    /**
     * Blocks opening a second region dialog while the top-level request or an open dialog is
     * pending. It is set back to true when the dialog is dismissed, or when the top-level fetch
     * fails.
     */
    private boolean isClick = true;
    //子区域请求前的名称长度
    private int bufferLengthBeforeFetch;
    private PopupWindow invitePopupWindow;
    private View popupInviteView;
    /**
     * Both flags come from the launching intent. `isPreview` makes the screen read-only;
     * `isFirstAuth` skips loading an existing record.
     */
    private boolean isFirstAuth = false;
    private boolean isPreview = false;
    /**
     * Record id used to fetch the driver shown in preview mode. It defaults to 0 when the extra is
     * absent.
     */
    private long rid;
    private DriverModel driverModel;
    /**
     * Photo slot in the upload chain: -1 before the first slot, then 0 to 3 for ID front, ID back,
     * driving licence and vehicle permit.
     */
    private int curIndex = -1;
    private UploadObserver uploadObserver;
    /**
     * Shows a toast for each share outcome: success, failure or cancel. A platform named
     * `WEIXIN_FAVORITE` gets "收藏" (favorite) wording; every other platform gets "邀请" (invite)
     * wording.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            String text = "成功啦";

            Log.d("plat", "platform" + platform);
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtil.showToast(getApplicationContext(), platform + " 收藏" + text);
            } else {
                ToastUtil.showToast(getApplicationContext(), platform + " 邀请" + text);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            String text = "失败啦";
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtil.showToast(getApplicationContext(), platform + " 收藏" + text);
            } else {
                ToastUtil.showToast(getApplicationContext(), platform + " 邀请" + text);
            }
            // The throwable may be null, so its message is logged only when one is present.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            String text = "取消啦";
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtil.showToast(getApplicationContext(), platform + " 收藏" + text);
            } else {
                ToastUtil.showToast(getApplicationContext(), platform + " 邀请" + text);
            }
        }
    };

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_traffic_auth_driver;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Intent extras and the inflater are read before `super.onCreate`. `initView` then
        // branches on `isPreview` and `isFirstAuth`.
        isFirstAuth = getIntent().getBooleanExtra("isFirstAuth", false);
        isPreview = getIntent().getBooleanExtra("isPreview", false);
        rid = getIntent().getLongExtra("rid", 0);
        inflater = LayoutInflater.from(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("司机认证");
        // In preview, inputs are disabled, the confirm button and arrow icons are hidden, and only
        // the record for `rid` is fetched. Vehicle options are not loaded, so the three pickers
        // stay inert.
        if (isPreview) {
            setEnabled(false);
            setVisibility(View.GONE);
            ApiManager.getDriverInfo(this, String.valueOf(rid));
        } else {
            setEnabled(true);
            setVisibility(View.VISIBLE);
            // The reply lands in `successResult` under `freight/get_car_type` and fills
            // `carTypeList`.
            ApiManager.get_car_type(this);//获取车型及车长
            if (!isFirstAuth) {
                // With no id, this fetches the signed-in user's own record, so a repeat
                // verification starts prefilled.
                ApiManager.getDriverInfo(this);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STORAGE_READ_ACCESS_PERMISSION:
                // Only the first grant result is checked. `pickImage` checks both permissions
                // again, so if one permission is still missing it is requested again instead of
                // opening the picker.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (isImage) {
                        pickImage();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @OnClick(R.id.tv_province_city_area)
    public void province_city_area() {
        //点击的时候刷新用户地址
        userLocationProcess();
    }

    @OnClick(R.id.btn_confirm)
    public void confirm() {
        // Every text field must be non-empty, and the checks stop at the first empty one. Each
        // photo passes if either a new pick or an old server path exists.
        if (TextUtils.isEmpty(tv_province_city_area.getText().toString())) {
            ToastUtil.showToast(this, "所属城市不能为空");
            return;
        }
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            ToastUtil.showToast(this, "姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(et_idcard.getText().toString())) {
            ToastUtil.showToast(this, "身份证号码为空");
            return;
        }
        if (TextUtils.isEmpty(et_emergency_contact.getText().toString())) {
            ToastUtil.showToast(this, "紧急联系人不能为空");
            return;
        }
        if (TextUtils.isEmpty(et_emergency_contact_mobile.getText().toString())) {
            ToastUtil.showToast(this, "紧急联系人电话不能为空");
            return;
        }
        if (TextUtils.isEmpty(et_car_number.getText().toString())) {
            ToastUtil.showToast(this, "车牌号码不能为空");
            return;
        }
        if (TextUtils.isEmpty(tv_car_type.getText().toString())) {
            ToastUtil.showToast(this, "车辆类型不能为空");
            return;
        }
        if (TextUtils.isEmpty(tv_car_length.getText().toString())) {
            ToastUtil.showToast(this, "车辆长度不能为空");
            return;
        }
        if (TextUtils.isEmpty(tv_car_weight.getText().toString())) {
            ToastUtil.showToast(this, "可载重量不能为空");
            return;
        }
        if (TextUtils.isEmpty(idCard1) && TextUtils.isEmpty(oldIdCard1)) {
            ToastUtil.showToast(this, "身份证正面照片不能为空");
            return;
        }
        if (TextUtils.isEmpty(idCard2) && TextUtils.isEmpty(oldIdCard2)) {
            ToastUtil.showToast(this, "身份证反面照片不能为空");
            return;
        }
        if (TextUtils.isEmpty(drivingLicenseUrl) && TextUtils.isEmpty(oldDrivingLicenseUrl)) {
            ToastUtil.showToast(this, "驾驶证照片不能为空");
            return;
        }
        if (TextUtils.isEmpty(drivingPermitUrl) && TextUtils.isEmpty(oldDrivingPermitUrl)) {
            ToastUtil.showToast(this, "行驶证照片不能为空");
            return;
        }
        // The progress dialog stays up through the whole upload chain. It is closed by the
        // `apply_car` reply, an upload error, or an image processing failure.
        showProgressDialog();
        uploadObserver = new UploadObserver();
        // Resetting to -1 makes each confirm restart the chain from slot 0. Slots already holding
        // server paths from an earlier try are skipped by `uploadFile`.
        curIndex = -1;
        findAndUploadFile();
    }

    @OnClick(R.id.tv_car_type)
    public void car_type() {
        if (carTypeList == null) {
            return;
        }
        List<CarTypeModel> tsp = new ArrayList<>();
        // Only level "1" entries are shown. `getLevel` must be non-null, because `equals` is
        // called on it.
        for (int i = 0; i < carTypeList.size(); i++) {
            if (carTypeList.get(i).getLevel().equals("1")) {
                tsp.add(carTypeList.get(i));
            }
        }
        showPopup(tsp, "车辆类型");
    }

    @OnClick(R.id.tv_car_weight)
    public void car_weight() {
        if (carTypeList == null) {
            return;
        }
        List<CarTypeModel> tsp = new ArrayList<>();
        for (int i = 0; i < carTypeList.size(); i++) {
            if (carTypeList.get(i).getLevel().equals("2")) {
                tsp.add(carTypeList.get(i));
            }
        }
        showPopup(tsp, "可载重量");
    }

    @OnClick(R.id.tv_car_length)
    public void car_length() {
        if (carTypeList == null) {
            return;
        }
        List<CarTypeModel> tsp = new ArrayList<>();
        for (int i = 0; i < carTypeList.size(); i++) {
            if (carTypeList.get(i).getLevel().equals("3")) {
                tsp.add(carTypeList.get(i));
            }
        }
        showPopup(tsp, "车辆长度");
    }

    /**
     * Each missing permission is requested on its own with the same request code. The picker opens
     * only when camera and storage are both already granted; otherwise the grant callback calls
     * this method again. The picker is set to show the camera and allow one image, and returns
     * under `REQUEST_IMAGE`.
     */
    public void pickImage() {
        isImage = true;
        if (!verifyPermission(Manifest.permission.CAMERA)) {
            requestPermission(Manifest.permission.CAMERA, REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        }
        if (!verifyPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        }
        if (verifyPermission(Manifest.permission.CAMERA) && verifyPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            MultiSelector multiSelector = MultiSelector.create();
            multiSelector.showCamera(true);
            multiSelector.count(1);
            multiSelector.multi();
            multiSelector.origin(new ArrayList<String>());
            multiSelector.start(this, REQUEST_IMAGE);
        }
    }

    @OnClick(R.id.iv_idcard_1)
    public void pickIdCard1() {
        // In preview mode, tapping a photo opens it full screen by joining the file host prefix
        // with the stored server path. In edit mode, tapping records the slot and opens the
        // picker.
        if (isPreview) {
            if (driverModel == null || driverModel.getCar_owner() == null) {
                return;
            }
            startPreviewActivity("http://files.cloud-village.example/village/public" + driverModel.getCar_owner().getProvince_certificate_1());
        } else {
            pickFlag = PICK_IDCARD_1;
            pickImage();
        }
    }

    @OnClick(R.id.iv_idcard_2)
    public void pickIdCard2() {
        if (isPreview) {
            if (driverModel == null || driverModel.getCar_owner() == null) {
                return;
            }
            startPreviewActivity("http://files.cloud-village.example/village/public" + driverModel.getCar_owner().getProvince_certificate_2());
        } else {
            pickFlag = PICK_IDCARD_2;
            pickImage();
        }
    }

    @OnClick(R.id.iv_driving_license)
    public void driving_license() {
        if (isPreview) {
            if (driverModel == null || driverModel.getCar_owner() == null) {
                return;
            }
            startPreviewActivity("http://files.cloud-village.example/village/public" + driverModel.getCar_owner().getDriving_licence_1());
        } else {
            pickFlag = PICK_DRIVING_LICENSE;
            pickImage();
        }
    }

    @OnClick(R.id.iv_driving_permit)
    public void driving_permit() {
        if (isPreview) {
            if (driverModel == null || driverModel.getCar_owner() == null) {
                return;
            }
            startPreviewActivity("http://files.cloud-village.example/village/public" + driverModel.getCar_owner().getDriving_licence_2());
        } else {
            pickFlag = PICK_DRIVING_PERMIT;
            pickImage();
        }
    }

    private boolean verifyPermission(String permission) {
        // On API 23 and above this uses the Activity check; below that it uses the support
        // `PermissionChecker`. Both return true only for `PERMISSION_GRANTED`.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 如果 API level 大于等于23
            int hasWriteContactsPermission = checkSelfPermission(permission);//检测权限
            if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                return false;
            } else {
                return true;
            }
        } else {
            int hasWriteContactsPermission = PermissionChecker.checkSelfPermission(this, permission);
            if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                return false;
            } else {
                return true;
            }
        }
    }

    private void requestPermission(String permission, int requestCode) {
        // Runtime requests are made only on API 23 and above. Below that, nothing is requested and
        // `verifyPermission` reports the install-time state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (shouldShowRequestPermissionRationale(permission)) {
                requestPermissions(new String[]{permission}, requestCode);
            } else {
                requestPermissions(new String[]{permission}, requestCode);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with a code other than `RESULT_OK` is ignored. On success, the first path under
        // "select_result" goes into the slot named by `pickFlag`, and that slot's image view is
        // redrawn with it.
        if (requestCode == REQUEST_IMAGE || requestCode == REQUEST_IMAGE_VIEW) {
            if (resultCode == RESULT_OK) {
                ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                if (paths != null && paths.size() > 0) {
                    if (pickFlag == PICK_IDCARD_1) {
                        idCard1 = paths.get(0);
                        ImageLoadManager.loadImage(this, idCard1, iv_idcard_1, R.mipmap.add_photo);
                    } else if (pickFlag == PICK_IDCARD_2) {
                        idCard2 = paths.get(0);
                        ImageLoadManager.loadImage(this, idCard2, iv_idcard_2, R.mipmap.add_photo);
                    } else if (pickFlag == PICK_DRIVING_LICENSE) {
                        drivingLicenseUrl = paths.get(0);
                        ImageLoadManager.loadImage(this, drivingLicenseUrl, iv_driving_license, R.mipmap.add_photo);
                    } else if (pickFlag == PICK_DRIVING_PERMIT) {
                        drivingPermitUrl = paths.get(0);
                        ImageLoadManager.loadImage(this, drivingPermitUrl, iv_driving_permit, R.mipmap.add_photo);
                    }
                } else {
                    // An OK result with an empty or missing list shows "选取失败" (selection failed)
                    // and leaves every slot as it was.
                    ToastUtil.showToast(getApplicationContext(), "选取失败");
                }
            }
        }
    }

    private void updateUI(DriverModel driverModel) {
        // The form is filled only when both the car and the owner parts are present. The new-photo
        // fields are left empty, so confirm relies on the old paths copied here.
        if (driverModel != null && driverModel.getCar() != null && driverModel.getCar_owner() != null) {
            DriverModel.CarOwnerBean carOwnerBean = driverModel.getCar_owner();
            DriverModel.CarBean carBean = driverModel.getCar();

            // The committed region ids are taken from the record, so a user who never reopens the
            // region dialog submits the stored region.
            lastProvinceId = carOwnerBean.getProvince();
            lastCityId = carOwnerBean.getCity();
            lastAreaId = carOwnerBean.getArea();
            tv_province_city_area.setText(carOwnerBean.getProvince_name() + carOwnerBean.getCity_name() + carOwnerBean.getArea_name());
            et_name.setText(carOwnerBean.getInfo_name());
            et_idcard.setText(carOwnerBean.getCertificate());
            et_emergency_contact.setText(carOwnerBean.getPhone_1());
            et_emergency_contact_mobile.setText(carOwnerBean.getPhone_2());
            et_car_number.setText(carBean.getPlate_number());
            tv_car_type.setText(carBean.getType1_name());
            tv_car_weight.setText(carBean.getType2_name());
            tv_car_length.setText(carBean.getType3_name());
            // The picker ids are copied as well as the names, so resubmitting without touching the
            // pickers sends the same type, weight and length ids.
            carTypeId = carBean.getCar_tyle_1();
            carWeightId = carBean.getCar_tyle_2();
            carLengthId = carBean.getCar_tyle_3();

            oldIdCard1 = carOwnerBean.getProvince_certificate_1();
            oldIdCard2 = carOwnerBean.getProvince_certificate_2();
            oldDrivingLicenseUrl = carOwnerBean.getDriving_licence_1();
            oldDrivingPermitUrl = carOwnerBean.getDriving_licence_2();

            // Stored paths are relative, so the file host prefix is added before loading. The
            // add-photo icon is the placeholder.
            ImageLoadManager.loadImage(this, "http://files.cloud-village.example/village/public" + oldIdCard1, iv_idcard_1, R.mipmap.add_photo);
            ImageLoadManager.loadImage(this, "http://files.cloud-village.example/village/public" + oldIdCard2, iv_idcard_2, R.mipmap.add_photo);
            ImageLoadManager.loadImage(this, "http://files.cloud-village.example/village/public" + oldDrivingLicenseUrl, iv_driving_license, R.mipmap.add_photo);
            ImageLoadManager.loadImage(this, "http://files.cloud-village.example/village/public" + oldDrivingPermitUrl, iv_driving_permit, R.mipmap.add_photo);
        }
    }

    /**
     * 显示设置对话框
     */
    private void showPopup(List<CarTypeModel> list, String title) {
        // Opens at the bottom of the root view `R.id.main`. A single `ok` callback serves all
        // three pickers by branching on the chosen item's level, so each level writes only its own
        // id and label. The list data is set after the window is shown.
        final ListPopupWindow menuWindow = new ListPopupWindow(this);
        View view = findViewById(R.id.main);
        menuWindow.setTitle(title);
        menuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        menuWindow.setSelectedCallback(new ListPopupWindow.SelectedCallback() {
            @Override
            public void cancel() {
                menuWindow.dismiss();
            }

            @Override
            public void ok(CarTypeModel object) {

                if (object.getLevel().equals("1")) {
                    carTypeId = object.getId();
                    tv_car_type.setText(object.getType_name());
                } else if (object.getLevel().equals("2")) {
                    tv_car_weight.setText(object.getType_name());
                    carWeightId = object.getId();
                } else if (object.getLevel().equals("3")) {
                    carLengthId = object.getId();
                    tv_car_length.setText(object.getType_name());
                }
                menuWindow.dismiss();
            }
        });
        menuWindow.setData(list);
    }

    private void startPreviewActivity(String url) {
        Intent intent = new Intent(this, TrafficPreviewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private void sumbitSuccessProcess() {
        // Shows "资料提交成功" with a review period of 1-3 working days. The first listener opens the
        // invite popup and the second closes the screen. Personal info is refreshed whichever
        // button is pressed.
        TrafficShareDialogFragment.show(getSupportFragmentManager(), "资料提交成功\n审核周期1-3个工作日",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPopupWindowInvite();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

        CommonUtil.refreshPersonalInfo();
    }

    protected void showPopupWindowInvite() {
        // Every way out of this popup ends the activity: the cancel icon, the dismiss listener,
        // the SMS button and both share buttons.
        popupInviteView = LayoutInflater.from(this).inflate(R.layout.popupwindow_invite, null, false);
        invitePopupWindow = new PopupWindow(popupInviteView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupInviteView.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invitePopupWindow != null) {
                    invitePopupWindow.dismiss();
                }
                finish();
            }
        });
        invitePopupWindow.setTouchable(true);
        invitePopupWindow.setOutsideTouchable(true);
        invitePopupWindow.showAtLocation((View) this.findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
        // The dismiss listener clears both references, so the null checks in the button handlers
        // skip a second dismiss after the popup is gone.
        invitePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                invitePopupWindow = null;
                popupInviteView = null;
                finish();
            }
        });
        Activity activity = this;
        String rid = MyConfig.getUserId();
        // The invite link puts the user id from `MyConfig` into the `iid` query parameter after
        // the share domain.
        String shareUrl = URL.shareDemain + "/village/public/center/qrcodereg?iid=" + rid;
        popupInviteView.findViewById(R.id.iv_contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invitePopupWindow != null) {
                    invitePopupWindow.dismiss();
                }
                // Opens an SMS with no recipient, and with the pitch text followed by the invite
                // link as its body.
                SmsUtil.sendSmsWithBody(activity, "", "货源多，语音短信智能报单，不会错过每一单生意" + shareUrl);
                finish();
            }
        });
        popupInviteView.findViewById(R.id.iv_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invitePopupWindow != null) {
                    invitePopupWindow.dismiss();
                }
                // Shares to the `WEIXIN` platform with a title, text, logo image and the invite
                // link. The result is reported through `umShareListener`.
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withTitle("怪不得兄弟们都在这里找货，原来如此！")
                        .withText("货源多，语音短信智能报单，不会错过每一单生意")//分享内容
                        .withMedia(new UMImage(activity, R.mipmap.share_logo))
                        .withTargetUrl(shareUrl)//分享链接
                        .setCallback(umShareListener)
                        .share();
                finish();
            }
        });
        popupInviteView.findViewById(R.id.iv_weixin_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invitePopupWindow != null) {
                    invitePopupWindow.dismiss();
                }
                // Same content as the previous button, sent to `WEIXIN_CIRCLE` instead.
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withTitle("怪不得兄弟们都在这里找货，原来如此！")
                        .withText("货源多，语音短信智能报单，不会错过每一单生意")//分享内容
                        .withMedia(new UMImage(activity, R.mipmap.share_logo))
                        .withTargetUrl(shareUrl)//分享链接
                        .setCallback(umShareListener)
                        .share();
                finish();
            }
        });
    }

    @Override
    public void successResult(Serializable responseEntity, String requestUrl, int otherData) {
        // The progress dialog is closed for every successful reply, before dispatching on
        // `requestUrl`.
        cancelProgressDialog();
        if (requestUrl.equals("freight/get_car_type")) {
            carTypeList = (List<CarTypeModel>) responseEntity;
        } else if (requestUrl.equals("main/area")) {
            AreaModel area_model = (AreaModel) responseEntity;
            village_list = area_model.getVillage();
            // `otherData` 0 comes from `getAreaFromNet`, the top level, and builds a new dialog.
            // `otherData` 1 comes from `getChildAreaFromNet` and replaces the list in the open
            // dialog.
            if (otherData == 0) {
                mShowDialogLocationFromNet();
            } else if (otherData == 1) {
                if (village_list.size() > 0) {
                    village_adapter = new AreaChooseAdapter(this, village_list);
                    village_choose_list.setAdapter(village_adapter);
                    village_adapter.notifyDataSetChanged();
                    village_choose_list.setEnabled(true);
                } else {
                    lastProvinceId = provinceId;
                    lastCityId = cityId;
                    lastAreaId = areaId;
                    tv_province_city_area.setText(buffer.toString());
                    dialog.dismiss();
                }
            }
        } else if (requestUrl.equals("freight/apply_car")) {
            // After a submission, the driver record is fetched again through its own listener. It
            // is stored only on success, but the success dialog shows either way.
            showProgressDialog();
            ApiManager.getDriverInfo(new GWResponseListener() {
                @Override
                public void successResult(Serializable responseEntity, String requestUrl, int otherData) {
                    cancelProgressDialog();
                    MyConfig.setDriver((DriverModel) responseEntity);
                    sumbitSuccessProcess();
                }

                @Override
                public void errorResult(Serializable errorEntity, String url, int errorCode, int stateCode, String msg) {
                    cancelProgressDialog();
                    sumbitSuccessProcess();
                }
            });
        } else if (requestUrl.equals("freight/get_owner_info")) {
            driverModel = (DriverModel) responseEntity;
            // The record is cached in `MyConfig` only when both parts are present. `updateUI`
            // applies the same check before touching the form.
            if (driverModel != null && driverModel.getCar_owner() != null && driverModel.getCar() != null) {
                MyConfig.setDriver(driverModel);
            }
            updateUI(driverModel);
        }
    }

    @Override
    public void errorResult(Serializable errorEntity, String url, int errorCode, int stateCode, String msg) {
        cancelProgressDialog();
        // Only area requests get extra handling here. An upload failure is reported by
        // `UploadObserver.onError` instead.
        if ("main/area".equals(url)) {
            if (dialog != null && dialog.isShowing()) {
                // 子区域获取失败，撤回本次选择的层级并允许重新选择
                if (cityId >= 0) {
                    cityId = -1;
                } else {
                    provinceId = -1;
                }
                buffer.setLength(bufferLengthBeforeFetch);
                village_choose_list.setEnabled(true);
            } else {
                // Without an open dialog the top-level fetch failed, so reopening is allowed on
                // the next tap.
                isClick = true;
            }
        }
    }

    public void getAreaFromNet(int id) {
        showProgressDialog();
        // Starting from the top level clears all three levels, so a fresh dialog always fills
        // province first.
        provinceId = -1;//当用户点击选择时复位
        cityId = -1;//当用户点击选择时复位
        areaId = -1;//当用户点击选择时复位
        ApiManager.area(this, id, 0);
    }

    /**
     * One instance is created per confirm. Each `onNext` parses the JSON reply, stores its `msg`
     * as the server path of slot `curIndex`, then continues the chain. An error stops the chain
     * where it is.
     */
    class UploadObserver implements Observer<String> {

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(String json) {
            ImgUploadResp resp = GsonUtil.getCommonGson().fromJson(json, ImgUploadResp.class);
            if (curIndex == 0) {
                idCard1 = resp.getMsg();
            } else if (curIndex == 1) {
                idCard2 = resp.getMsg();
            } else if (curIndex == 2) {
                drivingLicenseUrl = resp.getMsg();
            } else if (curIndex == 3) {
                drivingPermitUrl = resp.getMsg();
            }
            // Moves on to the next slot, or submits once the last one is done.
            findAndUploadFile();
        }

        @Override
        public void onError(Throwable e) {
            cancelProgressDialog();
            // Shows "图片上传失败" (image upload failed). `curIndex` stays where it failed, and the next
            // confirm resets it to -1.
            ToastUtil.showToast(getApplicationContext(), "图片上传失败");
        }

        @Override
        public void onComplete() {
        }
    }

    private void uploadFile(String filePath) {
        // 已上传过的图片（服务器路径）不再上传
        if (!new File(filePath).exists()) {
            // A slot holding a server path does not exist as a local file, so the chain simply
            // moves on.
            findAndUploadFile();
            return;
        }
        String file = null;
        try {
            // `BitmapUtil.saveBigPic` writes a processed copy of the image. If it throws, the
            // chain aborts with "图片处理失败" (image processing failed).
            file = BitmapUtil.saveBigPic(TrafficAuthDriverActivity.this, filePath);
        } catch (Exception e) {
            e.printStackTrace();
            cancelProgressDialog();
            ToastUtil.showToast(getApplicationContext(), "图片处理失败");
            return;
        }
        if (file == null) {
            // A null copy skips the upload, and the slot keeps its current value.
            findAndUploadFile();
            return;
        }
        FileService fileService = new FileService(getApplicationContext()
                , "http://files.cloud-village.example/village/public/");
        Map<String, String> parm = new HashMap<>();
        parm.put("r_id", MyConfig.getUserId());
        // The file is posted as the "file" part to `freight/addimg`, with the user id as `r_id`.
        // The reply goes to `uploadObserver`.
        fileService.uploadSingleFile(uploadObserver, "freight/addimg", (Map) null, parm,
                "file", new File(file));
    }

    /**
     * 找到并且提交一张图片，如果全部图片都上传了，就提交认证申请
     */
    private void findAndUploadFile() {
        // A false result means `findNextUploadIndex` has either already called `applyCar` or has
        // no slot left to handle.
        if (findNextUploadIndex()) {
            if (curIndex == 0) {
                uploadFile(idCard1);
            } else if (curIndex == 1) {
                uploadFile(idCard2);
            } else if (curIndex == 2) {
                uploadFile(drivingLicenseUrl);
            } else if (curIndex == 3) {
                uploadFile(drivingPermitUrl);
            }
        }
    }

    /**
     * 为下一张图片的上传标记状态
     */
    private boolean findNextUploadIndex() {
        // Each call advances `curIndex` one slot. An empty slot takes its old server path and
        // recurses without uploading. Returns true when the slot at `curIndex` holds a value for
        // `uploadFile`. Example: only `idCard1` newly picked. The first call returns true at slot
        // 0. After that upload, the next call fills slots 1 to 3 from the old paths, calls
        // `applyCar` and returns false.
        if (curIndex == -1) {
            curIndex = 0;
            if (TextUtils.isEmpty(idCard1)) {
                idCard1 = oldIdCard1;
                return findNextUploadIndex();
            } else {
                return true;
            }
        } else if (curIndex == 0) {
            curIndex = 1;
            if (TextUtils.isEmpty(idCard2)) {
                idCard2 = oldIdCard2;
                return findNextUploadIndex();
            } else {
                return true;
            }
        } else if (curIndex == 1) {
            curIndex = 2;
            if (TextUtils.isEmpty(drivingLicenseUrl)) {
                drivingLicenseUrl = oldDrivingLicenseUrl;
                return findNextUploadIndex();
            } else {
                return true;
            }
        } else if (curIndex == 2) {
            // At the last slot, an empty permit is filled from the old path and submitted
            // directly, since no upload is needed.
            curIndex = 3;
            if (TextUtils.isEmpty(drivingPermitUrl)) {
                drivingPermitUrl = oldDrivingPermitUrl;
                applyCar();
                return false;
            } else {
                return true;
            }
        } else if (curIndex == 3) {
            // Reached from the observer after the last photo upload, so the application is
            // submitted.
            applyCar();
            return false;
        }
        return false;
    }

    private void userLocationProcess() {
        // `isClick` lets only one top-level area request and dialog exist at a time.
        if (isClick) {
            isClick = false;
            getAreaFromNet(0);
        }
    }

    public void getChildAreaFromNet(int id) {
        // Unlike `getAreaFromNet`, this keeps the level ids chosen so far, and it tags the reply
        // with `otherData` 1.
        showProgressDialog();
        ApiManager.area(this, id, 1);
    }

    private boolean isContinueGetArea() {
        // True while any level is still -1. Example: province 5, city 12, area -1 means keep
        // fetching.
        if (provinceId < 0 || cityId < 0 || areaId < 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置省市区
     */
    private void setProvinceCityArea(int id) {
        // Fills the first unset level in province, city, area order, so taps must go top-down.
        if (provinceId < 0) {
            provinceId = id;
        } else if (cityId < 0) {
            cityId = id;
        } else if (areaId < 0) {
            areaId = id;
        }
    }

    private void mShowDialogLocationFromNet() {
        // Builds a fresh dialog and name buffer for each session. The window is sized to the
        // display width minus 30 and the height minus 300. Its content is set after `show`.
        buffer = new StringBuffer();
        dialogView = inflater.inflate(R.layout.dialog_village_choose, null);
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = getWindowManager().getDefaultDisplay().getWidth() - 30;
        params.height = getWindowManager().getDefaultDisplay().getHeight() - 300;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setContentView(dialogView);
        village_choose_text = (TextView) dialog.findViewById(R.id.village_choose_text);
        village_choose_list = (ListView) dialog.findViewById(R.id.village_choose_list);
        // "中国" is the title at the root level, before any province is tapped.
        village_choose_text.setText("中国");
        buffer.append("");
        village_adapter = new AreaChooseAdapter(this, village_list);
        village_choose_list.setAdapter(village_adapter);
        village_choose_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list is disabled until the reply arrives, which blocks a second tap while a
                // child request is pending. It is re-enabled on a new list or on an error.
                village_choose_list.setEnabled(false);
                int mId = village_list.get(position).getId();
                setProvinceCityArea(mId);
                if (isContinueGetArea()) {
                    village_choose_text.setText(village_list.get(position).getName());
                    // Recorded before the append, so a failed fetch can cut this level's name off
                    // again.
                    bufferLengthBeforeFetch = buffer.length();
                    buffer.append(village_list.get(position).getName());
                    chooseId = mId + "";

                    getChildAreaFromNet(village_list.get(position).getId());
                } else {
                    // The third level was tapped, so the full selection is committed to the
                    // submitted ids and the form text, and the dialog closes.
                    buffer.append(village_list.get(position).getName());
                    lastProvinceId = provinceId;
                    lastCityId = cityId;
                    lastAreaId = areaId;
                    tv_province_city_area.setText(buffer.toString());
                    dialog.dismiss();
                }

            }
        });

        // Dismissing the dialog by any route, including a commit, allows the next tap to start a
        // new dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                isClick = true;
            }
        });
    }

    private void applyCar() {
        // Sends the committed region ids, the form text, the four photo values and the picked
        // vehicle ids. Because this runs from the upload chain, the photo fields hold server paths
        // or old paths by then. The reply arrives under `freight/apply_car`.
        String name = et_name.getText().toString();
        String idcard = et_idcard.getText().toString();
        String emergency_contact = et_emergency_contact.getText().toString();
        String emergency_contact_mobile = et_emergency_contact_mobile.getText().toString();
        String car_number = et_car_number.getText().toString();
        ApiManager.apply_car(
                this
                , lastProvinceId
                , lastCityId
                , lastAreaId
                , idcard
                , emergency_contact
                , emergency_contact_mobile
                , idCard1
                , idCard2
                , drivingLicenseUrl
                , drivingPermitUrl
                , car_number
                , carTypeId
                , carWeightId
                , carLengthId
                , name);
    }

    private void setVisibility(int visibility) {
        // The four arrow icons and the confirm button are hidden in preview mode and shown when
        // editing.
        btn_confirm.setVisibility(visibility);
        findViewById(R.id.iv_more_1).setVisibility(visibility);
        findViewById(R.id.iv_more_2).setVisibility(visibility);
        findViewById(R.id.iv_more_3).setVisibility(visibility);
        findViewById(R.id.iv_more_4).setVisibility(visibility);
    }

    private void setEnabled(boolean enabled) {
        // The image views are left enabled, so in preview mode tapping a photo still opens its
        // preview.
        ll_province_city_area.setEnabled(enabled);
        tv_province_city_area.setEnabled(enabled);
        et_name.setEnabled(enabled);
        et_idcard.setEnabled(enabled);
        et_emergency_contact.setEnabled(enabled);
        et_emergency_contact_mobile.setEnabled(enabled);
        et_car_number.setEnabled(enabled);
        tv_car_type.setEnabled(enabled);
        tv_car_length.setEnabled(enabled);
        tv_car_weight.setEnabled(enabled);
    }
}
