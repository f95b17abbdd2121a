/*
 * Collects a product review for one order and submits it: the text, a star rating, an anonymity
 * flag and any picked images or videos. Tapping the title bar's right action checks the text, then
 * uploads the media one request at a time. Each upload response arrives in UploadObserver.onNext,
 * which records the returned network address and starts the next upload, and after the last one
 * calls commitComment. curImgIndex and each item's video and cover flags tell onNext what to send
 * next, so they are reset before each submission and after any failure. A video needs two uploads:
 * the file, then a cover image made from it.
 */
package com.zaltatec.cloud.village.shoppingmall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zhihu.matisse.MimeType;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.baseui.ImgRecyclerGridActivity;
import com.zaltatec.cloud.village.base.baseui.ImgVideoModel;
import com.zaltatec.cloud.village.model.ImgUploadResp;
import com.zaltatec.cloud.village.network.FileService;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.shoppingmall.model.NetworkImgVideoModel;
import com.zaltatec.cloud.village.shoppingmall.model.event.RefreshOrderListEvent;
import com.zaltatec.cloud.village.shoppingmall.network.SMApiManager;
import com.zaltatec.cloud.village.shoppingmall.tools.CleanCacheManager;
import com.zaltatec.cloud.village.shoppingmall.tools.KeyBoardManager;
import com.zaltatec.cloud.village.star.StarView;
import com.zaltatec.cloud.village.star.StoreItemOnClickListener;
import com.zaltatec.cloud.village.utils.GsonUtil;
import com.zaltatec.cloud.village.utils.ImageLoadManager;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.utils.image.BitmapUtil;

import me.bzcoder.mediapicker.MediaPicker;

import io.reactivex.Observer;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 评价晒单
 */
public class ShoppingMallCommentCommitActivity extends ImgRecyclerGridActivity implements TextWatcher {

    /**
     * The four annotated view fields are filled by the companion binding class; the comment
     * EditText is looked up separately in initView.
     */
    @BindView(R.id.iv_goods_img)
    RoundedImageView iv_goods_img;
    @BindView(R.id.start_view)
    StarView start_view;
    @BindView(R.id.tv_comment_len)
    TextView tv_comment_len;
    @BindView(R.id.cb_is_anonymous)
    CheckBox cb_is_anonymous;

    private String orderid;
    private String wine_id;
    private String goodImg;
    private InputMethodManager manager;
    private EditText et_comment_content;
    private UploadObserver uploadObserver;
    /**
     * Media to upload, taken from the base class's imgVideoList in rightClick; networkImgList gets
     * one entry per finished upload, in upload order, and is sent as JSON with the review.
     */
    private List<ImgVideoModel> localImgUrlList = new ArrayList<>();
    private List<NetworkImgVideoModel> networkImgList = new ArrayList<>();//上传之后的网络地址列表
    /**
     * Position in localImgUrlList of the item whose upload is in progress; rightClick sets it to 0
     * and onNext advances it.
     */
    private int curImgIndex;

    @Override
    protected int getLayoutResID() {
        return R.layout.shopping_mall_comment_commit_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Extras are read before super.onCreate so these fields are set before any setup in the
        // base class runs; goodImg is later loaded into the product image.
        orderid = getIntent().getStringExtra("orderid");
        wine_id = getIntent().getStringExtra("wine_id");
        goodImg = getIntent().getStringExtra("goodImg");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        showRightTV();
        et_comment_content = (EditText) findViewById(R.id.et_comment_content);
        //拼接hint
        SpannableString spannableString = new SpannableString("  写出您的感受，可以过帮助更多的小伙伴哦～");
        Drawable drawable = getResources().getDrawable(R.mipmap.comment_input_logo);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
        // The span covers range 0..1, which is only the leading space of the hint, so the hint
        // shows the icon and then the text; setBounds above gives the drawable its intrinsic size,
        // which the span needs to draw it.
        spannableString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        et_comment_content.setHint(spannableString);
        initListener();
        initData();
        ImageLoadManager.loadImage(this, goodImg, iv_goods_img);
    }

    public void initData() {
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked: if KeyBoardManager decides the touch falls outside the
        // focused view, the keyboard is hidden, and the event is then dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyBoardManager.isShouldHideInput(v, ev)) {
                // manager is only set in initData, so a touch handled before initView has run
                // finds it null and skips the hide.
                if (manager != null)
                    manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev))
            return true;
        // If no view in the window consumed the event, the activity's own onTouchEvent gets it.
        return onTouchEvent(ev);
    }

    public void initListener() {
        et_comment_content.addTextChangedListener(this);
        start_view.setStoreItemOnClickListener(new StoreItemOnClickListener() {
            @Override
            public void onClick(int index) {
                // StarView reports a zero-based index, so tapping the third star (index 2) selects
                // 3 stars; commitComment later sends this count.
                start_view.setCheckStarCount(index + 1);
            }
        });
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the whole field rather than the s argument; the counter shows the character count,
        // and at 255 characters or more every change shows a warning toast.
        String content = et_comment_content.getText().toString();
        tv_comment_len.setText("" + content.length());
        if (content.length() >= 255) {
            Toast.makeText(context, "评论内容不能多于255个字符", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 0:
                // Only request code 0 is handled, and only its first grant result is checked; a
                // denial shows a dialog that can open the app's settings page.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    openSettingActivity(ShoppingMallCommentCommitActivity.this, "您没有打开相机或文件存储权限，请在设置中打开授权");
                }
                break;
            default:
                break;
        }
        // The base class still receives every result after this check.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void rightClick() {
        super.rightClick();
        // An empty comment stops the submission before any upload or loading dialog.
        if (TextUtils.isEmpty(et_comment_content.getText().toString())) {
            Toast.makeText(context, "评论内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // A null last entry in imgVideoList is dropped, otherwise the list itself is used, so
        // localImgUrlList may be a subList view of imgVideoList; if imgVideoList is null or empty,
        // the previous localImgUrlList is kept.
        if (imgVideoList != null && imgVideoList.size() > 0) {
            if (imgVideoList.get(imgVideoList.size() - 1) == null) {
                localImgUrlList = imgVideoList.subList(0, imgVideoList.size() - 1);
            } else {
                localImgUrlList = imgVideoList;
            }
        }
        // Clears state from an earlier attempt, so a retry starts with no network addresses and
        // every item marked as not uploaded.
        networkImgList.clear();
        for (ImgVideoModel model : localImgUrlList) {
            model.setVideoUploaded(false);
            model.setCoverUploaded(false);
        }
        if (localImgUrlList.size() > 0) {
            // The observer must exist before uploadFile runs, because the upload request hands it
            // the response.
            uploadObserver = new UploadObserver(this);
            showLoadDialog();
            ImgVideoModel imgVideoModel = localImgUrlList.get(0);
            boolean isVideo = MimeType.isVideo(imgVideoModel.getMineType());
            curImgIndex = 0;
            // Starts the chain with item 0; for a video the file upload goes out now, so its video
            // flag is set and the next response moves on to the cover.
            uploadFile(imgVideoModel);
            if (isVideo) {
                imgVideoModel.setVideoUploaded(true);
            }
        } else {
            showLoadDialog();
            // With no media the review is sent at once, carrying the JSON of an empty
            // networkImgList.
            commitComment();
        }
    }

    /**
     * Receives every upload response and drives the sequence; it holds the activity only weakly
     * but reads and changes the activity's lists and index directly.
     */
    class UploadObserver implements Observer<String> {

        WeakReference<ShoppingMallCommentCommitActivity> activityWR;

        public UploadObserver(ShoppingMallCommentCommitActivity shoppingMallCommentCommitActivity) {
            activityWR = new WeakReference<>(shoppingMallCommentCommitActivity);
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable d) {

        }

        @Override
        public void onNext(String json) {
            ImgUploadResp imgUploadResp = GsonUtil.getCommonGson().fromJson(json, ImgUploadResp.class);
            // When the server returns an error, all upload flags and the index are reset and the
            // chain stops; the loading dialog is hidden in this case.
            if (imgUploadResp.getError() != 0) {
                for (ImgVideoModel imgVideoModel : localImgUrlList) {
                    imgVideoModel.setVideoUploaded(false);
                    imgVideoModel.setCoverUploaded(false);
                    curImgIndex = 0;
                }
                hideLoadDialog();
                ToastUtil.showToast(getContext(), "上传失败");
                return;
            }
            // A successful response adds one network entry, whether it answered an image, a video
            // file or a cover.
            String source_url = imgUploadResp.getData().getSource_url();
            NetworkImgVideoModel networkImgVideoModel = new NetworkImgVideoModel();
            networkImgVideoModel.setSource_url(source_url);
            networkImgVideoModel.setSource_type(imgUploadResp.getData().getSource_type());
            networkImgList.add(networkImgVideoModel);
            // Example with [image, video]: response 1 sees index 0 < 1, moves to 1 and uploads the
            // video; response 2 takes the last-item branch and uploads the cover; response 3 finds
            // both flags set and commits, so networkImgList holds three entries.
            if (localImgUrlList != null && curImgIndex < localImgUrlList.size() - 1) {//当前不是最后一个文件
                ImgVideoModel imgVideoModel = localImgUrlList.get(curImgIndex);
                // For a video that is not the last item the order is: video file, then cover, then
                // the next item; each flag is set right after its upload starts, so the next
                // response picks the following step.
                if (MimeType.isVideo(imgVideoModel.getMineType())) {
                    if (!imgVideoModel.isVideoUploaded()) {
                        uploadFile(imgVideoModel);
                        imgVideoModel.setVideoUploaded(true);
                    } else if (!imgVideoModel.isCoverUploaded()) {
                        uploadCoverFile(imgVideoModel);
                        imgVideoModel.setCoverUploaded(true);
                    } else {
                        curImgIndex++;
                        imgVideoModel = localImgUrlList.get(curImgIndex);
                        boolean isVideo = MimeType.isVideo(imgVideoModel.getMineType());
                        uploadFile(imgVideoModel);
                        if (isVideo) {
                            imgVideoModel.setVideoUploaded(true);
                        }
                    }
                } else {
                    // An image needs one upload, so the next item is started; if that item is a
                    // video, its file goes out now and its video flag is set.
                    curImgIndex++;
                    Log.e("upload", "curImgIndex=" + curImgIndex);
                    imgVideoModel = localImgUrlList.get(curImgIndex);
                    boolean isVideo = MimeType.isVideo(imgVideoModel.getMineType());
                    Log.e("upload", "isVideoByNext=" + isVideo);
                    uploadFile(imgVideoModel);
                    if (isVideo) {
                        imgVideoModel.setVideoUploaded(true);
                    }
                }
            } else { //当前是最后一个文件
                // The last item still needs work only if it is not an image and one of its two
                // uploads is missing; otherwise every upload is done and the review is committed.
                if (localImgUrlList != null && !localImgUrlList.get(curImgIndex).isImg()
                        && (!localImgUrlList.get(curImgIndex).isCoverUploaded() || !localImgUrlList.get(curImgIndex).isVideoUploaded())) {
                    ImgVideoModel imgVideoModel = localImgUrlList.get(curImgIndex);
                    if (!imgVideoModel.isVideoUploaded()) { //上传视频且视频还没有上传
                        uploadFile(imgVideoModel);
                        imgVideoModel.setVideoUploaded(true);
                    } else if (!imgVideoModel.isCoverUploaded()) { //视频已经上传，上传封面
                        uploadCoverFile(imgVideoModel);
                        imgVideoModel.setCoverUploaded(true);
                    }
                } else {
                    commitComment();
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            // If the activity has been garbage collected, nothing is reset or hidden.
            if (activityWR.get() == null) {
                return;
            }
            // Clears the flags and the index as the server-error path in onNext does, but shows no
            // message.
            for (ImgVideoModel imgVideoModel : localImgUrlList) {
                imgVideoModel.setVideoUploaded(false); //清除上传状态
                imgVideoModel.setCoverUploaded(false);
                curImgIndex = 0;
            }
            activityWR.get().hideLoadDialog();
        }

        @Override
        public void onComplete() {

        }
    }

    /**
     * Saves a cover image from the video path and uploads it with source type 3. When the save
     * fails, nothing is uploaded and the loading dialog is hidden.
     */
    private void uploadCoverFile(ImgVideoModel imgVideoModel) {
        // Sends no request unless the item is a video whose cover flag is still clear.
        if (MimeType.isVideo(imgVideoModel.getMineType())) {
            if (!imgVideoModel.isCoverUploaded()) {
                String savePathCover = null;
                try {
                    savePathCover = BitmapUtil.saveBigPic(ShoppingMallCommentCommitActivity.this, MediaPicker.getVideoThumbnail(imgVideoModel.getPath()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (savePathCover == null) {
                    hideLoadDialog();
                    ToastUtil.showToast(getContext(), "上传失败");
                    return;
                }
                uploadFile(3, savePathCover);
            }
        }
    }

    /**
     * Picks the upload for one item: an image is first saved again through BitmapUtil.saveBigPic
     * and sent as source type 1, and a video file is sent from its own path as source type 2; if
     * saving an image fails, the chain stops with the dialog hidden and an error toast.
     */
    private void uploadFile(ImgVideoModel imgVideoModel) {
        String savePath = null;
        int source_type = 1;
        if (MimeType.isImage(imgVideoModel.getMineType())) {
            try {
                savePath = BitmapUtil.saveBigPic(ShoppingMallCommentCommitActivity.this, imgVideoModel.getPath());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (savePath == null) {
                hideLoadDialog();
                ToastUtil.showToast(getContext(), "上传失败");
                return;
            }
            source_type = 1;
        } else if (MimeType.isVideo(imgVideoModel.getMineType())) {
            source_type = 2;
            savePath = imgVideoModel.getPath();
        }
        uploadFile(source_type, savePath);
    }

    /**
     * Sends one file in the form field source, with source_type carried as a request header; the
     * response goes to uploadObserver, so rightClick must have created it first.
     */
    private void uploadFile(int source_type, String savePath) {
        //提交文件
        FileService fileService = new FileService(this, "http://files.example/village/public/");
        Map<String, String> headerKeys = new HashMap<>();
        headerKeys.put("source_type", String.valueOf(source_type));
        fileService.uploadSingleFile(uploadObserver, "admin/zph/wine/uplaodSource", null, headerKeys, "source", new File(savePath));
    }

    private void commitComment() {
        // A checked anonymity box is sent as 1 and an unchecked one as 2; the star count goes as
        // text, so 4 stars becomes "4".
        String anonymousState = cb_is_anonymous.isChecked() ? "1" : "2";
        String star = "" + start_view.getCheckStarCount();

        // The two null arguments are passed as they are; the media list goes as the JSON of
        // networkImgList, with addresses in upload order.
        SMApiManager.commitComment(new GWResponseListener() {
            @Override
            public void errorResult(Serializable tag, String url, int hcode, int code, String msg) {
                hideLoadDialog();
                ToastUtil.showToast(getContext(), msg + "");
            }

            @Override
            public void successResult(Serializable tag, String url, int statusCode) {
                // On success the page closes and a RefreshOrderListEvent is posted on EventBus for
                // its subscribers.
                hideLoadDialog();
                ToastUtil.showToast(getContext(), "提交成功");
                ShoppingMallCommentCommitActivity.this.finish();
                EventBus.getDefault().post(new RefreshOrderListEvent());
            }
        }, wine_id, orderid, et_comment_content.getText().toString(), anonymousState, star, null, null, GsonUtil.getCommonGson().toJson(networkImgList));
    }

    /**
     * Shows a confirm dialog whose OK button opens the system app-details settings page, addressed
     * by a package URI built from the app's package name; Cancel just closes the dialog.
     */
    private void openSettingActivity(final Activity activity, String message) {
        showMessageOKCancel(activity, message,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        startActivity(intent);
                    }
                });
    }

    private void showMessageOKCancel(Activity activity, String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("确定", okListener)
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // External cache is cleaned after the normal back handling.
        CleanCacheManager.cleanExternalCache(this);
    }

    @Override
    public String getNewTitle() {
        return "评价晒单";
    }
}
