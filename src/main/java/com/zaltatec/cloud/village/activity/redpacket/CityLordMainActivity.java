/*
 * Shows one city's lord page for the cityId passed in the intent. That id drives getCityLordInfo
 * on start and again whenever a RefreshCityLordMainEvent is posted. successResult tells the
 * replies apart by request path and fills the title, price, avatar, name and notice image from the
 * returned model. Taps open the trading hall, a web page of trading records, the pay screen at the
 * current price, or a two-wheel region picker that starts a fresh copy of this activity for the
 * chosen city and finishes this one. Only the user whose id equals the model's r_id may pick a
 * notice image. It is previewed, saved through BitmapUtil and uploaded with FileService, then
 * UploadObserver passes the returned message to uploadNotice for the model's c_id.
 */
package com.zaltatec.cloud.village.activity.redpacket;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.WebviewActivity;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.model.ImgUploadResp;
import com.zaltatec.cloud.village.model.Region;
import com.zaltatec.cloud.village.model.TwoRegionModel;
import com.zaltatec.cloud.village.model.redpacket.CityLordMainModel;
import com.zaltatec.cloud.village.model.redpacket.RefreshCityLordMainEvent;
import com.zaltatec.cloud.village.network.FileService;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.CommonUtils;
import com.zaltatec.cloud.village.utils.GsonUtil;
import com.zaltatec.cloud.village.utils.ImageLoadManager;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.utils.image.BitmapUtil;
import com.zaltatec.cloud.village.view.TwoWheelFragment;
import com.zaltatec.cloud.village.view.picker.MultiSelector;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CityLordMainActivity extends BaseToolbarActivity implements GWResponseListener{

    /**
     * onActivityResult accepts both this code and REQUEST_IMAGE_VIEW as a finished image pick.
     */
    private static final int REQUEST_IMAGE = 1;
    public static final int REQUEST_IMAGE_VIEW = 2;
    /**
     * Shared by the camera and storage requests, so onRequestPermissionsResult cannot tell which
     * permission was answered.
     */
    private static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;

    /**
     * provinceId and cityId default to 0 when the intent lacks them; cityId is what every info
     * request and the record page use.
     */
    private int provinceId;
    private int cityId;
    private String title;

    @BindView(R.id.tv_trading_hall)
    TextView tv_trading_hall;

    @BindView(R.id.iv_notice)
    ImageView noticeIV;
    @BindView(R.id.iv_avatar)
    ImageView avatarIV;

    @BindView(R.id.tv_nickname)
    TextView nicknameTV;
    @BindView(R.id.tv_money)
    TextView moneyTV;

    /**
     * Null until the first info reply, so cityLord and notice do nothing useful before data has
     * loaded.
     */
    private CityLordMainModel cityLordModel;
    private String city;
    private String province;

    private TwoWheelFragment pcrWheelFragment;
    /**
     * Loaded once from CommonUtils and reused on each later picker opening.
     */
    private List<Region> pcrRegionList;
    /**
     * Replaced with a new instance for every picked image before the upload starts.
     */
    private UploadObserver uploadObserver;

    /**
     * Set in pickImage. onRequestPermissionsResult reopens the picker only while it is true.
     */
    private boolean isImage = Boolean.TRUE;
    private String img;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_city_lord;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Flag and extras are set before super.onCreate, so they are already in place for anything
        // the base onCreate runs.
        setNeedOnBus(true);
        title = getIntent().getStringExtra("title");
        provinceId = getIntent().getIntExtra("provinceId", 0);
        cityId = getIntent().getIntExtra("cityId", 0);
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshCityLordMainEvent event) {
        Log.d("citylord", "RefreshCityLordMainEvent");
        ApiManager.getCityLordInfo(this, cityId);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // String concatenation turns a missing title into the text "null". The title is replaced
        // once the info reply arrives.
        setTitle(""+title);
        ApiManager.getCityLordInfo(this, cityId);
    }

    @Override
    public void errorResult(Serializable serializable, String s, int i, int i1, String s1) {
        cancelProgressDialog();
    }

    @Override
    public void successResult(Serializable serializable, String s, int i) {
        cancelProgressDialog();
        // Replies are told apart only by request path; any other path is ignored.
        if (s.equals("mfkit/red/getCastellanInfo")) {
            cityLordModel = (CityLordMainModel) serializable;
            province = cityLordModel.getPro_name();
            city = cityLordModel.getV_name();
            setTitle(getShowLordCity());
            // When r_id is 0 the price shows a fixed 300.00 instead of the model's buy_sell_money.
            if (cityLordModel.getR_id() == 0) {
                moneyTV.setText("300.00");
            }
            else {
                moneyTV.setText("" + cityLordModel.getBuy_sell_money());
            }
            String userPortrait = cityLordModel.getUser_portrait();
            if (!TextUtils.isEmpty(userPortrait)) {
                // Portraits are served under an images/ folder, while the notice image path at the
                // next branch is joined to the base directly.
                String portrait = "http://server.example/village/public/" + "images/" + userPortrait;
                ImageLoadManager.loadImage(this, portrait, avatarIV, R.mipmap.citylord_head_portrait);
            }
            if (!TextUtils.isEmpty(cityLordModel.getUser_realname())) {
                nicknameTV.setText("" + cityLordModel.getUser_realname());
            } else {
                // The name is cleared explicitly so a refresh with no name removes the old one.
                nicknameTV.setText("");
            }
            if (!TextUtils.isEmpty(cityLordModel.getImg())) {
                String url = "http://server.example/village/public/" + cityLordModel.getImg();
                ImageLoadManager.loadImage(this, url, noticeIV, R.mipmap.bulletin_board);
            }
        }
        else if (s.equals("mfkit/red/notice")) {
            ToastUtil.showToast(getApplicationContext(), "上传/更新公告成功");
        }
    }

    @OnClick(R.id.tv_trading_hall)
    public void trading_hall() {
        Intent intent = new Intent(this, LordCityTradingHallActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.tv_lord_city_trading_record)
    public void lord_city_trading_record() {
        String url = "http://server.example/village/public/" + "mfkit/red/wepCastellanTradingRecord?city_id=" + cityId;
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("CODE_URL", url);
        intent.putExtra("isShowTitle", false);
        startActivity(intent);
    }

    @OnClick(R.id.tv_city_lord)
    public void cityLord() {
        // Taps before the first info reply are ignored.
        if (cityLordModel == null) {
            return;
        }
        Intent intent = new Intent(this, CityLordPayActivity.class);
        intent.putExtra("province", province);
        intent.putExtra("city", city);
        intent.putExtra("provinceId", provinceId);
        intent.putExtra("cityId", cityId);
        // The price is passed as a String built from buy_sell_money.
        intent.putExtra("money", "" + cityLordModel.getBuy_sell_money());
        startActivity(intent);
    }

    @OnClick(R.id.tv_other_cities)
    public void otherCity() {
        setPCARegionList();
        showProcinceCityAreaDialog();
    }

    private void enterCityLordActivity(int proId, int vId, String proName, String vName) {
        Intent intent = new Intent(this, CityLordMainActivity.class);
        // The title is built the same way as getShowLordCity, so the new screen opens with the
        // text the reply would give it.
        String title = getShowLordCity(proName, vName);
        intent.putExtra("title", title);
        intent.putExtra("provinceId", proId);
        intent.putExtra("cityId", vId);
        startActivity(intent);
    }

    /**
     * Province plus city, unless CommonUtils marks the city as special, in which case only the
     * province is shown. For example, province "A" with an ordinary city "B" gives "AB".
     */
    private String getShowLordCity() {
        String showLordCity = province;
        if (!CommonUtils.isSpecialCity(city)) {
            showLordCity = showLordCity + city;
        }
        return showLordCity;
    }

    private String getShowLordCity(String province, String city) {
        String showLordCity = province;
        if (!CommonUtils.isSpecialCity(city)) {
            showLordCity = showLordCity + city;
        }
        return showLordCity;
    }

    @OnClick(R.id.iv_notice)
    public void notice() {
        // Ownership is checked by comparing the stored user id with r_id turned into a String. A
        // null model fails the check too.
        if (cityLordModel == null || !MyConfig.getUserId().equals(""+cityLordModel.getR_id())) {
            ToastUtil.showToast(getApplicationContext(), "只有城主可以上传/更新公告");
            return;
        }
        pickImage();
    }

    /**
     * Holds the activity only through a WeakReference, so a pending upload does not keep the
     * screen alive. Once the activity is gone, every callback returns without doing anything.
     */
    static class UploadObserver implements Observer<String> {
        WeakReference<CityLordMainActivity> activityWR;

        public UploadObserver(CityLordMainActivity activity) {
            activityWR = new WeakReference<>(activity);
        }

        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(String result) {
            CityLordMainActivity activity = activityWR.get();
            if (activity == null) {
                return;
            }
            // The upload reply is parsed as ImgUploadResp, and its msg is what uploadNotice sends
            // together with the model's c_id.
            ImgUploadResp resp = GsonUtil.getCommonGson().fromJson(result, ImgUploadResp.class);
            ApiManager.uploadNotice(activity, resp.getMsg(), activity.cityLordModel.getC_id());
        }

        @Override
        public void onError(Throwable e) {
            // On failure the progress dialog is closed and a failure toast is shown, only while
            // the activity still exists.
            if (activityWR.get() == null) {
                return;
            }

            activityWR.get().cancelProgressDialog();
            ToastUtil.showToast(activityWR.get().getApplicationContext(), "上传失败");
        }

        @Override
        public void onComplete() {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if ((requestCode == REQUEST_IMAGE || requestCode == REQUEST_IMAGE_VIEW)
                && resultCode == RESULT_OK) {
            // Only the first path in "select_result" is used. An empty or missing list shows a
            // failure toast.
            ArrayList<String> selectedList = data.getStringArrayListExtra("select_result");
            if (selectedList == null || selectedList.size() <= 0) {
                ToastUtil.showToast(this, "选取失败");
                return;
            }
            img = selectedList.get(0);
            // The chosen image is shown at once as a preview, before the upload has finished.
            ImageLoadManager.loadImage(this, img, noticeIV, R.mipmap.bulletin_board);
            uploadObserver = new UploadObserver(this);
            uploadFile(img);
        }
    }

    private void uploadFile(String path) {
        String pathStr = null;
        try {
            // Any exception from saveBigPic, or a null path, ends the upload with a failure toast.
            pathStr = BitmapUtil.saveBigPic(this, path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pathStr == null) {
            ToastUtil.showToast(this, "上传失败");
            return;
        }

        // 上传到服务器
        FileService fileService = new FileService(this,
                "http://server.example/village/public/");
        Map<String, String> mpp = new HashMap<>();
        // The upload form carries the user id as r_id and the file under the part name "file".
        mpp.put("r_id", MyConfig.getUserId());
        fileService.uploadSingleFile(uploadObserver,"freight/addimg",null,mpp,"file",new File(pathStr));
    }

    public void pickImage() {

        isImage = true;

        // Missing permissions are requested first. If either is still missing, the method returns,
        // and a granted reply calls it again through onRequestPermissionsResult.
        if (!verifyPermission(Manifest.permission.CAMERA)) {
            requestPermission(Manifest.permission.CAMERA, REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        }

        if (!verifyPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        }

        if (!verifyPermission(Manifest.permission.CAMERA)
                || !verifyPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return;
        }

        // Configured for one image with a camera option. The result returns to onActivityResult
        // under REQUEST_IMAGE.
        MultiSelector selector = MultiSelector.create();
        selector.showCamera(true);
        selector.count(1);
        selector.multi();
        selector.origin(new ArrayList<String>());
        selector.start(this, REQUEST_IMAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_STORAGE_READ_ACCESS_PERMISSION) {
            // Only the first grant result is checked before the picker is reopened.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if(isImage){
                    pickImage();
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private boolean verifyPermission(String permission) {

        int result;

        // API 23 and up use the activity's own check; older versions go through PermissionChecker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = checkSelfPermission(permission);
        } else {
            result = PermissionChecker.checkSelfPermission(this, permission);
        }
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission(final String permission, final int requestCode) {

        // And finally ask for the permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (shouldShowRequestPermissionRationale(permission)) {
                requestPermissions(new String[]{permission}, requestCode);
            } else {
                requestPermissions(new String[]{permission}, requestCode);
            }
        }
    }

    private void setPCARegionList() {
        // Returns early so the region list is loaded only once.
        if (pcrRegionList != null) {
            return;
        }
        pcrRegionList = CommonUtils.getRegionList(getApplicationContext());
    }

    private void showProcinceCityAreaDialog() {
        // If the region list could not be loaded, nothing is shown.
        if (pcrRegionList != null) {
            // The fragment is created once and reused, but its listener is set again on every
            // call.
            if (pcrWheelFragment == null) {
                pcrWheelFragment = new TwoWheelFragment();
                pcrWheelFragment.setMainTextColor(ContextCompat.getColor(getApplicationContext(), R.color.redpacket_red));
            }
            pcrWheelFragment.setParams((ArrayList)pcrRegionList, null, new TwoWheelFragment.ClickListener() {
                @Override
                public void curRegin(TwoRegionModel o) {
                    enterCityLordActivity(o.getOneLevel().getId(), o.getTwoLevel().getId(), o.getOneLevel().getName(), o.getTwoLevel().getName());
                    finish();
                }
            });
            // Returns before showing again when the picker is already on screen.
            if (pcrWheelFragment.isAdded()) {
                return;
            }
            pcrWheelFragment.setTitle("切换城市");
            pcrWheelFragment.show(getSupportFragmentManager(), "切换城市");

        }
    }
}
