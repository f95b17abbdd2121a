/*
 * Lets the user create a chat group or, when started with isUpdateGroup set, rename an existing
 * group and replace its logo. onCreate reads the intent extras, and viewBindId uses isUpdateGroup
 * to pick the title and button text. Tapping the logo opens a one-photo picker, and
 * onActivityResult compresses the chosen image into mGroupImgFile and previews it. The right-hand
 * title button checks the name, then sends the form fields and the logo file to the create or
 * update endpoint in one upload call. On success it posts RefreshGroupInfo on EventBus and closes;
 * without a logo picked in this session nothing is sent.
 */
package com.zaltatec.cloud.village.activity.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.werb.pickphotoview.PickPhotoView;
import com.werb.pickphotoview.util.PickConfig;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseNewActivity;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.model.event.RefreshGroupInfo;
import com.zaltatec.cloud.village.network.FileService;
import com.zaltatec.cloud.village.utils.CommonUtil;

import id.zelory.compressor.Compressor;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建群组视图
 */
public class CreateGroupActivity extends BaseNewActivity implements View.OnClickListener {
    /**
     * Looks the field up on every call instead of caching it; it is only read when the right-hand
     * button is tapped.
     */
    private EditText getEtGroupName() {
        return (EditText) findViewById(R.id.etGroupName);
    }
    /**
     * Both fields are set from the intent in onCreate; groupId is only sent when isUpdateGroup is
     * true.
     */
    private boolean isUpdateGroup;
    private String groupId;
    /**
     * Null until a pick has been compressed; each later successful pick replaces it, and it must
     * point to an existing file before a request is sent.
     */
    private File mGroupImgFile;
    private ImageView ivSetGroupLogo;

    /**
     * Configures a picker limited to one photo, shown in a three-column grid with a camera entry
     * and no GIFs; the result returns through onActivityResult with PickConfig.PICK_PHOTO_DATA.
     */
    private void openSelectPhoto() {
        //本地相册
        PickPhotoView.Builder builder = new PickPhotoView.Builder(CreateGroupActivity.this);
        //设置选择模式
        builder.setPickPhotoSize(1);
        //压缩图片
        builder.setClickSelectable(true);
        //设置压缩大小
        builder.setSpanCount(3);
        //显示相机
        builder.setShowCamera(true);
        //状态栏颜色
        builder.setStatusBarColor("#ffffff");
        //Toolbar颜色
        builder.setToolbarColor("#ffffff");
        //toolbar文字颜色
        builder.setToolbarTextColor("#000000");
        //是否显示Toolbar
        builder.setLightStatusBar(true);
        //是否支持视频
        builder.setShowGif(false);
        //开启相册
        builder.start();

    }

    /**
     * 获取本地相册图片回调
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_CANCELED result or a missing Intent means nothing was picked, so the group
        // logo is left unchanged.
        if (resultCode == RESULT_CANCELED) { //用户取消选择
            return;
        } else if (data == null) {
            return;
        }

        // Only picker results are handled, and only the first path in the list is used, which
        // matches the one-photo limit set in openSelectPhoto.
        if (requestCode == PickConfig.PICK_PHOTO_DATA) { // 获取群logo图片
            ArrayList<String> imgListSele = (ArrayList<String>) data.getSerializableExtra("intent_img_list_select");
            if (imgListSele != null && imgListSele.size() > 0) {
                String path = imgListSele.get(0);
                File imgFile = new File(path);
                try {
                    // The output of conf.compressToFile(imgFile) becomes mGroupImgFile. If an IOException is
                    // thrown, the earlier selection and the preview stay as they were.
                    Compressor conf = new Compressor(CreateGroupActivity.this);
                    // Limits the output to 600 by 600 at JPEG quality 80, written into the
                    // directory that CommonUtil.getAbsPath("image") returns.
                    conf.setMaxWidth(600);
                    conf.setMaxHeight(600);
                    conf.setQuality(80);
                    conf.setCompressFormat(Bitmap.CompressFormat.JPEG);
                    String absPathImgCompress = CommonUtil.getAbsPath("image");
                    conf.setDestinationDirectoryPath(absPathImgCompress);
                    mGroupImgFile = conf.compressToFile(imgFile);
                    // Decodes the compressed file rather than the original, so the preview shows
                    // exactly what will be uploaded.
                    ivSetGroupLogo.setImageBitmap(BitmapFactory.decodeFile(mGroupImgFile.getAbsolutePath()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivSetGroupLogo) {
            // 设置群logo
            openSelectPhoto();
        }
    }

    @Override
    public void viewInit(LayoutInflater inflaterp) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the fields are already set when any of the base class's
        // setup runs.
        isUpdateGroup = getIntent().getBooleanExtra("isUpdateGroup", false);
        groupId = getIntent().getStringExtra("groupId");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void viewBindId() {
        ivSetGroupLogo = (ImageView) findViewById(R.id.ivSetGroupLogo);
        ivSetGroupLogo.setOnClickListener(this);

        // Closes the screen without sending anything.
        getBaseLayout().getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (isUpdateGroup) {
            setMiddleText("设置群名称及头像");
            setRightVisable(true);
            setRightText("更新");
        } else {
            setMiddleText("创建群组");
            setRightVisable(true);
            setRightText("创建");
        }
        getBaseLayout().getRightLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String groupName = getEtGroupName().getText().toString().trim();

                // Length is counted after trimming, so "  A " becomes "A" (length 1) and is
                // rejected; 2 to 20 characters pass.
                if(groupName.length()<2) {
                    showToast(getApplicationContext(),"群名称不能少于2个字符");
                    return ;
                }else if(groupName.length()>20){
                    showToast(getApplicationContext(),getString(R.string.no_more_20_word));
                    return ;
                }
                String createGroupUrl = "http://api.village.example/village/public/chat/group_add";
                String updateGroupUrl = "http://api.village.example/village/public/chat/group_update";
                // One handler serves both modes; only the endpoint and the extra gid field differ.
                String task = isUpdateGroup ? updateGroupUrl : createGroupUrl;
                Map<String, String> textMap = new HashMap<String, String>();
                if (isUpdateGroup) {
                    textMap.put("gid", groupId);
                }
                // uid and group_name are sent in both modes.
                textMap.put("uid", MyConfig.getUserId());
                textMap.put("group_name", groupName);
                // A logo is required for updates as well as for creation, so an update that only
                // changes the name is refused with a toast.
                if (null != mGroupImgFile && mGroupImgFile.exists()) {
                    // The dialog stays up until onNext or onError dismisses it.
                    showProgressDialog();
                    FileService fileService = new FileService(getApplicationContext(), "http://api.village.example/village/public/");
                    fileService.uploadSingleFile(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String response) {
                            try {
                                // Dismissed before parsing so it closes even when the response is
                                // not valid JSON.
                                cancelProgressDialog();
                                JSONObject object = new JSONObject(response);
                                // A missing "stat" throws JSONException and lands in the catch
                                // with the generic failure toast; any value other than 1 shows the
                                // server's "info" text and keeps the screen open.
                                int code = object.getInt("stat");
                                if (code == 1) {
                                    if (isUpdateGroup) { // 更新
                                        showToast(getBaseContext(), "设置群名称及头像成功");
                                        // 通知group_Info刷新
                                        EventBus.getDefault().post(new RefreshGroupInfo());
                                        // Both branches post the same RefreshGroupInfo event and
                                        // finish; only the toast differs.
                                        finish();
                                    } else { // 创建
                                        showToast(getBaseContext(), "创建群组成功");
                                        EventBus.getDefault().post(new RefreshGroupInfo());
                                        finish();
                                    }
                                } else {
                                    showToast(getApplicationContext(), object.get("info").toString());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showToast(getApplicationContext(), "操作失败，请重试");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only the dialog is dismissed: no message is shown and the screen
                            // stays open, so the user can tap again.
                            cancelProgressDialog();
                        }

                        @Override
                        public void onComplete() {

                        }
                    }, task, null, textMap, "avatar", mGroupImgFile);
                } else {
                    showToast(getBaseContext(), "请选择一张图片作为群logo！");
                }
            }
        });
    }

    @Override
    public int viewBindLayout() {
        return R.layout.activity_create_group;
    }
}
