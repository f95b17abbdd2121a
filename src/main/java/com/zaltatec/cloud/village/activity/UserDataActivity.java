/*
 * Shows and edits the signed-in user's profile: avatar, real name and location. onCreate reads the
 * launch extras, wires the views and requests the account record (request 2). Every network reply
 * comes back through setSuccessRequest, which branches on the request code. Saving (request 1)
 * either sends the stored avatar path directly or first uploads a new bitmap through
 * UploadObserver. The location picker chains request 10 (top level) into repeated request 11 calls
 * (child levels) until a level comes back empty. mUser is the shared state that getParams updates
 * and the save branch persists.
 */
package com.zaltatec.cloud.village.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.adapter.VillageChooseAdapter;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseActivity;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.entity.DataModel;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.model.UploadPhotoRespModel;
import com.zaltatec.cloud.village.model.event.RefreshVillageHomePageEvent;
import com.zaltatec.cloud.village.network.FileService;
import com.zaltatec.cloud.village.utils.BitmapToByteUtil;
import com.zaltatec.cloud.village.utils.CommonUtil;
import com.zaltatec.cloud.village.utils.GsonUtil;
import com.zaltatec.cloud.village.utils.ImageLoadManager;
import com.zaltatec.cloud.village.utils.JumpUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.CustomCircleImageView;
import com.zaltatec.cloud.village.view.TakePictureManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户资料页
 */
public class UserDataActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Values compared with the "enterPageFlag" extra after a save to pick an extra screen to open.
     * The default of 0 matches neither, so then only backProcess runs.
     */
    public static final int BEAN_HOME_ENTER = 0x01;
    public static final int SHARE_MAIN_ENTER = 0x02;

    /**
     * Launch options read from the intent in findViewById. The last four are only used on the save
     * path; isOpenUserLocation is used after the profile loads.
     */
    private int enterPageFlag = 0;
    private String toType;
    private boolean isFailEnterMain, isFinish;
    private LinearLayout linear_user_data_location, linear_user_data_name,
            forgetPasswordLL;
    private CustomCircleImageView user_head;
    private TextView user_name, user_location, title_right_text;
    private ImageView title_arrow;
    private TextView title_name;
    private final int REQUEST_C0DE_CAMERA = 9;

    /**
     * The profile being edited. getParams2 first loads it from the MyConfig cache, and request 2
     * replaces it with the server copy. getParams writes edits into it before the save request is
     * sent.
     */
    private UserResponse mUser;
    private LayoutInflater inflater;
    private View dialogView;
    private Dialog dialog;
    private TextView village_choose_text;
    private ListView village_choose_list;
    /**
     * Always the same list object as dataModelList, so clearing dataModelList also empties what
     * village_list points to.
     */
    private List<DataModel> village_list;
    List<DataModel> dataModelList = new ArrayList<>();
    private VillageChooseAdapter village_adapter;
    private DataModel selectData;
    private Gson gson;

    /**
     * Blocks a second location picker while one request or dialog is open. userLocationProcess
     * clears it and the dialog's dismiss listener sets it back.
     */
    private boolean isClick = true;
    /**
     * Collects the names chosen at each level of the picker, with no separator. Picking "A" and
     * then "B" before an empty level leaves "AB" in the location field.
     */
    private StringBuffer buffer;
    /**
     * Id of the last area picked at a leaf level of the picker, or null if nothing was picked.
     * getParams sends it instead of the stored location when it is set.
     */
    private String chooseId = null;
    private boolean isOpenUserLocation;

    private TakePictureManager takePictureManager;

    /**
     * Set only when a camera or album picture arrives. When it is non-null, the save button
     * uploads it before saving the profile.
     */
    private Bitmap mBitmap;

    /**
     * Receives the photo upload result. It holds the activity through a WeakReference so the
     * pending upload does not keep a closed activity in memory. If the activity has been
     * collected, onNext drops the result and no profile save is sent.
     */
    private static class UploadObserver implements Observer<UploadPhotoRespModel> {

        private WeakReference<UserDataActivity> fragmentWR;

        public UploadObserver(UserDataActivity fragment) {
            this.fragmentWR = new WeakReference<>(fragment);
        }


        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(UploadPhotoRespModel model) {
            Log.e("wuwx", "onNext");
            if (fragmentWR.get() == null){
                return;
            }
            fragmentWR.get().commonUploadResult(model);
        }

        @Override
        public void onError(Throwable e) {
            Log.e("wuwx", "onError");
            if (fragmentWR.get() == null){
                return;
            }
            fragmentWR.get().showToast(fragmentWR.get(), "图片上传失败");
        }

        @Override
        public void onComplete() {

        }
    }

    /**
     * 接口响应
     * @param response
     */
    private void commonUploadResult(UploadPhotoRespModel response) {
        // Second step of saving with a new avatar: the uploaded file's server path becomes the
        // portrait field of the profile update (request 1).
        postNewRequest(1, URL.center_update(), getParams(response.getPath()));
    }

    /**
     * 查询控件
     */
    private void findViewById() {
        // The launch extras are read here, before any view is bound, so they are ready when the
        // profile reply may open the picker.
        isOpenUserLocation = getIntent().getBooleanExtra("isOpenUserLocation", false);
        enterPageFlag = getIntent().getIntExtra("enterPageFlag", 0);
        toType = getIntent().getStringExtra("toType");
        isFailEnterMain = getIntent().getBooleanExtra("isFailEnterMain", false);
        isFinish = getIntent().getBooleanExtra("isFinish", false);
        inflater = LayoutInflater.from(this);
        gson = new Gson();
        title_arrow = (ImageView) findViewById(R.id.title_arrow);
        title_arrow.setOnClickListener(this);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("账户资料");
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        title_right_text.setVisibility(View.VISIBLE);
        title_right_text.setOnClickListener(this);
        user_head = (CustomCircleImageView) findViewById(R.id.user_head);
        user_head.setOnClickListener(this);
        user_name = (TextView) findViewById(R.id.user_name);
        user_location = (TextView) findViewById(R.id.user_location);
        linear_user_data_location = (LinearLayout) findViewById(R.id.linear_user_data_location);
        linear_user_data_location.setOnClickListener(this);
        linear_user_data_name = (LinearLayout) findViewById(R.id.linear_user_data_name);
        linear_user_data_name.setOnClickListener(this);
        forgetPasswordLL = (LinearLayout) findViewById(R.id.forget_password_ll);
        forgetPasswordLL.setOnClickListener(this);
        // The row is only given a click listener; onClick handles it by id.
        findViewById(R.id.change_phone_ll).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        backProcess();
    }

    /**
     * If no MainActivity is running, it is started before this screen closes, so leaving here
     * never leaves the app without its main screen. Both the back key and the title arrow use
     * this.
     */
    private void backProcess() {
        if (!isMainActivityExisted()) {
            Intent toMainIntent = new Intent(this, MainActivity.class);
            startActivity(toMainIntent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * 获取用户信息
     */
    private void initView() {
        // The reply arrives as request code 2, which fills the views and may open the location
        // picker.
        postNewRequest(2, URL.account_secret(), getParams2());
    }

    /**
     * @return 参数
     */
    public Map<String, String> getParams2() {
        // The secret comes from the cached profile in MyConfig. mUser is also replaced with that
        // cached copy here, before the server reply arrives.
        Map<String, String> params = new HashMap<>();
        mUser = MyConfig.getUserInfo();
        params.put("secret", mUser.data.secret);
        return params;
    }

    /**
     * 修改用户资料
     */
    private Map<String, String> getParams(String response) {
        // Builds the update parameters and copies the same values into mUser. The save branch can
        // then persist mUser without reading the screen again.
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", mUser.data.secret);
        params.put("portrait", response);
        mUser.getData().setPath(response);
        String realname = user_name.getText().toString();
        params.put("realname", realname);
        mUser.getData().setRealname(realname);
        // Without a new picker choice, the existing location id is sent and the displayed location
        // text is left as it was in mUser.
        if (chooseId != null) {
            params.put("location", chooseId);
            mUser.getData().setLocation(chooseId);
            mUser.getData().setLocationText(user_location.getText().toString());
        } else {
            params.put("location", mUser.data.location);
        }
        return params;
    }

    /**
     * 地区列表请求参数
     *
     * @param pid 上级地区id
     * @return
     */
    private Map<String, String> getParamsFromNet(long pid) {
        Map<String, String> params = new HashMap<String, String>();
        // The parent id is sent as a decimal string. getDataFromNet passes 0 for the top level.
        params.put("pid", "" + pid);
        return params;
    }

    /**
     * 获取地区列表
     * @param id 上级地区id
     */
    public void getDataFromNet(long id) {
        // Reply code 10 builds a new picker dialog. getChildDataFromNet uses code 11, which
        // refills the dialog that is already open.
        postNewRequest(10, URL.getArea(), getParamsFromNet(id));
    }

    /**
     * 获取下级地区列表
     * @param id 上级地区id
     */
    public void getChildDataFromNet(long id) {
        postNewRequest(11, URL.getArea(), getParamsFromNet(id));
    }

    /**
     * 请求成功
     *
     * @param where
     * @param result
     */
    @Override
    public void setSuccessRequest(int where, String result) {
        // One dispatcher for all POST replies. The progress dialog is closed first, whatever the
        // code.
        cancelProgressDialog();
        switch (where) {
            case 1: //保存成功
                showToast2(this, "保存成功");
                // The stored portrait becomes the fixed image base address plus the path just
                // saved. The updated profile is then cached as JSON and other screens are told to
                // refresh.
                mUser.getData().setPortrait("http://cm2.app-host.example/village/public/images/"+
                        mUser.getData().getPath());
                MyConfig.setUserInfo(GsonUtil.getCommonGson().toJson(mUser));
                CommonUtil.refreshPersonalInfo();
                EventBus.getDefault().post(new RefreshVillageHomePageEvent());
                setResult(2, new Intent());
                // For the bean-home or share-main entry, the matching screen is opened before
                // backProcess closes this one.
                if (enterPageFlag == BEAN_HOME_ENTER) {
                    JumpUtil.jumpBeanHomeActivity(UserDataActivity.this);
                } else if (enterPageFlag == SHARE_MAIN_ENTER) {
                    JumpUtil.jumpShareMainActivity(UserDataActivity.this, toType, isFailEnterMain, isFinish);
                }
                backProcess();
                break;
            case 2: //获取用户资料
                // The raw reply text is cached as-is, then parsed into mUser for the views.
                MyConfig.setUserInfo(result);
                mUser = JSON.parseObject(result, UserResponse.class);
                user_name.setText(mUser.data.realname);
                user_location.setText(mUser.data.locationText);
                ImageLoadManager.loadImage(this, mUser.data.portrait, user_head, R.mipmap.moren_home);
                // When launched with isOpenUserLocation, the picker opens on its own once the
                // profile has loaded.
                if (isOpenUserLocation) {
                    userLocationProcess();
                }
                break;
            case 10:      //加载地区数据并显示地址选择器
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.getString("status");
                    // Only a status of "9000" rebuilds the area list. Any other status shows the
                    // reply's msg field as a toast. A missing key or malformed JSON is only
                    // printed.
                    if ("9000".equals(status)) {
                        JSONObject data = object.getJSONObject("data");
                        JSONArray village = data.getJSONArray("village");
                        dataModelList.clear();
                        for (int i = 0; i < village.length(); i++) {
                            JSONObject object1 = village.getJSONObject(i);
                            DataModel mm = new DataModel();
                            mm.pid = object1.getLong("id");
                            mm.val = object1.getString("name");
                            dataModelList.add(mm);
                        }
                        mShowDialogLocationFromNet();
                    } else {
                        isClick = true;
                        String msg = object.getString("msg");
                        ToastUtil.showToast(getApplicationContext(), msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 11: //加载下级地区数据到地址选择器
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.getString("status");
                    if ("9000".equals(status)) {
                        JSONObject data = object.getJSONObject("data");
                        JSONArray village = data.getJSONArray("village");
                        dataModelList.clear();
                        for (int i = 0; i < village.length(); i++) {
                            JSONObject object1 = village.getJSONObject(i);
                            DataModel mm = new DataModel();
                            mm.pid = object1.getLong("id");
                            mm.val = object1.getString("name");
                            dataModelList.add(mm);
                        }
                        // A non-empty level replaces the adapter and re-enables the list that the
                        // item click disabled. An empty level means the last pick had no children,
                        // so the collected names are shown as the location and the dialog closes.
                        village_list = dataModelList;
                        if (village_list.size() > 0) {
                            village_adapter = new VillageChooseAdapter(this, village_list);
                            village_choose_list.setAdapter(village_adapter);
                            village_adapter.notifyDataSetChanged();
                            village_choose_list.setEnabled(true);

                        } else {
                            user_location.setText(buffer.toString());
                            chooseId = selectData.pid + "";
                            dialog.dismiss();
                        }
                    } else {
                        village_choose_list.setEnabled(true);
                        String msg = object.getString("msg");
                        ToastUtil.showToast(getApplicationContext(), msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    village_choose_list.setEnabled(true);
                }
                break;
        }
    }

    @Override
    public void setErrorRequest(int requestCode, String errorMsg) {
        super.setErrorRequest(requestCode, errorMsg);
        // A failed area request leaves the picker usable: the top level can be asked for again
        // and the list that the tap disabled takes taps again.
        if (requestCode == 10) {
            isClick = true;
        } else if (requestCode == 11) {
            village_choose_list.setEnabled(true);
        }
    }

    /**
     * Shows the picker for the first level. The buffer is reset each time, so names from an
     * earlier picker run are not carried over.
     */
    private void mShowDialogLocationFromNet() {
        buffer = new StringBuffer();
        dialogView = inflater.inflate(R.layout.dialog_village_choose, null);
        dialog = new AlertDialog.Builder(this).create();
        // The window size is set after show(), so the values apply to the created window. Example:
        // on a 1080 by 1920 px display the dialog is 1050 by 1620 px.
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = getWindowManager().getDefaultDisplay().getWidth() - 30;
        params.height = getWindowManager().getDefaultDisplay().getHeight() - 300;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setContentView(dialogView);
        village_choose_text = (TextView) dialog.findViewById(R.id.village_choose_text);
        village_choose_list = (ListView) dialog.findViewById(R.id.village_choose_list);
        village_list = dataModelList;
        village_choose_text.setText("中国");
        String firstClickText = "";
        buffer.append(firstClickText);
        village_adapter = new VillageChooseAdapter(this, village_list);
        village_choose_list.setAdapter(village_adapter);
        //List(相当于u盘)上的ListItem(相当于文件)被点击事件
        village_choose_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Taps are blocked until the child level arrives. This stops a second tap from adding
            // another name to the buffer while request 11 is still running. The list is re-enabled
            // when a non-empty child level arrives or the request fails.
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                village_choose_list.setEnabled(false);
                if (village_list.size() > 0) {
                    village_choose_text.setText(village_list.get(position).val);
                    buffer.append(village_list.get(position).val);
                    selectData = village_list.get(position);
                    getChildDataFromNet(village_list.get(position).pid);
                }
            }
        });
        // Any dismissal, by a leaf pick or by the user, allows the picker to be opened again.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isClick = true;
            }
        });
    }

    // 设置要展示Activity的View
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_data);
        findViewById();
        initView();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_arrow:
                backProcess();
                break;
            case R.id.linear_user_data_location:
                userLocationProcess();
                break;
            case R.id.title_right_text://开始上传文件
                // Without a new picture, the profile is saved directly with the avatar path it
                // already has.
                if (mBitmap == null) {
                    postNewRequest(1, URL.center_update(), getParams(mUser.data.path));
                } else {
                    // With a new picture, the bitmap is converted to bytes and uploaded first.
                    // UploadObserver then starts the profile save with the returned path. An
                    // upload error shows a toast, and nothing is saved.
                    FileService fileService = new FileService(getApplicationContext(), "http://cm2.app-host.example/village/public/");
                    fileService.uploadPhoto(UploadPhotoRespModel.class,
                            new UploadObserver(this),
                            URL.common_upload(),
                            BitmapToByteUtil.BimapToByte(mBitmap));
                }
                break;
            case R.id.user_head: {
                showTakeDialog();
                break;
            }
            case R.id.linear_user_data_name: {
                Intent intent = new Intent(this, TextInputActivity.class);
                // The entered name comes back in onActivityResult as the "text" extra with result
                // code 1.
                startActivityForResult(intent, 0x01);
                break;
            }
            case R.id.forget_password_ll: {
                Intent intent = new Intent(this, ForgetPasswordActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.change_phone_ll: {
                Intent intent = new Intent(this, CheckPasswordActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            }
        }
    }

    private void userLocationProcess() {
        // Does nothing while a picker is already in progress. Otherwise it requests the top level
        // with parent id 0.
        if (isClick) {
            isClick = false;
            getDataFromNet(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code. Any result returning 1 is read as
        // a new name, and the data intent must then carry it.
        if (resultCode == 1) {
            String text = data.getStringExtra("text");
            user_name.setText(text);
        }
        // The same result is also passed to the picture helper so it can finish camera or album
        // captures.
        if(takePictureManager != null) {
            takePictureManager.attachToActivityForResult(requestCode, resultCode, data);
        }
    }


    /*********************************上传文件************************************************/
    /**
     * 选择图片，启动相机/相册
     */
    private void showTakeDialog() {
        // Builds a bottom sheet with camera, album and cancel buttons.
        View localView = getLayoutInflater().inflate(R.layout.dialog_select_pic, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(localView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        // Setting y to the full screen height, with width MATCH_PARENT and height WRAP_CONTENT,
        // places the full-width sheet at the bottom of the screen.
        params.y = getWindowManager().getDefaultDisplay().getHeight();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(params);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        Button btnToCamera = (Button) localView.findViewById(R.id.btn_to_camera);
        btnToCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A new helper is created for each pick and kept in a field, so the result and
                // permission callbacks can reach it. The camera and album paths use the same crop
                // settings.
                takePictureManager = new TakePictureManager(UserDataActivity.this);
                takePictureManager.setTailor(1, 1, 350, 350);
                takePictureManager.startTakeWayByCarema();
                takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                    @Override
                    public void successful(boolean isCamera, File imgFile, Uri imgUri) {
                        // The picture is decoded from the file the helper returns. It only becomes
                        // the avatar on the server when the save button is pressed.
                        mBitmap = BitmapFactory.decodeFile(imgFile.getPath());
                        user_head.setImageBitmap(mBitmap);
                    }

                    @Override
                    public void failed(int errorCode, List<String> deniedPermissions) {
                        // A camera failure only logs the denied permissions. The album failure
                        // callback below does nothing.
                        Log.e("==w",deniedPermissions.toString());
                    }
                });
            }
        });
        Button btnToPhoto = (Button) localView.findViewById(R.id.btn_to_photo);
        btnToPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                takePictureManager = new TakePictureManager(UserDataActivity.this);
                takePictureManager.setTailor(1, 1, 350, 350);
                takePictureManager.startTakeWayByAlbum();
                takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                    @Override
                    public void successful(boolean isCamera, File imgFile, Uri imgUri) {
                        mBitmap = BitmapFactory.decodeFile(imgFile.getPath());
                        user_head.setImageBitmap(mBitmap);
                    }

                    @Override
                    public void failed(int errorCode, List<String> deniedPermissions) {

                    }
                });
            }
        });

        Button btnToCancel = (Button) localView.findViewById(R.id.btn_to_cancel);
        btnToCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission replies are passed on only after a camera or album pick has created the
        // helper.
        if (takePictureManager != null) {
            takePictureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
