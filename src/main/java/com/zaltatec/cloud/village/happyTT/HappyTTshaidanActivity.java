/*
 * Lets the user write a short text, pick up to five pictures and submit them as a share post.
 * pickImage checks the camera and storage permissions and opens the multi-image selector; the
 * chosen paths come back in onActivityResult and replace the adapter's list. EventBus messages can
 * also reopen the picker or delete a single photo. Submitting first uploads all chosen pictures,
 * then the upload callback posts the returned id with the text through addShare. setSuccessRequest
 * shows the server's message and closes the screen. The EventBus registration in onCreate is
 * paired with unregistration in onDestroy.
 */
package com.zaltatec.cloud.village.happyTT;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.adapter.PublishPhotoAdapter;
import com.zaltatec.cloud.village.base.MixModeObserverImpl;
import com.zaltatec.cloud.village.base.NetworkRespListener;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.entity.MsgBean;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.happyTT.Entity.BaseData;
import com.zaltatec.cloud.village.happyTT.Entity.ImageInfo;
import com.zaltatec.cloud.village.happyTT.Entity.ShaiDanBean;
import com.zaltatec.cloud.village.happyTT.utils.HttpHelperUtils;
import com.zaltatec.cloud.village.happyTT.utils.ICallBack;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.NoScrollGridView;
import com.zaltatec.cloud.village.view.picker.MultiSelector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HappyTTshaidanActivity extends AppCompatActivity   implements NetworkRespListener{

    /**
     * Request code for the selector started in pickImage; onActivityResult treats it the same as
     * REQUEST_IMAGE_VIEW.
     */
    private static final int REQUEST_IMAGE = 1;
    /**
     * 预览大图
     */
    public static final int REQUEST_IMAGE_VIEW = 2;
    private ImageView chooseImage;
    private NoScrollGridView gridview;
    private PublishPhotoAdapter mPublishPhotoAdapter;
    private LinearLayout layoutChoose;
    private RelativeLayout btnSubmit;
    private EditText etContent;
    /**
     * pickImage sets this to true, and onRequestPermissionsResult reads it to decide whether a
     * granted permission should reopen the picker.
     */
    private boolean isImage = true;
    private TextView biaoti;
    private ImageView fanhui;

    /**
     * Used for both the camera request and the storage request, so onRequestPermissionsResult
     * cannot tell which of the two was answered.
     */
    private static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_happy_ttshaidan);
        biaoti = (TextView) findViewById(R.id.biaoti);
        fanhui = (ImageView) findViewById(R.id.fanhui);
        biaoti.setText("我要晒单");
        chooseImage = (ImageView) this.findViewById(R.id.btn_choose_image);
        gridview = (NoScrollGridView) this.findViewById(R.id.gridview);
        layoutChoose = (LinearLayout) this.findViewById(R.id.layout_choose);
        btnSubmit = (RelativeLayout) this.findViewById(R.id.btnSubmit);
        etContent = (EditText) findViewById(R.id.etContent);
        // The adapter starts with no photos; onActivityResult later replaces its list and
        // deleteSinglePhoto shrinks it.
        ArrayList<String> list = new ArrayList<String>();
        mPublishPhotoAdapter = new PublishPhotoAdapter(this, list);
        gridview.setAdapter(mPublishPhotoAdapter);
        MyOnClickListener onClickListener = new MyOnClickListener();
        fanhui.setOnClickListener(onClickListener);
        chooseImage.setOnClickListener(onClickListener);
        btnSubmit.setOnClickListener(onClickListener);
        //注册
        EventBus.getDefault().register(this);
    }
    //TT上传晒单
    private void addShare(String id,String share_talk){
        // Called only from the upload success callback, so id is the value read from the upload
        // reply. Request code 1 matches the check in setSuccessRequest.
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("share_talk", share_talk);
        HashMap<String, String> aqhearders = new HashMap<>();
        aqhearders.put("Cookie", MyConfig.getUserInfo().getData().getCode());
        MixModeObserverImpl observer = new MixModeObserverImpl(this, this, false, 1);
        CommonGWService.formRequest(observer, "http://app.example/village/public/ltt/addShare", aqhearders, params);
    }

    /**
     * On API 23 and above the permission is requested whether or not a rationale should be shown,
     * since both branches make the same call. Below API 23 nothing is requested, because
     * permissions are granted at install time.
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

    private void updatePhoto() {
        // Each stored path becomes one ImageInfo; with no photos chosen, the upload still goes out
        // with an empty list.
        ArrayList<String> list = mPublishPhotoAdapter.getList();
        ArrayList<ImageInfo> listimager = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String str = list.get(i);
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setFilePath(str);
                listimager.add(imageInfo);
            }
        }
        String url = "http://app.example/village/public/ltt/uploadSharePicture";
        // Files are sent under the array-style field share_picture[]. addShare runs only after
        // this upload succeeds, so the text is never posted on its own.
        HttpHelperUtils.upLoadImage(url,"share_picture[]", listimager, new ICallBack() {
            @Override
            public void onFailure(String msg) {
                // A failed upload leaves the screen open and posts nothing.
                if(msg!=null&&!"".equals(msg)){
                }
            }
            @Override
            public void onSuccess(String responseInfo) {
                //图片上传成功
                if(responseInfo!=null&&!"".equals(responseInfo)){
                    // An empty reply skips addShare. Otherwise the text is read at this moment, so
                    // edits typed while the upload was running are included.
                    ShaiDanBean shaiDanBean = JSON.parseObject(responseInfo, ShaiDanBean.class);
                    String s = etContent.getText().toString();
                    addShare(shaiDanBean.getData().getId(),s);
                }
            }
        });
    }

    //点击事件
    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Dispatches by view id for the three views that share this listener: pick pictures,
            // submit, and back.
            switch (v.getId()) {
                case R.id.btn_choose_image:
                    pickImage();
                    break;
                case R.id.btnSubmit:
                    updatePhoto();
                    break;
                case R.id.fanhui:
                    finish();
                    break;
            }
        }
    }

    /**
     * 更新图片是否选择
     */
    private void updatePhotoChoosedStatus() {
        // With at least one photo the grid replaces the choose-picture layout; when the last photo
        // is removed, the choose layout comes back.
        if (mPublishPhotoAdapter.getList().size() != 0) {
            gridview.setVisibility(View.VISIBLE);
            layoutChoose.setVisibility(View.GONE);
        } else {
            gridview.setVisibility(View.GONE);
            layoutChoose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Public so the MsgBean EventBus handler can call it with an adapter position. Visibility is
     * refreshed afterwards, so removing the final photo shows the chooser again.
     */
    public void deleteSinglePhoto(int position) {
        mPublishPhotoAdapter.remove(position);
        updatePhotoChoosedStatus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for REQUEST_IMAGE_VIEW is handled exactly like one from the selector, so it
        // also replaces the selection.
        if ((requestCode == REQUEST_IMAGE || requestCode == REQUEST_IMAGE_VIEW)) {
            if (resultCode == RESULT_OK) {
                ArrayList<String> result = data.getStringArrayListExtra("select_result");
                if (result == null) {
                    ToastUtil.showToast(this, "选取失败");
                    return;
                }
                // Clearing before adding makes result the whole new selection instead of an
                // addition to the old one.
                mPublishPhotoAdapter.clear();
                mPublishPhotoAdapter.addList(result);
                updatePhotoChoosedStatus();
            }
        }
    }

    /**
     * 监听EventBus 用于传递消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserResponse event) {
        // A UserResponse event reopens the picker on the main thread, with the same permission
        // checks as tapping the choose button.
        pickImage();
    }

    /**
     * 监听EventBus 用于传递消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MsgBean event) {
        // The event's position is an index into the adapter's photo list.
        deleteSinglePhoto(event.getPosition());
    }

    @Override
    protected void onDestroy() {
        // Unregistering here balances the register call in onCreate, so events are no longer
        // delivered to the destroyed activity.
        super.onDestroy();
        //销毁注册
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_STORAGE_READ_ACCESS_PERMISSION) {
            // Only the first grant result is checked. pickImage then re-checks both permissions,
            // so if the other one is still missing it is requested again instead of the selector
            // opening.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (isImage)
                    pickImage();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private boolean verifyPermission(String permission) {
        // Activity.checkSelfPermission exists only from API 23, so older devices go through the
        // support library's PermissionChecker.
        int result = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? checkSelfPermission(permission) : PermissionChecker
                .checkSelfPermission(this, permission);

        return result == PackageManager.PERMISSION_GRANTED;
    }

    public void pickImage() {
        isImage = true;
        // Both permissions are requested one after the other without waiting for an answer. On
        // first use the final check below therefore fails, and the selector opens later from
        // onRequestPermissionsResult.
        if (!verifyPermission(Manifest.permission.CAMERA)) {
            this.requestPermission(Manifest.permission.CAMERA, REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        }
        if (!verifyPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            this.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        }
        if (verifyPermission(Manifest.permission.CAMERA) && verifyPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            MultiSelector selector = MultiSelector.create();
            selector.showCamera(true);
            // At most five pictures per selection, with a camera entry and multi-select enabled;
            // origin is given the current paths.
            selector.count(5);
            selector.multi();
            selector.origin(mPublishPhotoAdapter.getList());
            selector.start(this, REQUEST_IMAGE);
        }
    }

    @Override
    public void setErrorRequest(int requestCode, String response) {
        Log.d("1608","收藏2"+response.toString());
    }

    @Override
    public void setSuccessRequest(int requestCode, String response) {
        // Only request code 1, the addShare post, is handled here; the picture upload reports
        // through its ICallBack instead.
        if (requestCode == 1){
            try {
                BaseData shopInfoBean = JSON.parseObject(response, BaseData.class);
                // Any reply that parses is shown as a toast, and the screen then closes.
                Toast.makeText(this, shopInfoBean.getMsg(), Toast.LENGTH_SHORT).show();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
