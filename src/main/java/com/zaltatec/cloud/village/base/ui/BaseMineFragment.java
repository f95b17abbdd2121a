/*
 * Base for a profile screen that shows the user's avatar and an unread-message badge, and lets the
 * user replace the avatar. Tapping the avatar row opens a bottom dialog offering camera or album.
 * A TakePictureManager then delivers a picture file, which is shown in headIV and handed to
 * uploadImg. uploadImg sends the decoded bitmap through FileService. UploadObserver passes the
 * uploaded path to ApiManager.updateAvatar and, on success, writes the returned URL into the
 * cached user info in MyConfig. Activity and permission results go to the current
 * TakePictureManager, and each RefreshUnreadEvent redraws the badge.
 */
package com.zaltatec.cloud.village.base.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.SystemMsgActivity;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.model.RefreshUnreadEvent;
import com.zaltatec.cloud.village.model.UploadPhotoRespModel;
import com.zaltatec.cloud.village.network.FileService;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.BitmapToByteUtil;
import com.zaltatec.cloud.village.utils.ImageLoadManager;
import com.zaltatec.cloud.village.view.TakePictureManager;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseMineFragment extends VBaseToolbarFragment {


    @BindView(R.id.tv_right)
    TextView rightTV;
    @BindView(R.id.tv_red)
    TextView redTV;

    @BindView(R.id.iv_head_icon)
    CircleImageView headIV;


    /**
     * A new instance is created for each dialog choice. It is kept in a field so onActivityResult
     * and onRequestPermissionsResult can hand results to the latest request.
     */
    private TakePictureManager takePictureManager;

    /**
     * Reads the shared MyConfig.unread count. A count of 0 hides the badge, 1 to 99 shows the
     * number itself, and anything above 99, for example 150, shows 99+.
     */
    private void  redProcess()
    {
        int red  = MyConfig.unread;
        if(red==0)
        {
            redTV.setVisibility(View.GONE);
        }else{
            if(red<=99)
            {
                redTV.setText(""+red);
            }else{
                redTV.setText("99+");
            }
            redTV.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Builds a new picker dialog on each call, inflating dialog_select_pic into a full-width,
     * wrap-height window.
     */
    private void showTakeDialog() {
        View view        = getLayoutInflater().inflate(R.layout.dialog_select_pic, null);
        Dialog bottomDil = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        bottomDil.setContentView(view, new LinearLayout
                .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        Window window = bottomDil.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // The window is placed with x 0 and y equal to the display height, using its own animation
        // style.
        wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Applies the edited attributes to the dialog before it is shown.
        bottomDil.onWindowAttributesChanged(wl);
        bottomDil.setCanceledOnTouchOutside(true);
        bottomDil.show();



        Button btnToCamera = (Button) view.findViewById(R.id.btn_to_camera);
        Button btnToPhoto  = (Button) view.findViewById(R.id.btn_to_photo);
        Button btnToCancel = (Button) view.findViewById(R.id.btn_to_cancel);
        btnToCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDil.dismiss();
                // Each choice replaces takePictureManager, so later activity and permission
                // results reach this request rather than an earlier one. The manager is given the
                // same setTailor values for camera and album.
                takePictureManager = new TakePictureManager(BaseMineFragment.this);

                takePictureManager.setTailor(1, 1, 350, 350);
                takePictureManager.startTakeWayByCarema();
                takePictureManager.setTakePictureCallBackListener(new TakePictureManager
                        .takePictureCallBackListener() {
                    @Override
                    public void successful(boolean isTailored, File takePictureImgFile,
                                           Uri takePhotoUri) {
                        // Shows the local file as the new avatar at once, before the upload result
                        // is known. The cached user info only changes when updateAvatar succeeds.
                        ImageLoadManager.loadImage(getActivity(), takePictureImgFile,
                                headIV,R.mipmap.default_avatar);
                        uploadImg(takePictureImgFile);
                    }
                    @Override
                    public void failed(int errorCode, List<String> deniedPermission) {

                        // Only the camera path logs the refused permissions; the album path
                        // ignores failures.
                        Log.e("==w", deniedPermission.toString());
                    }
                });
            }
        });

        btnToPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDil.dismiss();
                takePictureManager = new TakePictureManager(BaseMineFragment.this);

                takePictureManager.setTailor(1, 1, 350, 350);

                takePictureManager.startTakeWayByAlbum();
                takePictureManager.setTakePictureCallBackListener(new TakePictureManager
                        .takePictureCallBackListener() {
                    @Override
                    public void successful(boolean isTailored, File takePictureImgFile,
                                           Uri takePhotoUri) {
                        ImageLoadManager.loadImage(getActivity(), takePictureImgFile,
                                headIV,R.mipmap.default_avatar);
                        uploadImg(takePictureImgFile);
                    }
                    @Override
                    public void failed(int errorCode, List<String> deniedPermission) {
                    }
                });
            }
        });

        btnToCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDil.dismiss();
            }
        });

    }


    /**
     * Holds the fragment only weakly, so an upload that finishes after the fragment is gone does
     * not keep it alive. Each callback returns early when the reference is empty.
     */
    private static class UploadObserver implements Observer<UploadPhotoRespModel>
    {
        private WeakReference<BaseMineFragment> fragmentRef;

        public   UploadObserver(BaseMineFragment fragment)
        {
            this.fragmentRef = new WeakReference<BaseMineFragment>(fragment);
        }

        @Override
        public void onSubscribe(Disposable d) {}

        @Override
        public void onNext(UploadPhotoRespModel u) {
            Log.e("wuwx","onNext");
            if(fragmentRef.get()==null)
            {
                return;
            }
            final UploadPhotoRespModel value = u;
            BaseMineFragment fragment =fragmentRef.get();
            fragment.showProgressDialog();
            ApiManager.updateAvatar(new GWResponseListener() {
                @Override
                public void errorResult(Serializable sobj, String message, int code,int type,String url) {
                    fragment.cancelProgressDialog();
                }
                @Override
                public void successResult(Serializable obj, String message, int code) {
                    fragment.cancelProgressDialog();
                    // Changes the portrait on the cached user info, then passes the same object
                    // back to MyConfig.setUserInfo.
                    MyConfig.getUserInfo().getData().setPortrait(value.getUrl());
                    MyConfig.setUserInfo(MyConfig.getUserInfo());
                }
            },value.getPath());
            fragment.cancelProgressDialog();
        }

        @Override
        public void onError(Throwable e) {
            Log.e("wuwx","onError");
            if(fragmentRef.get()==null)
            {
                return;
            }

           fragmentRef.get().cancelProgressDialog();
        }

        @Override
        public void onComplete() {}
    }

    /**
     * Decodes the whole file into a Bitmap and converts it to bytes with BitmapToByteUtil before
     * sending. The progress dialog opened here is closed in UploadObserver's callbacks.
     */
    private void uploadImg(File file)
    {
        showProgressDialog();

        FragmentActivity activity = getActivity();
        // FileService is given this fixed base host, while the upload path itself comes from
        // URL.common_upload().
        String host = "http://cloud.example/village/public/";
        FileService fileService = new FileService(activity,host);
        String path = file.getPath();
        Bitmap bitmap = BitmapFactory.decodeFile(path);

        fileService.uploadPhoto(UploadPhotoRespModel.class,new UploadObserver(this),URL.common_upload(),BitmapToByteUtil.BimapToByte(bitmap));
    }



    @Override
    protected void initView(View view) {
        super.initView(view);
        rightTV.setVisibility(View.VISIBLE);
        rightTV.setText("信息");
        redProcess();
        String url = MyConfig.getUserInfo().getData().getPortrait();
        ImageLoadManager.loadImage(getActivity(),url,
                headIV,R.mipmap.default_avatar);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (takePictureManager != null) {
            takePictureManager.attachToActivityForResult(requestCode, resultCode, data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshUnreadEvent event) {
        redProcess();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull
                                                   int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (takePictureManager != null) {
            takePictureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @OnClick({R.id.tv_right, R.id.rl_avatar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                Intent intent = new Intent(getActivity(), SystemMsgActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.rl_avatar:
                showTakeDialog();
                break;
        }
    }
}
