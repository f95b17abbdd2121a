/*
 * Runs identity verification: the user enters a name and ID number and picks three photos, which
 * are compressed and previewed, and then everything is submitted in two stages. Tapping a photo
 * slot records the slot in mTypePickPhoto, asks for any missing storage and camera permissions,
 * and opens a single-image picker. onActivityResult compresses the picked image into that slot's
 * file. The submit button first posts the text fields as request 30. When setSuccessRequest gets
 * stat "1" and an sid, postFile uploads the three files one after another, each started from the
 * previous upload's success callback. mPostFileHandler carries the final result back to the main
 * thread.
 */
package com.zaltatec.cloud.village.activity.share;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.werb.pickphotoview.PickPhotoView;
import com.werb.pickphotoview.util.PickConfig;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseNewActivity;
import com.zaltatec.cloud.village.user.UserCenter;
import com.zaltatec.cloud.village.utils.CommonUtil;
import com.zaltatec.cloud.village.utils.MyLog;
import com.zaltatec.cloud.village.utils.StringUtils;
import com.zaltatec.cloud.village.utils.ThreadPoolTools;
import com.zaltatec.cloud.village.utils.ToastUtil;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人身份认证
 */
public class PersionAuthenActivity extends BaseNewActivity {

    @BindView(R.id.iv_hongyuan)
    ImageView ivHongyuan;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.num)
    EditText num;
    @BindView(R.id.layout_zhengmian)
    LinearLayout layoutZhengmian;
    @BindView(R.id.iv_zhengmian)
    ImageView ivZhengmian;
    @BindView(R.id.iv_fanmian)
    ImageView ivFanmian;
    @BindView(R.id.iv_shouchi)
    ImageView ivShouchi;
    @BindView(R.id.pay)
    TextView pay;

    /**
     * Ties the permission request made in pickPhoto to its answer in onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_CAMERA = 0x06;
    /**
     * Slot of the photo being picked: 1 front, 2 back, 3 hand-held, matching the postFile indexes.
     * It is set before the picker opens and read when the picker's result arrives.
     */
    private int mTypePickPhoto;
    /**
     * Compressed copies of the picked photos. All three must be non-null before submit is
     * accepted.
     */
    private File mFileZhengmian, mFileFanmian, mFileShouchi;
    private Bitmap mBitmapZhengmian, mBitmapFanmian, mBitmapShouchi;
    View submit;

    @Override
    public void viewInit(LayoutInflater inflater) {
        setMiddleText("身份认证");
    }

    @Override
    protected void handleHeaderEventLeft() {
        super.handleHeaderEventLeft();
        finish();
    }

    @Override
    public void viewBindId() {
        // Views are bound here, before the listeners below use the bound image views. All four
        // clicks go to this activity's onClick.
        ButterKnife.bind(this);
        submit = findViewById(R.id.pay);
        submit.setOnClickListener(this);
        ivFanmian.setOnClickListener(this);
        ivZhengmian.setOnClickListener(this);
        ivShouchi.setOnClickListener(this);
    }

    @Override
    public int viewBindLayout() {
        return R.layout.activity_share_persion_authen;
    }

    private void openSelectPhoto() {
        PickPhotoView.Builder builder = new PickPhotoView.Builder(this);
        // Limits the picker to one image, so the result list holds only the chosen path.
        builder.setPickPhotoSize(1);
        builder.setClickSelectable(true);
        builder.setSpanCount(3);
        builder.setShowCamera(true);
        builder.setStatusBarColor("#ffffff");
        builder.setToolbarColor("#ffffff");
        builder.setToolbarTextColor("#000000");
        builder.setLightStatusBar(true);
        builder.setShowGif(false);
        builder.start();
    }

    private void pickPhoto(int type) {
        mTypePickPhoto = type;
        // Only permissions not yet granted are requested. For example, with CAMERA already granted
        // only the two storage permissions are asked for, and when none are missing the picker
        // opens straight away.
        String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        List<String> mPermissionList = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            int checkSelfPermission = ContextCompat.checkSelfPermission(PersionAuthenActivity.this, permission);
            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permission);
            }
        }
        int size = mPermissionList.size();
        if (size > 0) {
            ActivityCompat.requestPermissions(PersionAuthenActivity.this, mPermissionList.toArray(new String[size]), REQUEST_CODE_CAMERA);
        } else {
            openSelectPhoto();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves the slot and its file unchanged.
        if (resultCode == Activity.RESULT_CANCELED) return;
        if (data == null) return;
        // The picker returns its selected list with this request code.
        if (requestCode == PickConfig.PICK_PHOTO_DATA) {
            final List<String> mReturnData = (ArrayList<String>) data.getSerializableExtra("intent_img_list_select");
            if (mReturnData != null && mReturnData.size() > 0) {
                final String sourceImg = mReturnData.get(0);
                final File sourceFile = new File(sourceImg);
                try {
                    File desFile;
                    // Scales the picked image to fit within 600 by 600 pixels, as JPEG at quality
                    // 80, and writes it as a new file under the image directory.
                    Compressor filePathUtil = new Compressor(this);
                    filePathUtil.setMaxWidth(600);
                    filePathUtil.setMaxHeight(600);
                    filePathUtil.setQuality(80);
                    filePathUtil.setCompressFormat(Bitmap.CompressFormat.JPEG);
                    filePathUtil.setDestinationDirectoryPath(CommonUtil.getAbsPath("image"));
                    desFile = filePathUtil.compressToFile(sourceFile);
                    // The slot is read only now, after the picker returns, so it is the slot
                    // tapped last. A value other than 1 to 3 compresses the image but stores
                    // nothing.
                    switch (mTypePickPhoto) {
                        case 1:
                            ivZhengmian.setImageBitmap(BitmapFactory.decodeFile(desFile.getAbsolutePath()));
                            mFileZhengmian = desFile;
                            break;
                        case 2:
                            ivFanmian.setImageBitmap(BitmapFactory.decodeFile(desFile.getAbsolutePath()));
                            mFileFanmian = desFile;
                            break;
                        case 3:
                            ivShouchi.setImageBitmap(BitmapFactory.decodeFile(desFile.getAbsolutePath()));
                            mFileShouchi = desFile;
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(this, "图片处理失败");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_zhengmian:
                pickPhoto(1);
                break;
            case R.id.iv_fanmian:
                pickPhoto(2);
                break;
            case R.id.iv_shouchi:
                pickPhoto(3);
                break;
            case R.id.pay:
                // The checks run in order: name, ID number, photos. The first failure stops with
                // its own toast, and the ID number is only checked for being non-empty.
                if (TextUtils.isEmpty(name.getText())) {
                    ToastUtil.showToast(this, "请输入名字");
                    return;
                }
                if (TextUtils.isEmpty(num.getText())) {
                    ToastUtil.showToast(this, "请输入正确身份证号");
                    return;
                }

                if (mFileZhengmian == null || mFileFanmian == null || mFileShouchi == null) {
                    ToastUtil.showToast(this, "请完整上传图片");
                    return;
                }

                // Only the text fields go in this first request. The photos follow in postFile
                // once the server returns an sid.
                Map<String, String> params = new ArrayMap<>();
                params.put("s_uid", UserCenter.getInstance(this).getId());
                params.put("s_truename", name.getText().toString());
                params.put("s_idcard", num.getText().toString());
                postNewRequest2(30, URL.getSMrzUrl(), params);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_CAMERA) {
            final int length = grantResults.length;
            // An empty result, as when the request is interrupted, does nothing. A single denied
            // permission is enough to show the toast and skip the picker.
            if (length > 0) {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        showToast(getApplicationContext(), getString(R.string.have_to_permissions_to_go_on));
                        return;
                    }
                }
                openSelectPhoto();
            }
        }
    }

    @Override
    public void setSuccessRequest(int requestId, String result) {
        cancelProgressDialog();
        Log.d("tag", result);
        // Only request 30 is handled. Stat "0" shows the server's info, and stat "1" with a
        // non-empty sid starts the upload chain at the front photo. Any other stat does nothing.
        if (requestId == 30) {
            //提交认证
            try {
                JSONObject object = new JSONObject(result);
                JSONObject dataObj = object.getJSONObject("data");
                String state = dataObj.getString("stat");
                if (StringUtils.isEquals("0", state)) {
                    String info = dataObj.getString("info");
                    ToastUtil.showToast(this, info);
                } else if (StringUtils.isEquals("1", state)) {
                    String sid = dataObj.getString("sid");
                    if (StringUtils.isNotEmpty(sid)) {
                        postFile(1, sid);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed reply is reported through the handler as a failure, which closes the
                // dialog and shows the failure toast.
                mPostFileHandler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * 提交上传图片
     * 传说明 ：1 s_zj1 身份证 正面
     * 2 s_zj2 背面
     * 3 s_zj3 手持
     */
    private void postFile(final int index, final String sid) {
        // The first call comes from the main thread, but later calls come from OkHttp's callback
        // thread. In that case the dialog is shown through the main-thread task queue.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadPoolTools.getInstance().postMainTask(new Runnable() {
                @Override
                public void run() {
                    showProgressDialog();
                }
            });
        } else {
            showProgressDialog();
        }

        final File file;
        final String sZj;

        // Maps the index to its file and form field; for example, 2 gives mFileFanmian under
        // s_zj2. Any other index returns without sending a request.
        if (index == 1) {
            file = mFileZhengmian;
            sZj = "s_zj1";
        } else if (index == 2) {
            file = mFileFanmian;
            sZj = "s_zj2";
        } else if (index == 3) {
            file = mFileShouchi;
            sZj = "s_zj3";
        } else {
            return;
        }

        MyLog.e(TAG, "index:" + index + "; file:" + file);

        final OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder multipartBody = new MultipartBody.Builder();
        multipartBody.setType(MultipartBody.FORM);

        // Each upload carries the sid from the first request, the field name in s_zj, and the file
        // under that same field name. The submit check guarantees all three files are present.
        if (file != null) {
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg; charset=utf-8"), file);
            multipartBody.addFormDataPart("sid", sid);
            multipartBody.addFormDataPart("s_zj", sZj);
            multipartBody.addFormDataPart(sZj, file.getName(), fileBody);
        }
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(URL.shareSmupload_pic());
        requestBuilder.post(multipartBody.build());
        requestBuilder.tag(this);
        final Request request = requestBuilder.build();

        // A client is derived for each upload, with 30-second connect, read and write timeouts.
        OkHttpClient.Builder clientBuilder = client.newBuilder();
        clientBuilder.connectTimeout(30000, TimeUnit.MILLISECONDS);
        clientBuilder.readTimeout(30000, TimeUnit.MILLISECONDS);
        clientBuilder.writeTimeout(30000, TimeUnit.MILLISECONDS);
        // The call is asynchronous, and the next upload starts only from this callback, so the
        // three files go up strictly one after another.
        clientBuilder.build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mPostFileHandler.sendEmptyMessage(2);
                android.util.Log.i("=====", "postFile onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any failure, whether network, HTTP status, a stat other than 1, or a parse
                // error, sends message 2 and leaves the later files unsent.
                if (response.isSuccessful()) {
                    final String body = response.body().string();
                    try {
                        JSONObject object = new JSONObject(body);
                        JSONObject dataObj = object.getJSONObject("data");
                        // A stat other than 1 is a failed upload and stops the chain.
                        if (dataObj.getInt("stat") != 1) {
                            mPostFileHandler.sendEmptyMessage(2);
                            return;
                        }
                        // Index 1 leads to 2 and 2 leads to 3. Only a successful third upload
                        // sends message 1.
                        if (index == 1) {
                            postFile(2, sid);
                        } else if (index == 2) {
                            postFile(3, sid);
                        } else if (index == 3) {
                            mPostFileHandler.sendEmptyMessage(1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mPostFileHandler.sendEmptyMessage(2);
                    }
                    android.util.Log.i("=====", response.message() + " , body " + body);
                } else {
                    mPostFileHandler.sendEmptyMessage(2);
                    android.util.Log.i("=====", response.message() + " error : body " + response.body().string());
                }
            }
        });
    }

    /**
     * The handler is created along with the activity on the main thread, so messages sent from
     * OkHttp's thread are handled there, where the dialog can be touched and the activity
     * finished.
     */
    Handler mPostFileHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 1 means the whole upload chain succeeded and the screen closes. Message
                // 2 is any failure and keeps the screen open with its input for another try.
                case 1:
                    cancelProgressDialog();
                    ToastUtil.showToast(PersionAuthenActivity.this, "提交成功，请等待审核");
                    finish();
                    break;
                case 2:
                    cancelProgressDialog();
                    ToastUtil.showToast(PersionAuthenActivity.this, "提交失败");
                    break;
            }
        }
    };

}
