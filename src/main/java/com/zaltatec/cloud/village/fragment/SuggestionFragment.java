/*
 * Feedback form where the user types text and a phone number and attaches a picture from the
 * camera or the album. Tapping the image opens a bottom dialog whose buttons create a
 * TakePictureManager; its success callback decodes the resulting file into mBitmap and shows it.
 * Submitting uploads mBitmap through FileService, and UploadObserver passes the response to
 * commonUploadResult. That method checks the text fields and posts the feedback with
 * BaseFragment's postNewRequest. On success setSuccessRequest pops this fragment off the back
 * stack and notifies the activity.
 */
package com.zaltatec.cloud.village.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseFragment;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.model.UploadPhotoRespModel;
import com.zaltatec.cloud.village.network.FileService;
import com.zaltatec.cloud.village.utils.BitmapToByteUtil;
import com.zaltatec.cloud.village.view.TakePictureManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 意见建议页面
 */

public class SuggestionFragment extends BaseFragment implements View.OnClickListener {
    private EditText suggestion_text;
    private EditText suggestion_phone;
    private Button btn_submit;

    /**
     * Shows the taken or picked picture, and tapping it opens the picture source dialog.
     */
    public ImageView suggestion_image;
    /**
     * Created anew each time the camera or album button is pressed, so the forwarded result and
     * permission callbacks go to the most recent capture.
     */
    private TakePictureManager takePictureManager;
    /**
     * The picture to upload; it stays null until a capture succeeds, and submit does not upload
     * while it is null.
     */
    private Bitmap mBitmap;

    /**
     * Sets an empty arguments bundle; nothing in this class reads arguments.
     */
    public static SuggestionFragment newInstance() {
        SuggestionFragment fragment = new SuggestionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_suggestion, container, false);


        btn_submit = (Button) view.findViewById(R.id.btn_submit);
        // Alpha 120 out of 255 leaves the button background a little under half opaque (about
        // 47%).
        btn_submit.getBackground().setAlpha(120);
        btn_submit.setOnClickListener(this);
        suggestion_image = (ImageView) view.findViewById(R.id.suggestion_image);
        suggestion_image.setOnClickListener(this);
        suggestion_text = (EditText) view.findViewById(R.id.suggestion_text);
        suggestion_phone = (EditText) view.findViewById(R.id.suggestion_phone);
        return view;
    }

    /**
     * 拍照后的回调方法
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // takePictureManager is only assigned by the dialog's camera and album buttons, so these
        // forwarded results rely on one of them having run first.
        takePictureManager.attachToActivityForResult(requestCode, resultCode, data);
    }

    /**
     * 权限请求结果处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the manager carry on with the capture it started once its permission request is
        // answered.
        takePictureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 底部弹出框
     */
    private void showTakeDialog() {
        // Inflated with a null parent because the dialog owns the window; the width and height are
        // given to setContentView instead.
        View view = getLayoutInflater().inflate(R.layout.dialog_select_pic, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // y is set to the full display height so that the window is placed toward the bottom edge
        // of the screen.
        wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        Button btn_to_camera = (Button) view.findViewById(R.id.btn_to_camera);
        Button btn_to_photo = (Button) view.findViewById(R.id.btn_to_photo);
        Button btn_to_cancel = (Button) view.findViewById(R.id.btn_to_cancel);

        btn_to_camera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Dismissing first keeps the choice dialog from staying over the camera screen.
                dialog.dismiss();
                /**
                 * 拍照
                 */
                takePictureManager = new TakePictureManager(SuggestionFragment.this);
                //创建拍照实例（要操作的控件）
                takePictureManager.setTailor(1, 1, 350, 350);
                //设置裁剪宽高比、裁剪图片最后的宽高值
                takePictureManager.startTakeWayByCarema();
                //开始拍照
                takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                    // setTailor(1, 1, 350, 350) asks for a 1:1 crop of 350 by 350, so a cropped
                    // result arrives at that size; the file is decoded into mBitmap, which
                    // replaces any earlier picture.
                    @Override
                    public void successful(boolean isCuted, File imgFile, Uri imgUri) {
                        //成功后的回调方法，其中会返回是否裁剪isCuted、返回图片文件imgFile、返回图片URL imgUri
                        mBitmap = BitmapFactory.decodeFile(imgFile.getPath());
                        suggestion_image.setImageBitmap(mBitmap);
                    }

                    // Only logs the denied permissions; mBitmap and the image view keep their
                    // previous content.
                    @Override
                    public void failed(int errorCode, List<String> deniedPermissions) {
//权限拒绝反馈
                        Log.e("==w", deniedPermissions.toString());
                    }
                });
            }
        });
        // Same flow as the camera button but with the album as the source; the new manager
        // replaces any earlier one.
        btn_to_photo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                /**
                 * 从相册选择
                 */
                takePictureManager = new TakePictureManager(SuggestionFragment.this);
                //要传入this
                takePictureManager.setTailor(1, 1, 350, 350);
                //设置裁剪宽高比（宽比上高）、裁剪图片最后的宽高值
                takePictureManager.startTakeWayByAlbum();
                //从相册选择
                takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                    @Override
                    public void successful(boolean isCuted, File imgFile, Uri imgUri) {
//成功后的回调方法，其中会返回是否裁剪isCuted、返回图片文件imgFile、返回图片URL imgUri
                        mBitmap = BitmapFactory.decodeFile(imgFile.getPath());
                        suggestion_image.setImageBitmap(mBitmap);

                    }

                    // Denied permissions are ignored here, while the camera branch logs them.
                    @Override
                    public void failed(int errorCode, List<String> deniedPermissions) {
//权限拒绝反馈
                    }
                });
            }
        });
        btn_to_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One listener serves both the submit button and the image, and it dispatches on the view
        // id.
        switch (v.getId()) {
            case R.id.btn_submit:


                // The picture is uploaded before the form fields are checked; text and phone are
                // only validated in commonUploadResult after the server answers. With no picture
                // no request starts and no field check runs.
                if (mBitmap != null) {
                    // The bitmap is converted to bytes by BitmapToByteUtil and sent to
                    // URL.common_upload() on this base address; the reply is parsed as
                    // UploadPhotoRespModel.
                    FileService fileService = new FileService(getContext(), "http://api.example/village/public/");
                    fileService.uploadPhoto(UploadPhotoRespModel.class, new UploadObserver(this), URL.common_upload(), BitmapToByteUtil.BimapToByte(mBitmap));
                } else showToast(getActivity(), "未上传图片");



                break;
            case R.id.suggestion_image:
                showTakeDialog();
                break;
        }
    }

    /**
     * Static, so it holds no implicit reference to the fragment; the fragment is reached only
     * through the weak reference, which yields null once the fragment has been collected.
     */
    private static class UploadObserver implements Observer<UploadPhotoRespModel> {
        private WeakReference<SuggestionFragment> fragmentWR;

        public UploadObserver(SuggestionFragment fragment) {
            this.fragmentWR = new WeakReference<>(fragment);
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(UploadPhotoRespModel uploadPhotoRespModel) {
            Log.e("uploader", "onNext");

            // The upload result is dropped when the fragment has been collected.
            if (fragmentWR.get() == null) {
                return;
            }
            fragmentWR.get().commonUploadResult(uploadPhotoRespModel);
        }

        @Override
        public void onError(Throwable e) {
            Log.e("uploader", "onError");
            SuggestionFragment fragment = fragmentWR.get();
            // The toast needs an activity, so an error that arrives after the fragment has
            // detached is only logged.
            if (fragment == null || fragment.getActivity() == null) {
                return;
            }
            fragment.showToast(fragment.getActivity(), "图片上传失败");
        }

        @Override
        public void onComplete() {

        }
    }

    /**
     * Phone and text must both be non-empty; otherwise the uploaded path is discarded, and
     * pressing submit again uploads the picture again.
     */
    private void commonUploadResult(UploadPhotoRespModel respModel) {
        if (!TextUtils.isEmpty(suggestion_phone.getText().toString()) && !TextUtils.isEmpty(suggestion_text.getText().toString())) {
            // Request code 1 reaches setSuccessRequest, which ignores the code, so any success
            // here ends the form.
            postNewRequest(1, URL.center_feedback(), getParams(respModel.getPath()));
        } else showToast(getActivity(), "信息未填完整");
    }

    @Override
    public void setSuccessRequest(int requestCode, String response) {
        cancelProgressDialog();
        showToast(getActivity(), "提交成功");
        // The pop is requested before the activity is told, and popBackStack only queues the
        // change, so the listener runs before the fragment is actually removed.
        getFragmentManager().popBackStack();
        if (getActivity() instanceof OnPopBackStackListener) {
            ((OnPopBackStackListener) getActivity()).onPopBackStack();
        }
    }

    /**
     * Builds the feedback body from the logged-in user's id in MyConfig, the uploaded picture
     * path, and the two fields as typed, without trimming.
     */
    private Map<String, String> getParams(String imgUrl) {
        Map<String, String> map = new HashMap<String, String>();
        UserResponse user = MyConfig.getUserInfo().data;
        map.put("id", user.id);
        map.put("picture", imgUrl);
        map.put("content", suggestion_text.getText().toString());
        map.put("mobile", suggestion_phone.getText().toString());
        return map;
    }

    /**
     * Implemented by the hosting activity to react after a successful submission has popped this
     * fragment.
     */
    public interface OnPopBackStackListener {
        void onPopBackStack();
    }
}
