/*
 * Builds and sends a post form (title, content, price, phone, hidden flag, two-level category,
 * contact address and up to five photos) that either creates a new post or edits the record passed
 * in the intent extra "shareItemDetail". Category choice comes from eight quick buttons or a
 * two-wheel dialog, and both write the shared fields sp_sign and sp_sign2 that publish sends.
 * Publishing is two-stage: a form request tagged 12 goes first, and only when its reply has stat
 * "1" are the local photos uploaded one at a time with OkHttp. mPostFileHandler then either closes
 * the page and posts SharePublishEvent, or reports a failed upload. EventBus delivers the contact
 * address, photo deletions and a user-info event that reopens the picker. viewInit registers with
 * EventBus and onDestroy unregisters.
 */
package com.zaltatec.cloud.village.activity.share;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.adapter.PublishPhotoAdapter;
import com.zaltatec.cloud.village.adapter.VillageChooseAdapter;
import com.zaltatec.cloud.village.base.MyApp;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseNewActivity;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.entity.AddressDtailsEntity;
import com.zaltatec.cloud.village.entity.AddressModel;
import com.zaltatec.cloud.village.entity.DataModel;
import com.zaltatec.cloud.village.entity.MsgBean;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.entity.ShareItemDetail;
import com.zaltatec.cloud.village.model.Region;
import com.zaltatec.cloud.village.model.ShareCateModel;
import com.zaltatec.cloud.village.model.TwoRegionModel;
import com.zaltatec.cloud.village.model.event.SharePublishEvent;
import com.zaltatec.cloud.village.model.share.ContactModel;
import com.zaltatec.cloud.village.user.UserCenter;
import com.zaltatec.cloud.village.utils.CommonUtil;
import com.zaltatec.cloud.village.utils.GsonHelper;
import com.zaltatec.cloud.village.utils.SDFileHelper;
import com.zaltatec.cloud.village.utils.StringUtils;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.utils.image.BitmapUtil;
import com.zaltatec.cloud.village.view.NoScrollGridView;
import com.zaltatec.cloud.village.view.TwoWheelFragment;
import com.zaltatec.cloud.village.view.picker.MultiSelector;
import com.zaltatec.cloud.village.view.wheel.ChooseAddressWheel;
import com.zaltatec.cloud.village.view.wheel.listener.OnAddressChangeListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 供求，发布，修改
 */
public class SharePublishActivity extends BaseNewActivity implements OnAddressChangeListener, SDFileHelper.OnSaveFileListener {

    @BindView(R.id.tv_address)
    TextView addressTV;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.et_content_title)
    EditText etContentTitle;
    @BindView(R.id.tv_cate)
    TextView cateTV;
    @BindView(R.id.et_content_text)
    EditText etContentText;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.tv_checkbox)
    CheckBox tvCheckbox;
    @BindView(R.id.et_location)
    TextView tvLocation;
    @BindView(R.id.gridview)
    NoScrollGridView mGridViewPhoto;
    @BindView(R.id.btn_choose_image)
    ImageView btnChooseImage;
    @BindView(R.id.layout_choose)
    LinearLayout layoutChoose;
    @BindView(R.id.layout_checkview)
    LinearLayout layoutCheckview;
    @BindView(R.id.bt_publish)
    Button btPublish;
    /**
     * The eight quick category buttons map in order to indexes 0 through 7 of
     * MyApp.mInstance.shareCates; any categories after the eighth get no button.
     */
    @BindView(R.id.btn_cate_1)
    Button cateBtn1;
    @BindView(R.id.btn_cate_2)
    Button cateBtn2;
    @BindView(R.id.btn_cate_3)
    Button cateBtn3;
    @BindView(R.id.btn_cate_4)
    Button cateBtn4;
    @BindView(R.id.btn_cate_5)
    Button cateBtn5;
    @BindView(R.id.btn_cate_6)
    Button cateBtn6;
    @BindView(R.id.btn_cate_7)
    Button cateBtn7;
    @BindView(R.id.btn_cate_8)
    Button cateBtn8;
    @BindView(R.id.et_invite_code)
    EditText inviteCodeET;
    /**
     * Adapter for the village list in the region dialog; it is rebuilt on every list response
     * instead of being updated in place.
     */
    private VillageChooseAdapter village_adapter;
    private TextView village_choose_text;
    private ListView village_choose_list;
    /**
     * The region dialog, created by mShowDialogLocationFromNet and dismissed by the tag 11
     * response once a level comes back with no children.
     */
    private Dialog dialog;

    private View dialogView;

    private LayoutInflater inflater;
    Unbinder unbinder;
    private SharedPreferences mSharedPreferences;

    /**
     * Logged-in user read from shared preferences in viewInit; its location text and first
     * location id seed the form.
     */
    private UserResponse userResponse;

    /**
     * After a dialog opens this points at the same list object as dataModelList, so clearing and
     * refilling dataModelList in setSuccessRequest also changes what village_list holds.
     */
    private List<DataModel> village_list;
    List<DataModel> dataModelList = new ArrayList<>();

    /**
     * Collects the names tapped in the region dialog, one level after another with no separator;
     * tvLocation shows the result when drilling down ends.
     */
    private StringBuffer buffer;
    /**
     * Sent as sp_fbd. viewInit replaces it with the user's first location id, an edit record
     * replaces it with that record's sp_fbd, and each tap in the region dialog replaces it with
     * the tapped item's id.
     */
    private String chooseId = "1051";
    private ChooseAddressWheel chooseAddressWheel = null;
    /**
     * The category button, the address wheel listener and the edit record all write this value,
     * and initModifyData uses it to find which button to highlight. publish sends sp_sign, not
     * this field.
     */
    String typeid = "25";
    /**
     * Index of the highlighted quick button, or -1 when none is highlighted, so the next selection
     * knows which button to reset.
     */
    private int lastPosition = -1;
    private PublishPhotoAdapter mPublishPhotoAdapter;

    /**
     * One request code covers both the camera and the storage requests, so
     * onRequestPermissionsResult handles either of them the same way.
     */
    private static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;

    private static final int REQUEST_IMAGE = 1; // 选择图片的请求码
    /**
     * onActivityResult treats this code the same as REQUEST_IMAGE, so a preview screen that
     * returns "select_result" also replaces the photo list.
     */
    public static final int REQUEST_IMAGE_VIEW = 2;
    private static final int REQUEST_VIDEO = 3;
    private static final int REQUEST_VIDEO_VIEW = 4;


    /**
     * Set by the ContactModel event. publish needs either this or an edit record, and this one
     * wins for coordinates, name and location when both are present.
     */
    private ContactModel contactModel;

    /**
     * initWheel has to run first, because initData calls methods on chooseAddressWheel.
     */
    private void init() {
        initWheel();
        initData();
    }

    /**
     * Parses the bundled address asset. If the parse result or any nested level (Result,
     * ProvinceItems, Province) is null, it returns quietly and leaves the wheel without data.
     */
    private void initData() {
        String json = CommonUtil.readAssert(this, "address.txt");
        AddressModel addressModel = GsonHelper.fromJson(json, AddressModel.class);
        if (addressModel == null) {
            return;
        }
        AddressDtailsEntity addressDtailsEntity = addressModel.Result;
        if (addressDtailsEntity == null) {
            return;
        }
        AddressDtailsEntity.Data provincesList = addressDtailsEntity.ProvinceItems;
        if (provincesList == null) {
            return;
        }
        List<AddressDtailsEntity.ProvinceEntity> data = provincesList.Province;
        if (data == null) {
            return;
        }
        chooseAddressWheel.setProvince(data);
        chooseAddressWheel.defaultValue(addressDtailsEntity.Province, addressDtailsEntity.City, addressDtailsEntity.Area);
    }

    /**
     * 获取地址列表
     *
     * @param adrArea
     */
    public void getDataFromNet(long adrArea) {
        // Tag 10 sends the reply to the branch that fills dataModelList with top-level entries and
        // then opens the region dialog.
        Map<String, String> map = new HashMap<String, String>();
        map.put("pid", adrArea + "");
        postNewRequest(10, URL.getArea(), map);
    }

    /**
     * 获取地址列表
     *
     * @param adrArea
     */
    public void getChildDataFromNet(long adrArea) {
        // Tag 11 sends the reply to the branch that refills the dialog that is already open with
        // the children of the tapped entry.
        Map<String, String> map = new HashMap<String, String>();
        map.put("pid", adrArea + "");
        postNewRequest(11, URL.getArea(), map);
    }

    /**
     * Removes the photo from the adapter, then switches between the grid and the empty picker
     * layout in case the list is now empty.
     */
    public void deleteSinglePhoto(int index) {
        mPublishPhotoAdapter.remove(index);
        updatePhotoChoosedStatus();
    }

    @OnClick({R.id.ll_select_cate, R.id.ll_address, R.id.bt_publish, R.id.btn_choose_image, R.id.btn_cate_1, R.id.btn_cate_2, R.id.btn_cate_3, R.id.btn_cate_4, R.id.btn_cate_5, R.id.btn_cate_6, R.id.btn_cate_7, R.id.btn_cate_8})
    public void Onclick(View v) {
        switch (v.getId()) {
            case R.id.ll_address:
                Intent intent = new Intent(SharePublishActivity.this, ContactAddressActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_publish:
                // Title and content are checked here. publish then checks the photo list and the
                // contact address, so a post needs all four.
                if (StringUtils.isEmpty(etContentTitle.getText().toString())) {
                    ToastUtil.showToast(this, "标题不能为空");
                    return;
                }
                if (StringUtils.isEmpty(etContentText.getText().toString())) {
                    ToastUtil.showToast(this, "内容不能为空");
                    return;
                }
                publish();
                break;
            case R.id.btn_choose_image: // 选择图片
                pickImage();
                break;

            case R.id.btn_cate_1: // 设置兴趣分类
                interestedCatesProcess(0);
                break;
            case R.id.btn_cate_2: // 设置兴趣分类
                interestedCatesProcess(1);
                break;
            case R.id.btn_cate_3: // 设置兴趣分类
                interestedCatesProcess(2);
                break;
            case R.id.btn_cate_4: // 设置兴趣分类
                interestedCatesProcess(3);
                break;
            case R.id.btn_cate_5: // 设置兴趣分类
                interestedCatesProcess(4);
                break;
            case R.id.btn_cate_6: // 设置兴趣分类
                interestedCatesProcess(5);
                break;
            case R.id.btn_cate_7: // 设置兴趣分类
                interestedCatesProcess(6);
                break;
            case R.id.btn_cate_8: // 设置兴趣分类
                interestedCatesProcess(7);
                break;
            case R.id.ll_select_cate:
                selectCateProcess();
                break;
        }
    }

    /**
     * Builds the category tree the first time only, then opens the two-wheel dialog over it.
     */
    private void selectCateProcess() {
        setRegionList();
        showCateDialog();
    }

    /**
     * 设置兴趣分类
     *
     * @param position
     */
    private void interestedCatesProcess(int position) {
        // 重新选中
        // The button picks what publish sends, as the category dialog does: the category and, as
        // the dialog's second wheel starts on it, its first sub-category.
        ShareCateModel cate = MyApp.mInstance.shareCates.get(position);
        // sp_sign and typeid get the same value, the category tid as a string.
        typeid = sp_sign = cate.getTid() + "";
        // sub is null when the category has no sub-category list or that list is empty; sp_sign2
        // is then null and the label shows only the category name.
        ShareCateModel.FindBean sub = cate.getFind() == null || cate.getFind().isEmpty() ? null : cate.getFind().get(0);
        sp_sign2 = sub == null ? null : sub.getTid() + "";
        cateTV.setText(cate.getTname() + (sub == null ? "" : "-" + sub.getTname()));
        // Example: tapping button 3 (position 2) and then button 6 (position 5) resets button 3 to
        // the blue-border style before button 6 gets the filled style.
        if (lastPosition > -1)
            setDefaultCate(lastPosition); // 上一个置灰

        setSelectedInterestedCate(position); // 当前置亮
        lastPosition = position;
    }

    private void setDefaultCate(int index) {
        setCateBg(index, ContextCompat.getColor(this, R.color.text_blue), R.drawable.shape_border_blue);
    }

    /**
     * Applies a background and text colour to one button chosen by index; an index outside 0 to 7
     * changes nothing.
     */
    private void setCateBg(int index, int color, int resource) {
        switch (index) {
            case 0:
                cateBtn1.setBackgroundResource(resource);
                cateBtn1.setTextColor(color);
                break;
            case 1:
                cateBtn2.setBackgroundResource(resource);
                cateBtn2.setTextColor(color);
                break;
            case 2:
                cateBtn3.setBackgroundResource(resource);
                cateBtn3.setTextColor(color);
                break;
            case 3:
                cateBtn4.setBackgroundResource(resource);
                cateBtn4.setTextColor(color);
                break;
            case 4:
                cateBtn5.setBackgroundResource(resource);
                cateBtn5.setTextColor(color);
                break;
            case 5:
                cateBtn6.setBackgroundResource(resource);
                cateBtn6.setTextColor(color);
                break;
            case 6:
                cateBtn7.setBackgroundResource(resource);
                cateBtn7.setTextColor(color);
                break;
            case 7:
                cateBtn8.setBackgroundResource(resource);
                cateBtn8.setTextColor(color);
                break;
        }
    }

    private void setSelectedInterestedCate(int index) {
        setCateBg(index, ContextCompat.getColor(this, R.color.white), R.drawable.shape_blue);
    }

    private void initWheel() {
        chooseAddressWheel = new ChooseAddressWheel(this);
        chooseAddressWheel.setOnAddressChangeListener(this);
    }

    /**
     * Only the typeid argument is kept. The province, city and country ids from the wheel are
     * ignored.
     */
    @Override
    public void onAddressChange(String provinceId, String cityId, String countryId, String typeid) {
        this.typeid = typeid;
    }

    /**
     * Category tree in the Region form that TwoWheelFragment needs; null until the dialog is first
     * opened.
     */
    List<Region> regionList;

    private void setRegionList() {
        // The tree is built once, so later changes to MyApp.mInstance.shareCates do not show up in
        // the dialog while this activity lives.
        if (regionList != null)
            return;

        regionList = new ArrayList<>();
        List<ShareCateModel> shareCates = MyApp.mInstance.shareCates;
        for (int i = 0; i < shareCates.size(); i++) {
            ShareCateModel model = shareCates.get(i);
            Region r = new Region();
            r.setCode(model.getTid() + "");
            r.setName(model.getTname());
            List<ShareCateModel.FindBean> find = model.getFind();
            if (find != null && find.size() > 0) {
                List<Region> regions = new ArrayList<>();
                for (int j = 0; j < find.size(); j++) {
                    ShareCateModel.FindBean findBean = find.get(j);
                    Region region = new Region();
                    region.setCode(findBean.getTid() + "");
                    region.setName(findBean.getTname());

                    regions.add(region);
                }
                r.setSubList(regions);
            } else {
                // A category without sub-categories gets an empty list rather than null, so the
                // second wheel always has a list to show.
                r.setSubList(new ArrayList<>());
            }
            regionList.add(r);
        }
    }

    TwoWheelFragment cateWheelFragment;

    private void showCateDialog() {
        // Stops here if setRegionList has not built the tree.
        if (regionList == null)
            return;

        // The fragment instance is reused, but setParams runs every time, so the tree and the
        // listener are always current.
        if (cateWheelFragment == null)
            cateWheelFragment = new TwoWheelFragment();
        cateWheelFragment.setParams(regionList, null, new TwoWheelFragment.ClickListener() {
            @Override
            public void curRegin(TwoRegionModel twoRegionModel) {
                // The dialog writes sp_sign and sp_sign2 as the quick buttons do, but it leaves
                // typeid and the button highlight unchanged.
                cateTV.setText(twoRegionModel.getOneLevel().getName() + "-" + twoRegionModel.getTwoLevel().getName());
                sp_sign = twoRegionModel.getOneLevel().getCode();
                sp_sign2 = twoRegionModel.getTwoLevel().getCode();
            }
        });
        // If the fragment is already attached, calling show again would add it a second time, so
        // it returns instead.
        if (cateWheelFragment.isAdded())
            return;
        cateWheelFragment.show(getSupportFragmentManager(), "选择分类");
    }

    /**
     * 显示地址
     */
    private void mShowDialogLocationFromNet() {
        // A new buffer is made each time the dialog opens, so earlier choices do not carry over
        // into a new selection.
        buffer = new StringBuffer();
        dialogView = inflater.inflate(R.layout.dialog_village_choose, null);
        dialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window attributes and content view are set. It is sized
        // to the display minus 30 pixels of width and 300 of height; for example, 1080×1920 gives
        // 1050×1620.
        dialog.show();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = getWindowManager().getDefaultDisplay().getWidth() - 30;
        layoutParams.height = getWindowManager().getDefaultDisplay().getHeight() - 300;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setContentView(dialogView);

        village_choose_text = (TextView) dialog.findViewById(R.id.village_choose_text);
        village_choose_list = (ListView) dialog.findViewById(R.id.village_choose_list);

        village_list = dataModelList;
        village_choose_text.setText("中国");
        buffer.append("");
        village_adapter = new VillageChooseAdapter(SharePublishActivity.this, village_list);
        village_choose_list.setAdapter(village_adapter);
        village_choose_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list stays disabled until a tag 11 reply with children turns it back on, so
                // a second tap cannot send another child request in the meantime.
                village_choose_list.setEnabled(false);
                if (village_list.size() > 0) {
                    village_choose_text.setText(village_list.get(position).val);
                    buffer.append(village_list.get(position).val);
                    // The tapped entry's id becomes chooseId straight away, so the deepest level
                    // tapped is what publish sends as sp_fbd.
                    chooseId = village_list.get(position).pid + "";
                    getChildDataFromNet(village_list.get(position).pid);
                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {
            }
        });

    }

    /**
     * 绑定页面视图
     */
    @Override
    public void viewBindId() {
        // Keeps the inflater that mShowDialogLocationFromNet uses for the dialog layout.
        inflater = LayoutInflater.from(this);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public int viewBindLayout() {
        return R.layout.fragment_share_publish;
    }


    /**
     * @param inflater
     */
    @Override
    public void viewInit(final LayoutInflater inflater) {
        // The stored user JSON sits under the key "user" in the "user" preferences file; an empty
        // string is passed on when nothing is stored.
        mSharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        String userResult = mSharedPreferences.getString("user", "");
        userResponse = UserCenter.getInstance(this).getUserInfo(userResult);
        tvLocation.setText(userResponse.getLocationText());
        List<UserResponse.LocsBean> locs = userResponse.getLocs();
        if (locs != null && locs.size() > 0) {
            // The user's first location id becomes the default sp_fbd; it is overwritten in edit
            // mode and by region dialog taps.
            chooseId = locs.get(0).getId() + "";
        }

        init();
        // Registration makes the three @Subscribe handlers live; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // 初始化页面数据
        initModifyData();
        initShareCatesUI();

    }

    private ShareItemDetail shareItemDetail;
    /**
     * sp_id is only set in edit mode. It is sent as-is on publish, and delImg runs only when it is
     * non-empty.
     */
    private String sp_id;
    private String sp_sign;
    private String sp_sign2;

    /**
     * 初始化页面数据，传value
     */
    private void initModifyData() {
        // A non-null extra switches the page into edit mode, and every field below is prefilled
        // from the record.
        shareItemDetail = (ShareItemDetail) getIntent().getSerializableExtra("shareItemDetail");

        if (null == shareItemDetail) {
            // In new-post mode the photo list starts empty and the method returns early, so
            // sp_sign and sp_sign2 stay null until a category is chosen.
            mPublishPhotoAdapter = new PublishPhotoAdapter(this, new ArrayList<String>());
            mGridViewPhoto.setAdapter(mPublishPhotoAdapter);
            return;
        }

        sp_sign = shareItemDetail.getData().getInfo().getSp_sign();
        sp_sign2 = shareItemDetail.getData().getInfo().getSp_sign2();
        // getTName parses these signs as integers, so a non-numeric sign in the record throws
        // here.
        String typeNameTicket = getTName(sp_sign);
        String typeNameTwo = getTName(sp_sign2);
        cateTV.setText(typeNameTicket + "-" + typeNameTwo);

        List<String> pics = shareItemDetail.getData().getInfo().getSp_imgs();
        // Existing photos go into the adapter as their stored strings. When publish succeeds, the
        // tag 12 branch skips entries that start with "http" and uploads only the rest.
        mPublishPhotoAdapter = new PublishPhotoAdapter(this, (ArrayList) pics);
        mGridViewPhoto.setAdapter(mPublishPhotoAdapter);

        updatePhotoChoosedStatus();

        ShareItemDetail.DataBean.InfoBean info = shareItemDetail.getData().getInfo();
        sp_id = info.getSp_id() + "";
        chooseId = info.getSp_fbd();
        etContentTitle.setText(info.getSp_title());
        typeid = info.getSp_sign();
        etContentText.setText(info.getSp_content());
        etPrice.setText(info.getSp_pricing());
        etNumber.setText(info.getSp_phone());
        // 是否隐藏
        tvCheckbox.setChecked(info.getSp_hidden().equals("1") ? true : false);
        addressTV.setText(info.getLocation_info() + "");
        // Highlights the quick button whose tid equals the record's sp_sign and remembers its
        // index. If no button matches, nothing is highlighted; if typeid is not numeric, the parse
        // error is caught and printed.
        try {
            ArrayList<ShareCateModel> shareCates = MyApp.mInstance.shareCates;
            for (int i = 0; i < shareCates.size(); i++) {
                ShareCateModel model = shareCates.get(i);
                if (model.getTid() == Integer.parseInt(typeid)) {
                    lastPosition = i;
                    setSelectedInterestedCate(i);
                    return;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取Type类型名称
     *
     * @param sign
     * @return
     */
    private String getTName(String sign) {
        // Searches top-level categories first and then each category's children, and returns null
        // when no tid matches. For example, if a top category with tid 3 has a child with tid 12,
        // getTName("12") misses 3 and then finds 12 among its children. The inner break only
        // leaves the child loop; the isEmpty check below is what ends the outer loop.
        String tname = null;

        int tid = Integer.parseInt(sign);
        ArrayList<ShareCateModel> shareCates = MyApp.mInstance.shareCates;
        for (ShareCateModel shareCateModel : shareCates) {
            if (shareCateModel.getTid() == tid) {
                tname = shareCateModel.getTname();
                break;
            }
            List<ShareCateModel.FindBean> find = shareCateModel.getFind();
            if (find == null)
                continue;
            for (ShareCateModel.FindBean child : find) {
                if (child.getTid() == tid) {
                    tname = child.getTname();
                    break;
                }
            }
            if (!TextUtils.isEmpty(tname))
                break;
        }
        return tname;
    }

    /**
     * 初始化按钮文字
     */
    private void initShareCatesUI() {
        // Writes the names of the first eight categories onto the buttons in order and ignores any
        // beyond that.
        ArrayList<ShareCateModel> shareCates = MyApp.mInstance.shareCates;
        for (int i = 0; i < shareCates.size(); i++) {
            if (i == 0) {
                cateBtn1.setText(shareCates.get(i).getTname());
            } else if (i == 1) {
                cateBtn2.setText(shareCates.get(i).getTname());
            } else if (i == 2) {
                cateBtn3.setText(shareCates.get(i).getTname());
            } else if (i == 3) {
                cateBtn4.setText(shareCates.get(i).getTname());
            } else if (i == 4) {
                cateBtn5.setText(shareCates.get(i).getTname());
            } else if (i == 5) {
                cateBtn6.setText(shareCates.get(i).getTname());
            } else if (i == 6) {
                cateBtn7.setText(shareCates.get(i).getTname());
            } else if (i == 7) {
                cateBtn8.setText(shareCates.get(i).getTname());
            }
        }

        // INVISIBLE keeps the button's space in the layout, so the remaining buttons do not shift.
        if (shareCates == null || shareCates.size() == 0) {
            cateBtn1.setVisibility(View.INVISIBLE);
            cateBtn2.setVisibility(View.INVISIBLE);
            cateBtn3.setVisibility(View.INVISIBLE);
            cateBtn4.setVisibility(View.INVISIBLE);
            cateBtn5.setVisibility(View.INVISIBLE);
            cateBtn6.setVisibility(View.INVISIBLE);
            cateBtn7.setVisibility(View.INVISIBLE);
            cateBtn8.setVisibility(View.INVISIBLE);
            return;
        }

        // Buttons past the category count are hidden. For example, three categories hide buttons 4
        // to 8; with eight or more, every button stays visible.
        if (shareCates.size() == 1) {
            cateBtn2.setVisibility(View.INVISIBLE);
            cateBtn3.setVisibility(View.INVISIBLE);
            cateBtn4.setVisibility(View.INVISIBLE);
            cateBtn5.setVisibility(View.INVISIBLE);
            cateBtn6.setVisibility(View.INVISIBLE);
            cateBtn7.setVisibility(View.INVISIBLE);
            cateBtn8.setVisibility(View.INVISIBLE);
        } else if (shareCates.size() == 2) {
            cateBtn3.setVisibility(View.INVISIBLE);
            cateBtn4.setVisibility(View.INVISIBLE);
            cateBtn5.setVisibility(View.INVISIBLE);
            cateBtn6.setVisibility(View.INVISIBLE);
            cateBtn7.setVisibility(View.INVISIBLE);
            cateBtn8.setVisibility(View.INVISIBLE);
        } else if (shareCates.size() == 3) {
            cateBtn4.setVisibility(View.INVISIBLE);
            cateBtn5.setVisibility(View.INVISIBLE);
            cateBtn6.setVisibility(View.INVISIBLE);
            cateBtn7.setVisibility(View.INVISIBLE);
            cateBtn8.setVisibility(View.INVISIBLE);
        } else if (shareCates.size() == 4) {
            cateBtn5.setVisibility(View.INVISIBLE);
            cateBtn6.setVisibility(View.INVISIBLE);
            cateBtn7.setVisibility(View.INVISIBLE);
            cateBtn8.setVisibility(View.INVISIBLE);
        } else if (shareCates.size() == 5) {
            cateBtn6.setVisibility(View.INVISIBLE);
            cateBtn7.setVisibility(View.INVISIBLE);
            cateBtn8.setVisibility(View.INVISIBLE);
        } else if (shareCates.size() == 6) {
            cateBtn7.setVisibility(View.INVISIBLE);
            cateBtn8.setVisibility(View.INVISIBLE);
        } else if (shareCates.size() == 7) {
            cateBtn8.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 收到用户信息事件时选择图片
     *
     * @param userResponse
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserResponse userResponse) {
        pickImage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContactModel contactModel) {
        addressTV.setText(contactModel.getLocation());
        etNumber.setText(contactModel.getPhone());
        this.contactModel = contactModel;
    }


    /**
     * 回调方法
     *
     * @param what
     * @param result
     */
    @Override
    public void setSuccessRequest(int what, String result) {
        // The progress dialog is closed before parsing, so a reply that is not JSON just ends here
        // with no message to the user.
        cancelProgressDialog();
        JSONObject object;
        try {
            object = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        switch (what) {
            case 10:
                try {
                    String status = object.getString("status");
                    // Only a status of "9000" is treated as success; anything else shows the
                    // server's msg text.
                    if ("9000".equals(status)) {
                        JSONObject data = object.getJSONObject("data");
                        JSONArray village = data.getJSONArray("village");
                        // The shared list is cleared and refilled in place, so any adapter already
                        // holding it sees the new entries.
                        dataModelList.clear();
                        for (int i = 0; i < village.length(); i++) {
                            JSONObject object1 = village.getJSONObject(i);
                            DataModel model = new DataModel();
                            model.pid = object1.getLong("id");
                            model.val = object1.getString("name");
                            dataModelList.add(model);
                        }
                        // The region dialog opens only after the top-level list has arrived.
                        mShowDialogLocationFromNet();
                    } else {
                        ToastUtil.showToast(SharePublishActivity.this, object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 11:
                try {
                    String status = object.getString("status");
                    if ("9000".equals(status)) {
                        JSONObject data = object.getJSONObject("data");
                        JSONArray village = data.getJSONArray("village");
                        dataModelList.clear();
                        for (int i = 0; i < village.length(); i++) {
                            JSONObject object1 = village.getJSONObject(i);
                            DataModel model = new DataModel();
                            model.pid = object1.getLong("id");
                            model.val = object1.getString("name");
                            dataModelList.add(model);
                        }

                        village_list = dataModelList;
                        // A non-empty child list gets a fresh adapter and re-enables the list. An
                        // empty one means the last level was reached, so the collected names go to
                        // tvLocation and the dialog closes. For example, tapping "A" and then "B",
                        // where B has no children, shows "AB".
                        if (village_list.size() > 0) {
                            village_adapter = new VillageChooseAdapter(SharePublishActivity.this, village_list);
                            village_choose_list.setAdapter(village_adapter);
                            village_adapter.notifyDataSetChanged();
                            village_choose_list.setEnabled(true);
                        } else {
                            tvLocation.setText(buffer.toString());
                            dialog.dismiss();
                        }

                    } else {
                        ToastUtil.showToast(SharePublishActivity.this, object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 12:
                // Publish reply. On stat "1" the local photo paths are gathered and uploaded in
                // order under sp_id. On stat "0" the server's info text is shown, and any other
                // stat does nothing.
                cancelProgressDialog();
                try {
                    JSONObject data = object.getJSONObject("data");
                    String stat = data.getString("stat");
                    String info = data.getString("info");
                    if ("1".equals(stat)) {
                        ArrayList<String> items = mPublishPhotoAdapter.getList();
                        // With no photos at all there is nothing to upload, so the success message
                        // is sent right away.
                        if (items == null || items.size() == 0) {
                            localSelectPath.clear();
                            mPostFileHandler.sendEmptyMessage(1);
                            return;
                        }

                        // The list is cleared before it is rebuilt, so publishing again does not
                        // upload the same files twice.
                        localSelectPath.clear();
                        for (String path : items) {
                            if (path.startsWith("http"))
                                continue;

                            localSelectPath.add(path);
                        }
                        postFile(0, sp_id);
                    } else if ("0".equals(stat)) {
                        ToastUtil.showToast(this, info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void publishPic() {
    }


    /**
     * Local files still to upload. The tag 12 reply fills it, and postFile reads it by index.
     */
    private ArrayList<String> localSelectPath = new ArrayList<>();

    /**
     * Checks that there is at least one photo and either a chosen contact or an edit record, then
     * sends every form field under tag 12. The coordinates, name and location come from
     * contactModel when one was picked, and otherwise from the record being edited.
     */
    private void publish() {
        Context mContext = getApplicationContext();

        ArrayList<String> list = mPublishPhotoAdapter.getList();
        if (null == list || list.size() == 0) {
            ToastUtil.showToast(mContext, "请上传图片");
            return;
        }
        if (contactModel == null && shareItemDetail == null) {
            ToastUtil.showToast(mContext, "请选择联系地址");
            return;
        }

        // The tag 12 reply in setSuccessRequest closes this dialog.
        showProgressDialog();

        String url = URL.getPublishModifyShareUrl();
        Map<String, String> publishShareMap = new ArrayMap<>();
        publishShareMap.put("sp_uid", UserCenter.getInstance(this).getId());
        publishShareMap.put("sp_id", sp_id);
        publishShareMap.put("sp_fbd", chooseId);
        publishShareMap.put("sp_title", etContentTitle.getText().toString());
        publishShareMap.put("sp_sign", sp_sign);
        publishShareMap.put("sp_sign2", sp_sign2);
        publishShareMap.put("sp_content", etContentText.getText().toString());
        publishShareMap.put("sp_pricing", etPrice.getText().toString());
        publishShareMap.put("sp_phone", etNumber.getText().toString());
        publishShareMap.put("sp_hidden", tvCheckbox.isChecked() ? "1" : "0");
        if (contactModel != null) {
            // Latitude is sent as x_axis and longitude as y_axis.
            publishShareMap.put("x_axis", contactModel.getLat());
            publishShareMap.put("y_axis", contactModel.getLng());
        } else {
            publishShareMap.put("x_axis", shareItemDetail.getData().getInfo().getX_axis());
            publishShareMap.put("y_axis", shareItemDetail.getData().getInfo().getY_axis());
        }

        String trim = inviteCodeET.getText().toString();
        // parent_id is added only when the invite code field is not empty.
        if (!TextUtils.isEmpty(trim))
            publishShareMap.put("parent_id", trim);

        if (contactModel != null) {
            publishShareMap.put("name", contactModel.getTitleAddress() + "");
            publishShareMap.put("location_info", contactModel.getLocation() + "");
        } else {
            publishShareMap.put("name", shareItemDetail.getData().getInfo().getName() + "");
            publishShareMap.put("location_info", shareItemDetail.getData().getInfo().getLocation_info() + "");
        }

        postNewRequest2(12, url, publishShareMap);
    }

    /**
     * Created as a field while the activity is built, so it handles messages on the main thread,
     * and the OkHttp callbacks reach the UI through it. Message 1 means done: toast, finish and
     * post SharePublishEvent. Message 2 means a failed upload: toast, and the page stays open.
     */
    Handler mPostFileHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    cancelProgressDialog();
                    ToastUtil.showToast(SharePublishActivity.this, "修改成功");
                    SharePublishActivity.this.finish();
                    EventBus.getDefault().post(new SharePublishEvent());
                    break;
                case 2:
                    cancelProgressDialog();
                    ToastUtil.showToast(SharePublishActivity.this, "图片上传失败");
                    break;
            }
        }
    };

    /**
     * 逐张上传本地图片，全部完成后通知页面
     */
    private void postFile(final int index, String id) {
        // An empty list counts as success, so finishing works the same whether or not there were
        // local photos.
        if (localSelectPath == null || localSelectPath.size() == 0) {
            mPostFileHandler.sendEmptyMessage(1);
            return;
        }
        showProgressDialog();
        // The request sends the file at the path returned by BitmapUtil.saveBigPic, not the
        // selected path itself.
        String fileName = BitmapUtil.saveBigPic(SharePublishActivity.this, localSelectPath.get(index));
        File file = new File(fileName);
        String url = URL.shareUpload_pic();
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder buid = new MultipartBody.Builder();
        buid.setType(MultipartBody.FORM);
        RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
        buid.addFormDataPart("sp_id", id);
        buid.addFormDataPart("sp_ct", "image.png", body);
        Request.Builder request = new Request.Builder();
        request.url(url);
        request.post(buid.build());
        request.tag(SharePublishActivity.this);
        Request request1 = request.build();
        // A new client is built for each upload, with 30-second connect, read and write timeouts.
        OkHttpClient.Builder build = client.newBuilder();
        build.connectTimeout(30000L, TimeUnit.MILLISECONDS);
        build.readTimeout(30000L, TimeUnit.MILLISECONDS);
        build.writeTimeout(30000L, TimeUnit.MILLISECONDS);
        OkHttpClient client1 = build.build();
        Call call = client1.newCall(request1);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("=====", "postFile onFailure");
                mPostFileHandler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status, a stat other than 1, or a reply that cannot be parsed all send
                // message 2.
                if (response.isSuccessful()) {
                    String body1 = response.body().string();
                    // 解析json，获取stat状态码
                    try {
                        JSONObject jsonObject = new JSONObject(body1);
                        JSONObject data = jsonObject.getJSONObject("data");
                        int stat = data.getInt("stat");
                        if (stat != 1) {
                            mPostFileHandler.sendEmptyMessage(2);
                            return;
                        }
                        // Moves on to the next path while any remain; after the last one it
                        // reports completion.
                        if (index + 1 < localSelectPath.size()) {
                            postFile(index + 1, id);
                        } else {
                            mPostFileHandler.sendEmptyMessage(1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mPostFileHandler.sendEmptyMessage(2);
                    }
                    Log.i("=====", response.message() + " , body " + body1);
                } else {
                    mPostFileHandler.sendEmptyMessage(2);
                    Log.i("=====", response.message() + " error : body " + response.body().string());
                }
            }
        });
    }

    /**
     * 检查权限
     */
    public void pickImage() {
        isImage = true;
        // Asks for each permission that is missing, then opens the selector only if both are
        // granted right now. Otherwise onRequestPermissionsResult calls this again after a grant,
        // which asks for whatever is still missing.
        if (!verifyPermission(Manifest.permission.CAMERA)) {
            requestPermission(Manifest.permission.CAMERA, REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        }
        if (!verifyPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        }

        if (verifyPermission(Manifest.permission.CAMERA) && verifyPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            MultiSelector selector = MultiSelector.create();
            selector.showCamera(true);
            // Allows up to five photos and passes the current list as the starting selection,
            // because onActivityResult replaces the whole list with the result.
            selector.count(5);
            selector.multi();
            selector.origin(mPublishPhotoAdapter.getList());
            selector.start(SharePublishActivity.this, REQUEST_IMAGE);
        }
    }

    /**
     * 请求权限
     *
     * @param permission
     * @param requestCode
     */
    @TargetApi(23)
    private void requestPermission(String permission, int requestCode) {
        // Below API 23 no runtime request is made, so pickImage's final check decides what
        // happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (shouldShowRequestPermissionRationale(permission)) {
                requestPermissions(new String[]{permission}, requestCode);
            } else {
                requestPermissions(new String[]{permission}, requestCode);
            }
        }
    }

    /**
     * 验证权限
     *
     * @param permission
     * @return
     */
    @TargetApi(23)
    private boolean verifyPermission(String permission) {
        // API 23 and later use the activity's own check; older versions go through
        // PermissionChecker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = checkSelfPermission(permission);
            return result == PackageManager.PERMISSION_GRANTED;
        } else {
            int result = PermissionChecker.checkSelfPermission(this, permission);
            return result == PermissionChecker.PERMISSION_GRANTED;
        }
    }

    /**
     * 删除图片
     *
     * @param photoPath
     */
    private void delImg(String photoPath) {
        // Tag 555 has no branch in setSuccessRequest, so its reply only closes the progress
        // dialog.
        Map<String, String> map = new HashMap<>();
        map.put("userId", MyConfig.getUserId());
        map.put("sp_id", sp_id);
        map.put("imgurl", photoPath);
        postNewRequest2(555, URL.getDelImg(), map);

    }

    /**
     * 根据已选择的图片刷新界面显示
     */
    private void updatePhotoChoosedStatus() {
        // Shows the photo grid when at least one photo exists, and otherwise shows the empty
        // picker layout in its place.
        if (mPublishPhotoAdapter.getList().size() != 0) {
            mGridViewPhoto.setVisibility(View.VISIBLE);
            layoutChoose.setVisibility(View.GONE);
        } else {
            mGridViewPhoto.setVisibility(View.GONE);
            layoutChoose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 返回码
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs RESULT_OK. A non-null "select_result" replaces the adapter's list completely; a
        // null one shows a failure toast and leaves the list as it was.
        if (requestCode == REQUEST_IMAGE || requestCode == REQUEST_IMAGE_VIEW) {
            if (resultCode == RESULT_OK) {
                ArrayList<String> resultList = data.getStringArrayListExtra("select_result");
                if (resultList != null) {
                    mPublishPhotoAdapter.clear();
                    mPublishPhotoAdapter.addList(resultList);
                    updatePhotoChoosedStatus();
                } else {
                    ToastUtil.showToast(this, "选取失败");
                }
            }
        }
    }

    /**
     * pickImage sets this to true; the permission callback reopens the picker only while it is
     * true.
     */
    private boolean isImage = true;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STORAGE_READ_ACCESS_PERMISSION:
                // Each request carries a single permission, so only the first result is checked; a
                // denial simply ends here.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (isImage) {
                        pickImage();
                    }
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * bitmap转file传参
     *
     * @param path
     */
    @Override
    public void onSaveFile(String path) {
        // The saved file's path is added to the end of the photo list, but only while the
        // adapter's list is non-null.
        ArrayList<String> items = mPublishPhotoAdapter.getList();
        if (null != items) {
            mPublishPhotoAdapter.add(path);
            updatePhotoChoosedStatus();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in viewInit, so the bus stops calling a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The photo at the given position is always removed locally. The server is asked to delete the
     * image only in edit mode, which is when sp_id is non-empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MsgBean msg) {
        //图片删除
        deleteSinglePhoto(msg.getPosition());
        // 请求删除接口
        if (StringUtils.isNotEmpty(sp_id)) {
            delImg(msg.getImgUrl());
        }
    }

}
