/*
 * Collects an applicant's region, personal details, address and four certificate photos for a
 * distribution-station application, then submits them. In preview mode it shows an existing
 * application read-only instead. The region is chosen in a dialog that walks province, city and
 * area, fetching the child areas one level at a time. Every network reply comes back through
 * successResult or errorResult and is routed by API name. Picked photos stay as local paths until
 * confirm, which uploads the new ones one at a time in slot order, swaps each for the returned
 * server path, and then sends the application. After a successful submit, an invite dialog offers
 * SMS or WEIXIN sharing, and its popup buttons and its dismissal all finish the activity.
 */
package com.zaltatec.cloud.village.activity.traffic;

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
import com.zaltatec.cloud.village.map.PoiAroundSearchActivity;
import com.zaltatec.cloud.village.model.AreaModel;
import com.zaltatec.cloud.village.model.DistributionStationModel;
import com.zaltatec.cloud.village.model.ImgUploadResp;
import com.zaltatec.cloud.village.model.share.ContactModel;
import com.zaltatec.cloud.village.network.FileService;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.CommonUtil;
import com.zaltatec.cloud.village.utils.GsonUtil;
import com.zaltatec.cloud.village.utils.ImageLoadManager;
import com.zaltatec.cloud.village.utils.SmsUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.utils.image.BitmapUtil;
import com.zaltatec.cloud.village.view.picker.MultiSelector;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own GWResponseListener, so each ApiManager call that passes this reports back here.
 * The one exception is the refresh after submit, which uses an anonymous listener.
 */
public class TrafficAuthDistributionStationActivity extends BaseToolbarActivity implements GWResponseListener {
    /**
     * Request code for the image selector. onActivityResult also accepts REQUEST_IMAGE_VIEW. These
     * codes are separate from the PICK_ values even where the numbers match.
     */
    private static final int REQUEST_IMAGE = 1;
    public static final int REQUEST_IMAGE_VIEW = 2;
    /**
     * areaId, cityId and provinceId are working ids used while the region dialog is open, where -1
     * means that level is not chosen yet. The last*Id fields hold the committed choice that is
     * actually submitted.
     */
    private int areaId;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    /**
     * Collects the names chosen in the dialog, which become the region text once selection ends.
     */
    private StringBuffer buffer;
    private int cityId;
    private Dialog dialog;
    private View dialogView;
    @BindView(R.id.et_detail_address)
    EditText et_detail_address;
    @BindView(R.id.et_emergency_contact)
    EditText et_emergency_contact;
    @BindView(R.id.et_emergency_contact_mobile)
    EditText et_emergency_contact_mobile;
    @BindView(R.id.et_idcard)
    EditText et_idcard;
    @BindView(R.id.et_name)
    EditText et_name;
    private LayoutInflater inflater;
    private PopupWindow invitePopupWindow;
    /**
     * When false and not previewing, the existing application is loaded to prefill the form.
     */
    private boolean isFirstAuth;
    @BindView(R.id.iv_business_license)
    ImageView iv_business_license;
    @BindView(R.id.iv_idcard_1)
    ImageView iv_idcard_1;
    @BindView(R.id.iv_idcard_2)
    ImageView iv_idcard_2;
    @BindView(R.id.iv_idcard_3)
    ImageView iv_idcard_3;
    /**
     * Committed region ids sent by applyOwner. They are set when dialog selection finishes or when
     * updateUI prefills them.
     */
    private int lastAreaId;
    private int lastCityId;
    private int lastProvinceId;
    @BindView(R.id.ll_province_city_area)
    LinearLayout ll_province_city_area;
    /**
     * Server-relative photo paths from an existing application, used as fallbacks for any slot
     * where no new photo was picked.
     */
    private String oldBusinessLicense;
    private String oldIdCard1;
    private String oldIdCard2;
    private String oldIdCard3;
    private View popupInviteView;
    private int provinceId;
    /**
     * Id of the application shown in preview mode; it is 0 if the extra is absent.
     */
    private long rid;
    @BindView(R.id.tv_auto_location)
    TextView tv_auto_location;
    @BindView(R.id.tv_province_city_area)
    TextView tv_province_city_area;
    /**
     * Recreated on every confirm and handed to each single-file upload.
     */
    private UploadObserver uploadObserver;
    private AreaChooseAdapter village_adapter;
    private ListView village_choose_list;
    private TextView village_choose_text;
    private List<AreaModel.VillageBean> village_list;
    /**
     * Each slot holds a local file path after picking, and is replaced by the server path once its
     * upload succeeds.
     */
    private String businessLicense;
    private String idCard1;
    private String idCard2;
    private String idCard3;
    /**
     * Set in pickImage and checked after a permission grant before pickImage is retried.
     */
    private boolean isImage = true;
    private String chooseId = null;
    /**
     * Guards the region row so only one area request or dialog is open at a time. It is reset when
     * the dialog is dismissed or when the top-level fetch fails.
     */
    private boolean isClick = true;
    //子区域请求前的名称长度
    private int bufferLengthBeforeFetch;
    private boolean isPreview = false;
    /**
     * Chooses the toast wording: favorite wording for WEIXIN_FAVORITE, invite wording for every
     * other platform.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onCancel(SHARE_MEDIA shareMedia) {
            if (shareMedia.name().equals("WEIXIN_FAVORITE")) {
                ToastUtil.showToast(TrafficAuthDistributionStationActivity.this.getApplicationContext(), shareMedia + " 收藏取消啦");
                return;
            }
            ToastUtil.showToast(TrafficAuthDistributionStationActivity.this.getApplicationContext(), shareMedia + " 邀请取消啦");
        }

        @Override
        public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
            if (shareMedia.name().equals("WEIXIN_FAVORITE")) {
                ToastUtil.showToast(TrafficAuthDistributionStationActivity.this.getApplicationContext(), shareMedia + " 收藏失败啦");
            } else {
                ToastUtil.showToast(TrafficAuthDistributionStationActivity.this.getApplicationContext(), shareMedia + " 邀请失败啦");
            }
            // The SDK may report an error without a throwable, so this check avoids a
            // NullPointerException when logging.
            if (throwable != null) {
                Log.d("throw", "throw:" + throwable.getMessage());
            }
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.d("plat", "platform" + share_media);
            if (share_media.name().equals("WEIXIN_FAVORITE")) {
                ToastUtil.showToast(TrafficAuthDistributionStationActivity.this.getApplicationContext(), share_media + " 收藏成功啦");
            } else {
                ToastUtil.showToast(TrafficAuthDistributionStationActivity.this.getApplicationContext(), share_media + " 邀请成功啦");
            }
        }
    };
    /**
     * Shared by both the camera and the storage request, so one result handler covers either
     * permission.
     */
    private static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    /**
     * Values for pickFlag that tell onActivityResult which photo slot the picked image fills.
     */
    private static final int PICK_IDCARD_1 = 1;
    private static final int PICK_IDCARD_2 = 2;
    private static final int PICK_IDCARD_3 = 3;
    private static final int PICK_BUSINESS_LICENSE = 5;
    private int pickFlag;
    /**
     * Coordinates taken from a ContactModel event. They stay 0.0 and are still submitted if no
     * location was chosen.
     */
    private double lat;
    private double lng;
    /**
     * Slot currently in the upload chain: 0 to 2 are the three id-card photos and 3 is the
     * business license. It is -1 before the chain starts.
     */
    private int curIndex = -1;

    /**
     * Loaded from freight/get_apply_owner. The preview click handlers read photo paths from it and
     * do nothing while it is still null.
     */
    DistributionStationModel distributionStationModel;

    /**
     * Last step of the upload chain. By now every slot field holds either a server path or the old
     * fallback. The committed last*Id values and lat/lng go out with it, and the reply arrives as
     * freight/apply_owner.
     */
    private void applyOwner() {        String area = tv_province_city_area.getText().toString();
        String name = et_name.getText().toString();
        String idcard = et_idcard.getText().toString();
        String contact = et_emergency_contact.getText().toString();
        String contact_mobile = et_emergency_contact_mobile.getText().toString();
        String address = et_detail_address.getText().toString();
        ApiManager.apply_owner(this, lastProvinceId, lastCityId, lastAreaId, idcard, contact, contact_mobile, name, address, lat, lng, idCard1, idCard2, idCard3, businessLicense);
}

    /**
     * Advances curIndex and uploads that slot. When findNextUploadIndex returns false, the
     * application has already been sent and nothing is uploaded.
     */
    private void findAndUploadFile() {
        if (findNextUploadIndex()) {
            if (curIndex == 0) {
                uploadFile(idCard1);
            } else if (curIndex == 1) {
                uploadFile(idCard2);
            } else if (curIndex == 2) {
                uploadFile(idCard3);
            } else if (curIndex == 3) {
                uploadFile(businessLicense);
            }
        }
    }

    /**
     * Moves curIndex to the next slot and returns true if that slot has a new path to upload.
     * Empty slots take their old path and are skipped by recursion, and passing the last slot
     * calls applyOwner and returns false. For example, with only idCard2 newly picked, the index
     * goes -1 to 0, idCard1 takes oldIdCard1, then 0 to 1 returns true and idCard2 uploads. After
     * that upload, 1 to 2 and 2 to 3 fill in the fallbacks and submit.
     */
    private boolean findNextUploadIndex() {
        if (curIndex == -1) {
            curIndex = 0;
            if (TextUtils.isEmpty(idCard1)) {
                idCard1 = oldIdCard1;
                return findNextUploadIndex();
            }
            return true;
        } else if (curIndex == 0) {
            curIndex = 1;
            if (TextUtils.isEmpty(idCard2)) {
                idCard2 = oldIdCard2;
                return findNextUploadIndex();
            }
            return true;
        } else if (curIndex == 1) {
            curIndex = 2;
            if (TextUtils.isEmpty(idCard3)) {
                idCard3 = oldIdCard3;
                return findNextUploadIndex();
            }
            return true;
        } else if (curIndex == 2) {
            curIndex = 3;
            // An empty last slot has nothing to upload, so the application is sent right here
            // rather than through a later onNext.
            if (TextUtils.isEmpty(businessLicense)) {
                businessLicense = oldBusinessLicense;
                applyOwner();
                return false;
            }
            return true;
        } else if (curIndex == 3) {
            applyOwner();
            return false;
        }

        return false;
    }

    /**
     * True while any level is still -1. For example, province 11 chosen with city and area at -1
     * keeps fetching; once area is set, selection ends.
     */
    private boolean isContinueGetArea() {
        if (provinceId >= 0 && cityId >= 0 && areaId >= 0) {
            return false;
        }
        return true;
    }

    /**
     * Built only after the top-level area response has filled village_list. Each tap fills the
     * next unset level and either fetches its children or commits the three ids and closes the
     * dialog.
     */
    private void mShowDialogLocationFromNet() {
        buffer = new StringBuffer();
        dialogView = this.inflater.inflate(R.layout.dialog_village_choose, null);
        dialog = new AlertDialog.Builder(this).create();
        // The dialog is shown first, then sized and given its content view. AlertDialog installs
        // its own layout when it is first shown, which would replace a content view set earlier.
        dialog.show();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Sizes are in pixels: a 1080x1920 display gives a 1050x1620 dialog.
        layoutParams.width = getWindowManager().getDefaultDisplay().getWidth() - 30;
        layoutParams.height = getWindowManager().getDefaultDisplay().getHeight() - 300;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setContentView(dialogView);
        village_choose_text = (TextView) dialog.findViewById(R.id.village_choose_text);
        village_choose_list = (ListView) dialog.findViewById(R.id.village_choose_list);
        // Root label only; the buffer starts empty, so the label never appears in the chosen
        // region text.
        village_choose_text.setText("中国");
        buffer.append("");
        village_adapter = new AreaChooseAdapter(this, village_list);
        village_choose_list.setAdapter(village_adapter);
        village_choose_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // Stays disabled until the child request answers, so a second tap cannot fill
                // another level from a stale list.
                village_choose_list.setEnabled(false);
                int id = village_list.get(index).getId();
                // Fills the first level that is still -1 with the tapped id.
                setProvinceCityArea(id);
                if (isContinueGetArea()) {
                    village_choose_text.setText(village_list.get(index).getName());
                    // Records the length before appending this name so errorResult can cut it back
                    // off if the child fetch fails.
                    bufferLengthBeforeFetch = buffer.length();
                    buffer.append(village_list.get(index).getName());
                    chooseId = id + "";
                    getChildAreaFromNet(village_list.get(index).getId());
                    return;
                }
                // All three levels are now set, so the working ids become the committed ones.
                lastProvinceId = provinceId;
                lastCityId = cityId;
                lastAreaId = areaId;
                buffer.append(village_list.get(index).getName());
                tv_province_city_area.setText(buffer.toString());
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialogInterface) {
                // Lets the region row open the dialog again, however it was closed.
                isClick = true;
            }
        });
    }

    /**
     * Runtime requests exist only on API 23 and up; earlier versions grant permissions at install.
     * The result arrives in onRequestPermissionsResult.
     */
    private void requestPermission(String permission, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (shouldShowRequestPermissionRationale(permission)) {
                requestPermissions(new String[]{permission}, requestCode);
            } else {
                requestPermissions(new String[]{permission}, requestCode);
            }
        }
    }

    /**
     * Switches the inputs between preview (locked) and edit (open) modes.
     */
    private void setEnabled(boolean enabled) {
        ll_province_city_area.setEnabled(enabled);
        tv_province_city_area.setEnabled(enabled);
        et_name.setEnabled(enabled);
        et_idcard.setEnabled(enabled);
        et_emergency_contact.setEnabled(enabled);
        et_emergency_contact_mobile.setEnabled(enabled);
        iv_idcard_1.setEnabled(enabled);
        iv_idcard_2.setEnabled(enabled);
        iv_idcard_3.setEnabled(enabled);
        iv_business_license.setEnabled(enabled);
    }

    /**
     * Fills levels in order. From all -1, the first tap sets the province, the second the city and
     * the third the area; a call with all three set changes nothing.
     */
    private void setProvinceCityArea(int id) {
        if (provinceId < 0) {
            provinceId = id;
        } else if (cityId < 0) {
            cityId = id;
        } else if (areaId < 0) {
            areaId = id;
        }
    }

    /**
     * Hides the confirm button, the more arrow and the auto-location link in preview mode.
     */
    private void setVisibility(int visibility) {
        btn_confirm.setVisibility(visibility);
        findViewById(R.id.iv_more_1).setVisibility(visibility);
        tv_auto_location.setVisibility(visibility);
    }

    private void startPreviewActivity(String imgUrl) {
        Intent intent = new Intent(this, TrafficPreviewActivity.class);
        intent.putExtra("url", imgUrl);
        startActivity(intent);
    }

    /**
     * Refreshes personal info, then shows a dialog whose first button opens the invite popup and
     * whose second finishes the activity.
     */
    private void sumbitSuccessProcess() {
        CommonUtil.refreshPersonalInfo();
        TrafficShareDialogFragment.show(getSupportFragmentManager(), "资料提交成功\n审核周期1-3个工作日", new View.OnClickListener() {
            public void onClick(View view) {
                showPopupWindowInvite();
            }
        }, new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Prefills the form from an existing application. Committing last*Id here means a resubmit
     * keeps the stored region unless the user picks a new one. The old* paths become the upload
     * fallbacks.
     */
    private void updateUI(DistributionStationModel distributionStationModel){
        if (distributionStationModel == null) return;
        lastProvinceId = distributionStationModel.getProvince();
        lastCityId = distributionStationModel.getCity();
        lastAreaId = distributionStationModel.getArea();
        tv_province_city_area.setText(distributionStationModel.getProvince_name() + distributionStationModel.getCity_name() + distributionStationModel.getArea_name());
        et_name.setText(distributionStationModel.getName());
        et_idcard.setText(distributionStationModel.getCertificate());
        et_emergency_contact.setText(distributionStationModel.getPhone_1());
        et_emergency_contact_mobile.setText(distributionStationModel.getPhone_2());
        et_detail_address.setText(distributionStationModel.getDetailed_address());

        oldIdCard1 = distributionStationModel.getProvince_certificate_1();
        oldIdCard2 = distributionStationModel.getProvince_certificate_2();
        oldIdCard3 = distributionStationModel.getProvince_certificate_3();
        oldBusinessLicense = distributionStationModel.getLicense();

        // The stored paths are relative, so the server base is prefixed to load them.
        ImageLoadManager.loadImage(this, "http://cm.app.example/village/public" + oldIdCard1, iv_idcard_1, R.mipmap.add_photo);
        ImageLoadManager.loadImage(this, "http://cm.app.example/village/public" + oldIdCard2, iv_idcard_2, R.mipmap.add_photo);
        ImageLoadManager.loadImage(this, "http://cm.app.example/village/public" + oldIdCard3, iv_idcard_3, R.mipmap.add_photo);
        ImageLoadManager.loadImage(this, "http://cm.app.example/village/public" + oldBusinessLicense, iv_business_license, R.mipmap.add_photo);

    }

    /**
     * Compresses the file and uploads it under the user id. The reply reaches
     * uploadObserver.onNext while curIndex still points at this slot.
     */
    private void uploadFile(String imgPath) {
        // 已上传过的图片（服务器路径）不再上传
        if (!new File(imgPath).exists()) {
            findAndUploadFile();
            return;
        }
        String compressImgPath = null;
        try {
            compressImgPath = BitmapUtil.saveBigPic(this, imgPath);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // If compression fails, this slot is skipped and the chain moves on to the next slot.
        if (compressImgPath == null) {
            findAndUploadFile();
            return;
        }
        FileService service = new FileService(getApplicationContext(), "http://cm.app.example/village/public/");
        Map<String, String> p = new HashMap<>();
        p.put("r_id",MyConfig.getUserId());
        service.uploadSingleFile(uploadObserver, "freight/addimg", null, p, "file", new File(compressImgPath));
    }

    /**
     * Starts a fresh region pick from the top level (parent 0) unless one is already in progress.
     */
    private void userLocationProcess() {
        if (isClick) {
            isClick = false;
            getAreaFromNet(0);
        }
    }

    /**
     * Below API 23, the support PermissionChecker is used instead of the Activity method, which
     * only exists from API 23.
     */
    private boolean verifyPermission(String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            return true;
        } else if (PermissionChecker.checkSelfPermission(this, permission) != PermissionChecker.PERMISSION_GRANTED) {
            return false;
        } else {
            return true;
        }
    }

    @OnClick({R.id.tv_auto_location})
    public void auto_location() {
        // Opens the nearby-place search screen.
        startActivity(new Intent(this, PoiAroundSearchActivity.class));
    }

    @OnClick({R.id.iv_business_license})
    public void business_license() {
        // In preview mode a tap opens the stored image full-size instead of picking a new one.
        if (isPreview) {
            if (distributionStationModel == null) return;
            startPreviewActivity("http://cm.app.example/village/public" + distributionStationModel.getLicense());
            return;
        }
        pickFlag = PICK_BUSINESS_LICENSE;
        pickImage();
    }

    /**
     * Checks the fields in on-screen order and stops at the first gap with a toast. It then shows
     * progress and starts the upload chain, which ends in applyOwner.
     */
    @OnClick({R.id.btn_confirm})
    public void confirm() {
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
        if (TextUtils.isEmpty(et_detail_address.getText().toString())) {
            ToastUtil.showToast(this, "详细地址不能为空");
            return;
        }
        // A photo slot passes if it has either a new pick or a server copy from an existing
        // application.
        if (TextUtils.isEmpty(idCard1) && TextUtils.isEmpty(oldIdCard1)) {
            ToastUtil.showToast(this, "身份证正面照片不能为空");
            return;
        }
        if (TextUtils.isEmpty(idCard2) && TextUtils.isEmpty(oldIdCard2)) {
            ToastUtil.showToast(this, "身份证反面照片不能为空");
            return;
        }
        if (TextUtils.isEmpty(idCard3) && TextUtils.isEmpty(oldIdCard3)) {
            ToastUtil.showToast(this, "手持身份证不能为空");
            return;
        }
        if (TextUtils.isEmpty(businessLicense) && TextUtils.isEmpty(oldBusinessLicense)) {
            ToastUtil.showToast(this, "营业执照照片不能为空");
            return;
        }
        showProgressDialog();
        uploadObserver = new UploadObserver();
        // Reset so the chain starts from the first slot, even if an earlier attempt stopped
        // partway.
        curIndex = -1;
        findAndUploadFile();
    }

    /**
     * Apart from closing progress, only main/area failures are handled here.
     */
    public void errorResult(Serializable serializable, String apiName, int code, int type, String msg) {
        cancelProgressDialog();
        if ("main/area".equals(apiName)) {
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
                // The top-level fetch failed before any dialog existed, so the region row is
                // re-armed.
                isClick = true;
            }
        }
    }

    /**
     * Clears all three levels before the top-level fetch. Type 0 tells successResult to open a new
     * dialog.
     */
    public void getAreaFromNet(int parentId) {
        showProgressDialog();
        areaId = -1;
        cityId = -1;
        provinceId = -1;
        ApiManager.area(this, parentId, 0);
    }

    /**
     * Type 1 tells successResult to refill the open dialog rather than create one.
     */
    public void getChildAreaFromNet(int parentId) {
        showProgressDialog();
        ApiManager.area(this, parentId, 1);
    }

    /**
     * Preview mode locks the form and loads the application for rid; edit mode loads the
     * applicant's own application unless this is a first application.
     */
    protected void initView(Bundle bundle) {
        setTitle("物流配货站");
        if (isPreview) {
            setEnabled(false);
            setVisibility(View.GONE);
            ApiManager.getDistributionStationInfo(this, String.valueOf(rid));
        } else {
            setEnabled(true);
            setVisibility(View.VISIBLE);
            ApiManager.get_car_type(this);
            if (!isFirstAuth)
                ApiManager.getDistributionStationInfo(this);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == REQUEST_IMAGE || requestCode == REQUEST_IMAGE_VIEW) && resultCode == RESULT_OK) {
            // The selector is limited to one image, so only the first path is used. pickFlag
            // decides which slot and view receive it.
            ArrayList<String> paths = data.getStringArrayListExtra("select_result");
            if (paths == null || paths.size() <= 0) {
                ToastUtil.showToast(getApplicationContext(), "选取失败");
                return;
            }
            if (pickFlag == PICK_IDCARD_1) {
                idCard1 = paths.get(0);
                ImageLoadManager.loadImage(this, idCard1, iv_idcard_1, R.mipmap.add_photo);
            } else if (pickFlag == PICK_IDCARD_2) {
                idCard2 = paths.get(0);
                ImageLoadManager.loadImage(this, idCard2, iv_idcard_2, R.mipmap.add_photo);
            } else if (pickFlag == PICK_IDCARD_3) {
                idCard3 = paths.get(0);
                ImageLoadManager.loadImage(this, idCard3, iv_idcard_3, R.mipmap.add_photo);
            } else if (pickFlag == PICK_BUSINESS_LICENSE) {
                businessLicense = paths.get(0);
                ImageLoadManager.loadImage(this, businessLicense, iv_business_license, R.mipmap.add_photo);
            }
        }
    }

    /**
     * The extras are read before super.onCreate so the mode flags are ready for anything that runs
     * during creation.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        inflater = LayoutInflater.from(this);
        isFirstAuth = getIntent().getBooleanExtra("isFirstAuth", false);
        isPreview = getIntent().getBooleanExtra("isPreview", false);
        rid = getIntent().getLongExtra("rid", 0);
        setNeedOnBus(true);
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContactModel contactModel) {
        // Double.parseDouble throws if the event carries a null or non-numeric coordinate.
        lat = Double.parseDouble(contactModel.getLat());
        lng = Double.parseDouble(contactModel.getLng());
        et_detail_address.setText("" + contactModel.getAddressExceptPCA());
    }

    /**
     * Only the first result is checked; pickImage then re-verifies both permissions before opening
     * the selector.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_STORAGE_READ_ACCESS_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && isImage) {
                pickImage();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Same pattern as business_license: preview opens the stored image, edit picks a photo for
     * this slot.
     */
    @OnClick({R.id.iv_idcard_1})
    public void pickIdCard1() {
        if (isPreview) {
            if (distributionStationModel == null) return;
            startPreviewActivity("http://cm.app.example/village/public" + distributionStationModel.getProvince_certificate_1());
            return;
        }
        pickFlag = PICK_IDCARD_1;
        pickImage();
    }

    @OnClick({R.id.iv_idcard_2})
    public void pickIdCard2() {
        if (isPreview) {
            if (distributionStationModel == null) return;
            startPreviewActivity("http://cm.app.example/village/public" + distributionStationModel.getProvince_certificate_2());
            return;
        }
        pickFlag = PICK_IDCARD_2;
        pickImage();
    }

    @OnClick({R.id.iv_idcard_3})
    public void pickIdCard3() {
        if (isPreview) {
            if (distributionStationModel == null) return;
            startPreviewActivity("http://cm.app.example/village/public" + distributionStationModel.getProvince_certificate_3());
            return;
        }
        pickFlag = PICK_IDCARD_3;
        pickImage();
    }

    /**
     * If either permission is missing, a request is made and the selector is not opened yet; it
     * opens on this call only when both are granted.
     */
    public void pickImage() {
        isImage = true;
        if (!verifyPermission("android.permission.CAMERA")) {
            requestPermission("android.permission.CAMERA", REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        }
        if (!verifyPermission("android.permission.READ_EXTERNAL_STORAGE")) {
            requestPermission("android.permission.READ_EXTERNAL_STORAGE", REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        }
        if (verifyPermission("android.permission.CAMERA") && verifyPermission("android.permission.READ_EXTERNAL_STORAGE")) {
            MultiSelector selector = MultiSelector.create();
            selector.showCamera(true);
            selector.count(1);
            selector.multi();
            selector.origin(new ArrayList<String>());
            selector.start(this, REQUEST_IMAGE);
        }
    }

    @OnClick({R.id.ll_province_city_area})
    public void province_city_area() {
        userLocationProcess();
    }

    /**
     * Drives the upload chain: each successful upload stores its server path and starts the next
     * slot. An error stops the chain and leaves curIndex in place until the next confirm resets
     * it.
     */
    class UploadObserver implements Observer<String> {
        UploadObserver() {
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onError(Throwable throwable) {
            cancelProgressDialog();
            ToastUtil.showToast(getApplicationContext(), "图片上传失败");
        }

        @Override
        public void onNext(String response) {
            // The msg field of the reply holds the stored server path, and that path is what
            // applyOwner later sends.
            ImgUploadResp imgUploadResp = GsonUtil.getCommonGson().fromJson(response, ImgUploadResp.class);
            if (curIndex == 0) {
                idCard1 = imgUploadResp.getMsg();
            } else if (curIndex == 1) {
                idCard2 = imgUploadResp.getMsg();
            } else if (curIndex == 2) {
                idCard3 = imgUploadResp.getMsg();
            } else if (curIndex == 3) {
                businessLicense = imgUploadResp.getMsg();
            }
            findAndUploadFile();
        }

        @Override
        public void onSubscribe(Disposable disposable) {
        }
    }

    protected int getLayoutResID() {
        return R.layout.activity_traffic_auth_distribution_station;
    }

    /**
     * Shows a focusable invite popup at the bottom. Each button dismisses it and finishes the
     * activity, and the dismiss listener also finishes, so closing it by an outside touch ends the
     * activity too.
     */
    protected void showPopupWindowInvite() {
        popupInviteView = LayoutInflater.from(this).inflate(R.layout.popupwindow_invite, null, false);
        invitePopupWindow = new PopupWindow(popupInviteView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupInviteView.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (invitePopupWindow != null) {
                    invitePopupWindow.dismiss();
                }

                finish();
            }
        });
        invitePopupWindow.setTouchable(true);
        invitePopupWindow.setOutsideTouchable(true);
        invitePopupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
        invitePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                invitePopupWindow = null;
                popupInviteView = null;
                finish();
            }
        });
        String userId = MyConfig.getUserId();
        // The invite link carries the current user id as iid.
        final String newShareUrl = URL.shareDemain + "/village/public/center/qrcodereg?iid=" + userId;
        // Kept so the click listeners can pass the activity to the SMS and share helpers.
        final TrafficAuthDistributionStationActivity activity = this;
        popupInviteView.findViewById(R.id.iv_contacts).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (invitePopupWindow != null) {
                    invitePopupWindow.dismiss();
                }
                // An empty recipient leaves the number for the user to fill in; the body is the
                // promo text followed by the link.
                SmsUtil.sendSmsWithBody((Activity) activity, "", "不收费，奖励多，海量司机1秒响应，随时随地发货" + newShareUrl);
                finish();
            }
        });
        popupInviteView.findViewById(R.id.iv_weixin).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (invitePopupWindow != null) {
                    invitePopupWindow.dismiss();
                }
                // Shares to WEIXIN with a title, text, logo image and the invite link. The result
                // is reported through umShareListener.
                new ShareAction((Activity) activity)

                        .setPlatform(SHARE_MEDIA.WEIXIN).withTitle("怪不得配货站都在这里发货，原来如此！")
                        .withText("不收费，奖励多，海量司机1秒响应，随时随地发货")
                        .withMedia(new UMImage((Activity) activity, R.mipmap.share_logo))
                        .withTargetUrl(newShareUrl)
                        .setCallback(umShareListener)
                        .share();
                finish();
            }
        });
        popupInviteView.findViewById(R.id.iv_weixin_friend).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (invitePopupWindow != null) {
                    invitePopupWindow.dismiss();
                }
                // Same share as above, but sent to WEIXIN_CIRCLE.
                new ShareAction((Activity) activity)

                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withTitle("怪不得配货站都在这里发货，原来如此！").withText("不收费，奖励多，海量司机1秒响应，随时随地发货").withMedia(new UMImage((Activity) activity, R.mipmap.share_logo)).withTargetUrl(newShareUrl).setCallback(umShareListener).share();
                finish();
            }
        });
    }

    /**
     * Routes each reply by API name. Area results open or refill the dialog, the apply result
     * triggers a refresh, and the info result fills the form.
     */
    public void successResult(Serializable serializable, String apiName, int type) {
        cancelProgressDialog();
        if (apiName.equals("main/area")) {
            village_list = ((AreaModel) serializable).getVillage();
            if (type == 0) {
                mShowDialogLocationFromNet();
            } else if (type == 1) {
                // If the tapped level has children, the dialog shows the next level. Otherwise
                // that level is a leaf and selection commits with the remaining ids still -1; for
                // example, a province with no cities commits cityId and areaId as -1.
                if (village_list.size() > 0) {
                    village_adapter = new AreaChooseAdapter(this, village_list);
                    village_choose_list.setAdapter(village_adapter);
                    village_adapter.notifyDataSetChanged();
                    village_choose_list.setEnabled(true);
                    return;
                }
                lastProvinceId = provinceId;
                lastCityId = cityId;
                lastAreaId = areaId;
                tv_province_city_area.setText(buffer.toString());
                dialog.dismiss();
            }
        } else if (apiName.equals("freight/apply_owner")) {
            showProgressDialog();
            // Refreshes the stored station info after submit. The success dialog is shown whether
            // the refresh succeeds or fails.
            ApiManager.getDistributionStationInfo(new GWResponseListener() {
                @Override
                public void errorResult(Serializable serializable, String apiName, int errorCode, int requestCode, String message) {
                    cancelProgressDialog();
                    sumbitSuccessProcess();
                }

                @Override
                public void successResult(Serializable serializable, String apiName, int requestCode) {
                    cancelProgressDialog();
                    MyConfig.setDistributionStation((DistributionStationModel) serializable);
                    sumbitSuccessProcess();
                }
            });
        } else if (apiName.equals("freight/get_apply_owner")) {
            // Cached and rendered. The preview click handlers read from this field.
            distributionStationModel = (DistributionStationModel) serializable;
            if (distributionStationModel != null) {
                MyConfig.setDistributionStation(distributionStationModel);
            }
            updateUI(distributionStationModel);
        }
    }
}
