/*
 * Builds and submits a share post: title, content, price, phone, a two-level category, a contact
 * address, a village id, an optional invite code and up to five picked images. publish() checks
 * the form and posts the text fields as request 12. When setSuccessRequest gets a success for
 * request 12, it takes the returned id and calls postFile(0, id), which uploads the images one by
 * one from OkHttp callbacks and reports through mPostFileHandler. The state shared across these
 * steps is mSelectPath, sp_sign/sp_sign2, contactModel and chooseId, which clicks, EventBus
 * events, the picker result and the village dialog (requests 10 and 11) fill in. The form is reset
 * and the host switches to its "my publish" page only after the last image is accepted.
 */
package com.zaltatec.cloud.village.fragment.share;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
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
import android.view.ViewGroup;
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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.ShareMainActivity;
import com.zaltatec.cloud.village.activity.share.ContactAddressActivity;
import com.zaltatec.cloud.village.adapter.PublishPhotoAdapter;
import com.zaltatec.cloud.village.adapter.VillageChooseAdapter;
import com.zaltatec.cloud.village.base.MyApp;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.entity.AddressDtailsEntity;
import com.zaltatec.cloud.village.entity.AddressModel;
import com.zaltatec.cloud.village.entity.DataModel;
import com.zaltatec.cloud.village.entity.MsgBean;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.fragment.NewBaseFragment;
import com.zaltatec.cloud.village.model.Region;
import com.zaltatec.cloud.village.model.ShareCateModel;
import com.zaltatec.cloud.village.model.TwoRegionModel;
import com.zaltatec.cloud.village.model.share.ContactModel;
import com.zaltatec.cloud.village.user.UserCenter;
import com.zaltatec.cloud.village.utils.CommonUtil;
import com.zaltatec.cloud.village.utils.GsonHelper;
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

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享 - 发布
 */
public class SharePublishFragment extends NewBaseFragment implements OnAddressChangeListener {
    /**
     * Request codes for the image picker; onActivityResult handles REQUEST_IMAGE and
     * REQUEST_IMAGE_VIEW the same way.
     */
    private static final int REQUEST_IMAGE = 1;
    private static final int REQUEST_VIDEO = 3;
    public static final int REQUEST_IMAGE_VIEW = 2;
    private static final int REQUEST_VIDEO_VIEW = 4;

    //-------------新增的选择地区----------//
    List<DataModel> dataModelList = new ArrayList<DataModel>();
    /**
     * Sent as sp_fbd. It starts from this default, is replaced by the user's first loc id in
     * viewInit, and is replaced again by every item tapped in the village dialog, so it ends as
     * the deepest level chosen.
     */
    private String chooseId = "1051";  //选择后的村落id
    private ListView village_choose_list;
    private TextView village_choose_text;
    private Dialog dialog;
    private List<DataModel> village_list;
    private VillageChooseAdapter village_adapter;
    /**
     * Recreated each time the village dialog opens and appended with each tapped name. It is
     * written to tvLocation when a level comes back with no children.
     */
    private StringBuffer buffer;
    private View dialogView;
    //------------------------------------//
    private SharedPreferences mSharedPreferences;
    /**
     * Parsed from the JSON string cached under key "user" in the "user" preferences file.
     */
    private UserResponse userResponse;

    @BindView(R.id.et_location)
    EditText tvLocation;

    @BindView(R.id.tv_address)
    TextView addressTV;

    /**
     * Created in initWheel and filled in initData; its change callback, onAddressChange, has an
     * empty body.
     */
    private ChooseAddressWheel chooseAddressWheel = null;

    @BindView(R.id.layout_choose)
    LinearLayout layoutChoose;
    @BindView(R.id.gridview)
    NoScrollGridView mGridViewPhoto;

    @BindView(R.id.layout_checkview)
    LinearLayout layoutCheckview;
    @BindView(R.id.tv_checkbox)
    CheckBox tvCheckbox;
    @BindView(R.id.btn_choose_image)
    ImageView btnChooseImage;

    @BindView(R.id.et_content_text)
    EditText etContentText;

    @BindView(R.id.et_content_title)
    EditText etContentTitle;

    @BindView(R.id.et_number)
    EditText etNumber;


    @BindView(R.id.et_price)
    EditText etPrice;

    @BindView(R.id.bt_publish)
    Button btPublish;


    @BindView(R.id.tv_cate)
    TextView cateTV;
    @BindView(R.id.et_invite_code)
    EditText inviteCodeET;//推荐邀请码

    /**
     * Set together with sp_sign by the quick category buttons.
     */
    private String typeid = "25"; // 默认类别

    private LayoutInflater inflater;  //把布局填充成view

    Unbinder unbinder;

    private Bitmap videoBitmap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration makes the @Subscribe handlers for UserResponse, MsgBean and ContactModel
        // live; the matching unregister is in onDestroyView and onDestroy.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public View viewBindLayout(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout params are not resolved against a
        // container.
        return inflater.inflate(R.layout.fragment_share_publish, null);
    }

    @Override
    public void viewInit(LayoutInflater inflater) {
        // The cached user decides the starting location text and village id before the category
        // buttons and address wheel are built.
        mSharedPreferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        String user = mSharedPreferences.getString("user", "");
        userResponse = UserCenter.getInstance(getActivity()).getUserInfo(user);
        tvLocation.setText(userResponse.getLocationText());
        List<UserResponse.LocsBean> locs = userResponse.getLocs();
        if (locs != null && locs.size() > 0) {
            // Appending "" turns the numeric id into the string form the request params need.
            chooseId = locs.get(0).getId() + "";
        }
        initShareCatesUI();
        init();

        // An existing inviter id is shown in the field and locked, so publish() always sends it as
        // parent_id.
        String code = MyConfig.getUserInfo().getData().getInviter_id();
        if (!TextUtils.isEmpty(code)) {
            inviteCodeET.setText(code);
            inviteCodeET.setEnabled(Boolean.FALSE);
            inviteCodeET.setFocusable(Boolean.FALSE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void init() {
        initWheel();
        initData();
    }


    /**
     * Turns MyApp.mInstance.shareCates into the two-level Region tree the category wheel shows.
     * The list is built once and later calls return at once, so category changes after the first
     * build are not picked up. Example: a category with tid 3 and finds 31 and 32 becomes Region
     * "3" with children "31" and "32"; a category with no finds gets an empty child list rather
     * than null.
     */
    private void setRegionList() {
        if (regionList != null) {
            return;
        }
        regionList = new ArrayList<Region>();
        List<ShareCateModel> shareCateModels = MyApp.mInstance.shareCates;
        for (int i = 0; i < shareCateModels.size(); i++) {
            ShareCateModel model = shareCateModels.get(i);

            Region region = new Region();
            region.setCode(model.getTid() + "");
            region.setName(model.getTname());

            List<ShareCateModel.FindBean> subModelList = model.getFind();
            if (subModelList != null && subModelList.size() > 0) {
                List<Region> listChild = new ArrayList<Region>();

                for (int j = 0; j < subModelList.size(); j++) {
                    ShareCateModel.FindBean subModel = subModelList.get(j);

                    Region childRegion = new Region();
                    childRegion.setCode(subModel.getTid() + "");
                    childRegion.setName(subModel.getTname());
                    listChild.add(childRegion);
                }
                region.setSubList(listChild);
            } else {
                region.setSubList(new ArrayList<Region>());
            }
            regionList.add(region);
        }


    }

    /**
     * what == 1 shows the image-upload failure toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // 显示错误
                ToastUtil.showToast(getActivity(), "上传失败,请检查图片再次发布");

            }
        }
    };

    /**
     * Loads the province tree from the address.txt asset through Gson. A null at any level (model,
     * Result, ProvinceItems, Province) returns early and leaves the wheel unfilled. Otherwise the
     * wheel gets the provinces and preselects Result's province, city and area.
     */
    private void initData() {

        String text = CommonUtil.readAssert(getActivity(), "address.txt");
        AddressModel model = GsonHelper.fromJson(text, AddressModel.class);

        if (model == null) {
            return;
        }

        AddressDtailsEntity Result = model.Result;
        if (Result == null) {
            return;
        }

        //-------省市区地址解析----------//
        AddressDtailsEntity.Data address = Result.ProvinceItems;
        if (address == null) {
            return;
        }

        List<AddressDtailsEntity.ProvinceEntity> province = address.Province;
        if (province == null) {
            return;
        }
        chooseAddressWheel.setProvince(province);
        chooseAddressWheel.defaultValue(Result.Province, Result.City, Result.Area);

    }

    private void initWheel() {
        chooseAddressWheel = new ChooseAddressWheel(getActivity());
        chooseAddressWheel.setOnAddressChangeListener(this);
    }

    /**
     * Index of the highlighted quick category button, or -1 when none is highlighted; it lets the
     * previous button go back to its default style.
     */
    private int lastPosition = -1;

    /**
     * Default style is blue text on a blue border; the selected style is white text on solid blue.
     * The "color" passed as background is a drawable resource id for setBackgroundResource.
     */
    private void setDefaultCate(int position) {
        int selectionTextColor = ContextCompat.getColor(getContext(), R.color.text_blue);
        int selectionBgColor = R.drawable.shape_border_blue;

        setCateBg(position, selectionTextColor, selectionBgColor);
    }

    private void setSelectedInterestedCate(int position) {
        int selectionTextColor = ContextCompat.getColor(getContext(), R.color.white);
        int selectionBgColor = R.drawable.shape_blue;
        setCateBg(position, selectionTextColor, selectionBgColor);

    }

    /**
     * Maps positions 0 to 8 onto cateBtn1 to cateBtn9; any other position changes nothing.
     */
    private void setCateBg(int position, int selectionTextColor, int selectionBgColor) {


        switch (position) {
            case 0:
                cateBtn1.setBackgroundResource(selectionBgColor);
                cateBtn1.setTextColor(selectionTextColor);
                break;
            case 1:
                cateBtn2.setBackgroundResource(selectionBgColor);
                cateBtn2.setTextColor(selectionTextColor);
                break;
            case 2:
                cateBtn3.setBackgroundResource(selectionBgColor);
                cateBtn3.setTextColor(selectionTextColor);
                break;
            case 3:
                cateBtn4.setBackgroundResource(selectionBgColor);
                cateBtn4.setTextColor(selectionTextColor);
                break;
            case 4:
                cateBtn5.setBackgroundResource(selectionBgColor);
                cateBtn5.setTextColor(selectionTextColor);
                break;

            case 5:
                cateBtn6.setBackgroundResource(selectionBgColor);
                cateBtn6.setTextColor(selectionTextColor);
                break;

            case 6:
                cateBtn7.setBackgroundResource(selectionBgColor);
                cateBtn7.setTextColor(selectionTextColor);
                break;
            case 7:
                cateBtn8.setBackgroundResource(selectionBgColor);
                cateBtn8.setTextColor(selectionTextColor);
                break;
            case 8:
                cateBtn9.setBackgroundResource(selectionBgColor);
                cateBtn9.setTextColor(selectionTextColor);
                break;
        }

    }

    /**
     * Labels the first nine categories onto the nine fixed buttons and ignores any extra ones.
     * Buttons with no category are made INVISIBLE rather than GONE, so the grid keeps its slots.
     * Example: 4 categories label buttons 1 to 4 and hide 5 to 9; 9 or more leave all visible.
     */
    private void initShareCatesUI() {

        List<ShareCateModel> cates = MyApp.mInstance.shareCates;

        // 默认9个位置
        for (int i = 0; i < cates.size(); i++) {
            if (i == 0) {
                cateBtn1.setText(cates.get(i).getTname());
            } else if (i == 1) {
                cateBtn2.setText(cates.get(i).getTname());
            } else if (i == 2) {
                cateBtn3.setText(cates.get(i).getTname());
            } else if (i == 3) {
                cateBtn4.setText(cates.get(i).getTname());
            } else if (i == 4) {
                cateBtn5.setText(cates.get(i).getTname());
            } else if (i == 5) {
                cateBtn6.setText(cates.get(i).getTname());
            } else if (i == 6) {
                cateBtn7.setText(cates.get(i).getTname());
            } else if (i == 7) {
                cateBtn8.setText(cates.get(i).getTname());
            } else if (i == 8) {
                cateBtn9.setText(cates.get(i).getTname());
            }
        }


        if (cates == null || cates.size() == 0) {
            cateBtn1.setVisibility(View.INVISIBLE);
            cateBtn2.setVisibility(View.INVISIBLE);
            cateBtn3.setVisibility(View.INVISIBLE);
            cateBtn4.setVisibility(View.INVISIBLE);
            cateBtn5.setVisibility(View.INVISIBLE);
            cateBtn6.setVisibility(View.INVISIBLE);
            cateBtn7.setVisibility(View.INVISIBLE);
            cateBtn8.setVisibility(View.INVISIBLE);
            cateBtn9.setVisibility(View.INVISIBLE);
        } else if (cates.size() == 1) {
            cateBtn2.setVisibility(View.INVISIBLE);
            cateBtn3.setVisibility(View.INVISIBLE);
            cateBtn4.setVisibility(View.INVISIBLE);
            cateBtn5.setVisibility(View.INVISIBLE);
            cateBtn6.setVisibility(View.INVISIBLE);
            cateBtn7.setVisibility(View.INVISIBLE);
            cateBtn8.setVisibility(View.INVISIBLE);
            cateBtn9.setVisibility(View.INVISIBLE);
        } else if (cates.size() == 2) {

            cateBtn3.setVisibility(View.INVISIBLE);
            cateBtn4.setVisibility(View.INVISIBLE);
            cateBtn5.setVisibility(View.INVISIBLE);
            cateBtn6.setVisibility(View.INVISIBLE);
            cateBtn7.setVisibility(View.INVISIBLE);
            cateBtn8.setVisibility(View.INVISIBLE);
            cateBtn9.setVisibility(View.INVISIBLE);

        } else if (cates.size() == 3) {

            cateBtn4.setVisibility(View.INVISIBLE);
            cateBtn5.setVisibility(View.INVISIBLE);
            cateBtn6.setVisibility(View.INVISIBLE);
            cateBtn7.setVisibility(View.INVISIBLE);
            cateBtn8.setVisibility(View.INVISIBLE);
            cateBtn9.setVisibility(View.INVISIBLE);

        } else if (cates.size() == 4) {

            cateBtn5.setVisibility(View.INVISIBLE);
            cateBtn6.setVisibility(View.INVISIBLE);
            cateBtn7.setVisibility(View.INVISIBLE);
            cateBtn8.setVisibility(View.INVISIBLE);
            cateBtn9.setVisibility(View.INVISIBLE);
        } else if (cates.size() == 5) {

            cateBtn6.setVisibility(View.INVISIBLE);
            cateBtn7.setVisibility(View.INVISIBLE);
            cateBtn8.setVisibility(View.INVISIBLE);
            cateBtn9.setVisibility(View.INVISIBLE);

        } else if (cates.size() == 6) {
            cateBtn7.setVisibility(View.INVISIBLE);
            cateBtn8.setVisibility(View.INVISIBLE);
            cateBtn9.setVisibility(View.INVISIBLE);

        } else if (cates.size() == 7) {
            cateBtn8.setVisibility(View.INVISIBLE);
            cateBtn9.setVisibility(View.INVISIBLE);

        } else if (cates.size() == 8) {
            cateBtn9.setVisibility(View.INVISIBLE);

        }


    }


    /**
     * Only title and content are checked here; publish() checks category, contact and images. The
     * contact address is set only by the ContactModel event handler, not by a result from the
     * started activity.
     */
    @OnClick({R.id.ll_address, R.id.bt_publish, R.id.btn_choose_image})
    public void Onclick(View view) {
        switch (view.getId()) {
            case R.id.btn_choose_image:

                pickImage();

                break;
            case R.id.bt_publish:
                if (StringUtils.isEmpty(etContentTitle.getText().toString())) {
                    ToastUtil.showToast(getActivity(), "标题不能为空");
                    return;
                }
                if (StringUtils.isEmpty(etContentText.getText().toString())) {
                    ToastUtil.showToast(getActivity(), "内容不能为空");
                    return;
                }
                publish();


                break;
            case R.id.ll_address:
                Intent intent = new Intent(getActivity(), ContactAddressActivity.class);
                getActivity().startActivity(intent);

                break;
        }
    }


    //选择多图片上传图片//
    private ArrayList<String> mSelectPath = new ArrayList<String>();
    private PublishPhotoAdapter mPublishPhotoAdapter;



    //发布//
    private void publish() {

        if (TextUtils.isEmpty(sp_sign) || TextUtils.isEmpty(sp_sign2)) {
            ToastUtil.showToast(getContext(), "请选择分类");
            return;
        }

        if (contactModel == null) {
            ToastUtil.showToast(getContext(), "请选择联系地址");
            return;
        }
        if (mSelectPath == null || mSelectPath.size() == 0) {
            ToastUtil.showToast(getContext(), "请上传图片");
            return;
        }


        // Closed in case 12 of setSuccessRequest and reopened by postFile for each image;
        // mPostFileHandler closes it at the end.
        showProgressDialog();

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("sp_uid", UserCenter.getInstance(getActivity()).getId());
        params.put("sp_fbd", chooseId);  //地址
        params.put("sp_title", etContentTitle.getText().toString());
        params.put("sp_sign", sp_sign);  //分享分类id
        params.put("sp_sign2", sp_sign2);
        params.put("sp_content", etContentText.getText().toString());  //内容
        params.put("sp_pricing", etPrice.getText().toString());
        params.put("sp_phone", etNumber.getText().toString());
        // A checked box sends "1", an unchecked one "0".
        params.put("sp_hidden", tvCheckbox.isChecked() == true ? "1" : "0");

        if (contactModel != null) {
            // Latitude goes in x_axis and longitude in y_axis.
            params.put("x_axis", contactModel.getLat());
            params.put("y_axis", contactModel.getLng());
        }

        String inviteCode = inviteCodeET.getText().toString();
        if (!TextUtils.isEmpty(inviteCode)) {
            // Sent only when the field holds text, so an empty field leaves parent_id out.
            params.put("parent_id", inviteCode);
        }

        if (contactModel != null) {
            params.put("name", contactModel.getTitleAddress() + "");
            params.put("location_info", contactModel.getLocation() + "");
        }

        postNewRequest2(12, URL.getPublishShareUrl(), params);
    }

    /**
     * Created on the main thread, so messages sent from OkHttp's worker threads are handled there.
     * 1 means every image was accepted and 2 means a request failed; each closes the progress
     * dialog.
     */
    Handler mPostFileHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    cancelProgressDialog();
                    ToastUtil.showToast(getActivity(), "提交成功");

                    //清空当前页面数据 , 跳转到 我的发布 页面
                    resetView();

                    // The cast requires the host activity to be ShareMainActivity.
                    ShareMainActivity main_activity = (ShareMainActivity) getActivity();
                    main_activity.change2MyPublish();

                    break;
                case 2:
                    cancelProgressDialog();
                    ToastUtil.showToast(getActivity(), "提交失败");
                    break;
            }
        }
    };

    /**
     * Clears the text fields, sets the hidden checkbox back to checked, empties the photo adapter
     * and returns every category button to the default style. sp_sign, sp_sign2, contactModel,
     * cateTV and lastPosition keep their values, so a later publish reuses the category and
     * contact.
     */
    private void resetView() {

        etNumber.setText("");
        addressTV.setText("");
        etContentTitle.setText("");
        etContentText.setText("");
        etPrice.setText("");
        // Checked means hidden, which publish() sends as "1".
        tvCheckbox.setChecked(true);
        inviteCodeET.setText("");

        mPublishPhotoAdapter.clear();


        List<ShareCateModel> cates = MyApp.mInstance.shareCates;

        // 默认9个位置
        for (int i = 0; i < cates.size(); i++) {
            setDefaultCate(i);
        }
    }

    /**
     * Category and sub-category ids sent as sp_sign and sp_sign2. The quick buttons or the
     * category dialog set them, and publish() needs both to be non-empty.
     */
    private String sp_sign;
    private String sp_sign2;

    //-------------------------------------------------//
    private void postFile(final int index, final String share_id) {  //图片存放的路径 ， 分享的id

        if ((mSelectPath == null || mSelectPath.size() == 0)) {
            return;
        }
        showProgressDialog();


        String postPath = mSelectPath.get(index);

        // The file sent is the one at the path returned by BitmapUtil.saveBigPic, not the picked
        // path.
        String localPath = BitmapUtil.saveBigPic(getActivity(), postPath);


        final File file = new File(localPath);

        OkHttpClient client = new OkHttpClient();

        final MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        // Every image is declared as image/png and named image.png, whatever its source format.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);

        // sp_id links this image to the share record created by publish().
        builder.addFormDataPart("sp_id", share_id);
        builder.addFormDataPart("sp_ct", "image.png", fileBody);

        RequestBody requestBody = builder.build();

        Request.Builder rbuilder = new Request.Builder();
        String url = URL.shareUpload_pic();
        rbuilder.url(url);
        rbuilder.post(requestBody);
        // The tag lets requests made by this fragment be found by tag in OkHttp.
        rbuilder.tag(this);
        Request request = rbuilder.build();

        // A client derived from the fresh one with 30-second connect, read and write timeouts.
        OkHttpClient newClient = client.newBuilder().connectTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(30 * 1000, TimeUnit.MILLISECONDS).build();

        Call call = newClient.newCall(request);

        // Callbacks run on an OkHttp worker thread, so results reach the UI only through
        // mPostFileHandler.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("=====", "postFile onFailure");
                mPostFileHandler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {

                    // The body can be read only once, so it is kept in a local variable for both
                    // parsing and logging.
                    String body = response.body().string();

                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        JSONObject data = jsonObject.getJSONObject("data");
                        int stat = data.getInt("stat");


                        // 依次上传下一张，全部完成后通知成功
                        if (stat != 1) {
                            mPostFileHandler.sendEmptyMessage(2);
                        } else if (index + 1 < mSelectPath.size()) {
                            postFile(index + 1, share_id);
                        } else {
                            mPostFileHandler.sendEmptyMessage(1);
                        }

                    } catch (JSONException e) {
                        // A malformed body counts as a failed upload.
                        e.printStackTrace();
                        mPostFileHandler.sendEmptyMessage(2);
                    }

                    Log.i("=====", response.message() + " , body " + body);
                } else {
                    // A non-2xx HTTP status also ends the chain with a failure.
                    mPostFileHandler.sendEmptyMessage(2);
                    Log.i("=====", response.message() + " error : body " + response.body().string());
                }
            }
        });


    }


    private void publishPic() {
    }


    /**
     * Handles results by request code: 10 is the top-level village list that opens the dialog, 11
     * is the children of a tapped village, and 12 is the publish result. A result that is not a
     * JSON object returns at once with no message.
     */
    @Override
    public void setSuccessRequest(int request, String result) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        }
        switch (request) {

            case 10:
                try {

                    String status = jsonObject.getString("status");
                    // Status "9000" means success; any other status shows the server's msg.
                    if ("9000".equals(status)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONArray village = data.getJSONArray("village");
                        dataModelList.clear();
                        for (int i = 0; i < village.length(); i++) {
                            JSONObject object = village.getJSONObject(i);
                            DataModel dataModel = new DataModel();
                            dataModel.pid = object.getLong("id");
                            dataModel.val = object.getString("name");
                            dataModelList.add(dataModel);
                        }
                        // The dialog is built from dataModelList, which was just filled.
                        mShowDialogLocationFromNet();
                    } else {
                        String msg = jsonObject.getString("msg");
                        ToastUtil.showToast(getActivity(), msg);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                break;

            case 11:
                try {
                    String status = jsonObject.getString("status");
                    if ("9000".equals(status)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONArray village = data.getJSONArray("village");
                        dataModelList.clear();
                        for (int i = 0; i < village.length(); i++) {
                            JSONObject object = village.getJSONObject(i);
                            DataModel dataModel = new DataModel();
                            dataModel.pid = object.getLong("id");
                            dataModel.val = object.getString("name");
                            dataModelList.add(dataModel);
                        }
                        // village_list and dataModelList are the same list, cleared and refilled
                        // above, so the new adapter shows the child level.
                        village_list = dataModelList;
                        if (village_list.size() > 0) {
                            village_adapter = new VillageChooseAdapter(getActivity(), village_list);

                            village_choose_list.setAdapter(village_adapter);
                            village_adapter.notifyDataSetChanged();

                            // Turned back on here because onItemClick turned the list off while
                            // this request was running.
                            village_choose_list.setEnabled(true);
                        } else {
                            // 没有下级了，选择结束
                            tvLocation.setText(buffer.toString());
                            dialog.dismiss();
                        }
                    } else {
                        String msg = jsonObject.getString("msg");
                        ToastUtil.showToast(getActivity(), msg);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                break;
            case 12:

                // Closed before the stat check; on success postFile opens it again for the
                // uploads.
                cancelProgressDialog();

                try {
                    String stat = jsonObject.getJSONObject("data").getString("stat");
                    String info = jsonObject.getJSONObject("data").getString("info");

                    //0是失败,1是成功
                    if ("1".equals(stat)) {


                        // The new share's id, which postFile sends as sp_id with each image.
                        String id = jsonObject.getJSONObject("data").getString("id");


                        postFile(0, id);

                    } else if ("0".equals(stat)) {
                        ToastUtil.showToast(getActivity(), info);
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                break;
        }
    }

    @Override
    public void setErrorRequest(int request, String result) {

    }


    @Override
    public void viewBindId(View view) {

        // The dialog in mShowDialogLocationFromNet inflates its layout with this inflater.
        inflater = LayoutInflater.from(getActivity());

    }

    /**
     * A UserResponse event opens the image picker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserResponse userResponse) {
        pickImage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MsgBean msgBean) {
        deleteSinglePhoto(msgBean.getPosition());
    }

    /**
     * remove(int) deletes by index, not by value, and an index out of range throws. The adapter is
     * rebuilt on the changed list before the grid and placeholder visibility is updated.
     */
    public void deleteSinglePhoto(int id) {

        mSelectPath.remove(id);
        mPublishPhotoAdapter = new PublishPhotoAdapter(getActivity(), mSelectPath);
        mGridViewPhoto.setAdapter(mPublishPhotoAdapter);

        updatePhotoChoosedStatus();
    }

    /**
     * Shows the photo grid when any image is picked; otherwise it shows the pick placeholder.
     */
    private void updatePhotoChoosedStatus() {
        if (mSelectPath.size() != 0) {
            mGridViewPhoto.setVisibility(View.VISIBLE);
            layoutChoose.setVisibility(View.GONE);
        } else {
            mGridViewPhoto.setVisibility(View.GONE);
            layoutChoose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * onRequestPermissionsResult checks this to reopen the picker after a grant.
     */
    private boolean isImage = Boolean.TRUE;

    /**
     * Built lazily by setRegionList on the first dialog open.
     */
    List<Region> regionList;
    TwoWheelFragment cateWheelFragment;

    @OnClick({R.id.ll_select_cate, R.id.btn_cate_1, R.id.btn_cate_2, R.id.btn_cate_3, R.id.btn_cate_4, R.id.btn_cate_5, R.id.btn_cate_6,
            R.id.btn_cate_7, R.id.btn_cate_8, R.id.btn_cate_9})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cate_1:
                interestedCatesProcess(0);
                break;
            case R.id.btn_cate_2:
                interestedCatesProcess(1);
                break;
            case R.id.btn_cate_3:
                interestedCatesProcess(2);
                break;
            case R.id.btn_cate_4:
                interestedCatesProcess(3);
                break;
            case R.id.btn_cate_5:
                interestedCatesProcess(4);
                break;

            case R.id.btn_cate_6:
                interestedCatesProcess(5);
                break;

            case R.id.btn_cate_7:
                interestedCatesProcess(6);
                break;
            case R.id.btn_cate_8:
                interestedCatesProcess(7);
                break;
            case R.id.btn_cate_9:
                interestedCatesProcess(8);
                break;
            case R.id.ll_select_cate:
                // 自己选择
                selectCateProcess();
                break;
        }
    }

    private void selectCateProcess() {

        setRegionList();
        showCateDialog();

    }

    private void interestedCatesProcess(int position) {

        // 设置选定状态
        List<ShareCateModel> catesModelList = MyApp.mInstance.shareCates;

        // position indexes shareCates directly, so it is only valid while the tapped button has a
        // category behind it. The button picks what publish() sends, as the category dialog does:
        // the category and, as the dialog's second wheel starts on it, its first sub-category.
        ShareCateModel cate = catesModelList.get(position);
        // Example: a category with tid 5 whose first find has tid 51 sets sp_sign "5" and sp_sign2
        // "51" and shows "name-subname". A category with no finds leaves sp_sign2 null, so
        // publish() asks for a category.
        this.typeid = sp_sign = cate.getTid() + "";
        ShareCateModel.FindBean sub = cate.getFind() == null || cate.getFind().isEmpty() ? null : cate.getFind().get(0);
        sp_sign2 = sub == null ? null : sub.getTid() + "";
        cateTV.setText(cate.getTname() + (sub == null ? "" : "-" + sub.getTname()));

        // Tapping the highlighted button again restores it and then highlights it again, so it
        // stays selected.
        if (lastPosition > -1) {
            setDefaultCate(lastPosition);
        }
        setSelectedInterestedCate(position);
        lastPosition = position;

    }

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
    @BindView(R.id.btn_cate_9)
    Button cateBtn9;
    /**
     * Set only by the ContactModel event; publish() needs it and reads coordinates, name and
     * location from it.
     */
    private ContactModel contactModel;

    /**
     * The listener is set again on every call, and isAdded stops a second show while the dialog is
     * open. A wheel pick sets both ids and the label but does not change the quick button
     * highlight.
     */
    private void showCateDialog() {
        if (regionList == null) {
            return;
        }

        if (cateWheelFragment == null) {
            cateWheelFragment = new TwoWheelFragment();
        }

        cateWheelFragment.setParams(regionList, null, new TwoWheelFragment.ClickListener() {
            @Override
            public void curRegin(TwoRegionModel twoRegionModel) {
                cateTV.setText(twoRegionModel.getOneLevel().getName() + "-" + twoRegionModel.getTwoLevel().getName());

                sp_sign = twoRegionModel.getOneLevel().getCode();
                sp_sign2 = twoRegionModel.getTwoLevel().getCode();


            }
        });


        if (cateWheelFragment.isAdded()) {
            return;
        }

        cateWheelFragment.show(getFragmentManager(), "选择分类");

    }


    /**
     * 选择图片
     */
    public void pickImage() {
        // Missing camera or storage permissions are requested, both with code 101. The picker
        // opens only if both are already granted; otherwise the grant callback calls this method
        // again. The picker allows at most 5 images and starts with the current picks.
        isImage = Boolean.TRUE;

        // 如果没有权限
        if (verifyPermission(Manifest.permission.CAMERA) == Boolean.FALSE) {
            requestPermission(Manifest.permission.CAMERA, 101);
        }
        if (verifyPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == Boolean.FALSE) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 101);
        }

        if (verifyPermission(Manifest.permission.CAMERA) == Boolean.FALSE || verifyPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == Boolean.FALSE) {
            // 说明没有权限
        } else {

            MultiSelector.create().showCamera(true).count(5).multi().origin(mSelectPath).start(this, REQUEST_IMAGE);

        }


    }

    @Override
    public void onAddressChange(String province, String city, String area, String streetCode) {
    }

    private static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;

    private boolean verifyPermission(String permission) {
        // From API 23 it uses the activity's own check; on older versions it uses the support
        // PermissionChecker.
        int hasReadLocationPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? getActivity().checkSelfPermission(permission) : PermissionChecker.checkSelfPermission(getActivity(), permission);

        if (hasReadLocationPermission != PackageManager.PERMISSION_GRANTED) {
            // 没有相关权限数据
            return false;
        } else {
            return true;
        }

    }


    /**
     * A successful pick replaces mSelectPath with the "select_result" list and rebuilds the grid.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_IMAGE:
            case REQUEST_IMAGE_VIEW:

                if (resultCode == Activity.RESULT_OK) {

                    mSelectPath.clear();
                    mSelectPath = data.getStringArrayListExtra("select_result");
                    if (mSelectPath != null) {
                        mPublishPhotoAdapter = new PublishPhotoAdapter(getActivity(), mSelectPath);
                        mGridViewPhoto.setAdapter(mPublishPhotoAdapter);
                        updatePhotoChoosedStatus();

                    } else {
                        ToastUtil.showToast(getActivity(), "选取失败");
                    }

                }
                break;
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {

            case REQUEST_STORAGE_READ_ACCESS_PERMISSION:
                // Each request asks for one permission, so grantResults[0] is that permission.
                // pickImage checks both permissions again before it opens the picker.
                if (grantResults.length > 0) {
                    // 存储读写
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//同意获取了

                        if (isImage == Boolean.TRUE) {
                            pickImage();
                        }

                    }
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }


    }

    /**
     * Below API 23 this does nothing, since permissions there are granted at install. Both
     * branches make the same request.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContactModel contactModel) {
        // The contact's phone overwrites whatever the user typed into the number field.
        addressTV.setText(contactModel.getLocation());
        etNumber.setText(contactModel.getPhone());


        this.contactModel = contactModel;
    }
    ///-------------------添加定位功能（定位）--------------------///

    public void getDataFromNet(long pid) {
        Map<String, String> params = new HashMap<>();
        params.put("pid", pid + "");
        postNewRequest(10, URL.getArea(), params);
    }

    public void getChildDataFromNet(long pid) {
        Map<String, String> params = new HashMap<>();
        params.put("pid", pid + "");
        postNewRequest(11, URL.getArea(), params);
    }

    //-------------显示对话框-----------//
    private void mShowDialogLocationFromNet() {
        buffer = new StringBuffer();
        dialogView = inflater.inflate(R.layout.dialog_village_choose, null);
        dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog is 30 px narrower and 300 px shorter than the display; on 1080x1920 that
        // gives 1050x1620.
        params.width = getActivity().getWindowManager().getDefaultDisplay().getWidth() - 30;
        params.height = getActivity().getWindowManager().getDefaultDisplay().getHeight() - 300;
        dialog.getWindow().setAttributes(params);
        // The content is set after show(), once the dialog window exists.
        dialog.getWindow().setContentView(dialogView);
        village_choose_text = (TextView) dialog.findViewById(R.id.village_choose_text);
        village_choose_list = (ListView) dialog.findViewById(R.id.village_choose_list);
        village_list = dataModelList;
        village_choose_text.setText("中国");
        buffer.append("");
        village_adapter = new VillageChooseAdapter(getActivity(), village_list);
        village_choose_list.setAdapter(village_adapter);
        village_choose_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list stays off until case 11 answers, which blocks a second tap on the old
                // level while the request runs.
                village_choose_list.setEnabled(false);
                if (village_list.size() > 0) {
                    village_choose_text.setText(village_list.get(position).val);
                    buffer.append(village_list.get(position).val);
                    //联网获取下级数据
                    chooseId = village_list.get(position).pid + "";
                    getChildDataFromNet(village_list.get(position).pid);
                }

            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

}
