/*
 * Collects a community's name, intro, join text and optional avatar, sends the user to payment,
 * and only after a payment-success event creates the group on the server and then the matching IM
 * room. A click on the create view checks the agreement box, name and intro, then starts
 * PayActivity. onEventMainThread stores the order id and, if a photo was picked, uploads it first
 * so UploadObserver can fill networkUrl before creation. Whether a top-level group or a child
 * group is created depends on whether a parent ChatGroup was passed to newInstance. photoPath,
 * networkUrl and orderId carry state between these steps and are reset after a successful room
 * creation.
 */
package com.zaltatec.cloud.village.chat.fragment;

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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.WebviewActivity;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.VBaseFragment;
import com.zaltatec.cloud.village.chat.IMObserverImpl;
import com.zaltatec.cloud.village.chat.activity.PayActivity;
import com.zaltatec.cloud.village.chat.manager.ApiManager;
import com.zaltatec.cloud.village.chat.model.ChatGroup;
import com.zaltatec.cloud.village.chat.model.CommunityChildGroupReq;
import com.zaltatec.cloud.village.chat.model.CommunityGroupReq;
import com.zaltatec.cloud.village.chat.model.event.CreateChildGroupEvent;
import com.zaltatec.cloud.village.chat.model.event.CreateGroupPaySuccessEvent;
import com.zaltatec.cloud.village.chat.util.IMUtil;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.model.UploadPhotoRespModel;
import com.zaltatec.cloud.village.network.CommonService;
import com.zaltatec.cloud.village.network.FileService;
import com.zaltatec.cloud.village.network.model.CreateCommunityResp;
import com.zaltatec.cloud.village.utils.BitmapToByteUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.utils.image.BitmapUtil;
import com.zaltatec.cloud.village.view.TakePictureManager;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers on the event bus in onCreateView so the payment screen can resume the flow through
 * CreateGroupPaySuccessEvent; the view fields below are filled by the generated view binding and
 * cleared again on unbind.
 */
public class CreateCommunityFragment extends VBaseFragment {
    @BindView(R.id.iv_community_avatar)
    ImageView iv_community_avatar;
    @BindView(R.id.tv_create)
    TextView tv_create;
    @BindView(R.id.et_group_name)
    EditText et_group_name;
    @BindView(R.id.et_group_intro)
    EditText et_group_intro;
    @BindView(R.id.et_group_apply)
    EditText et_group_apply;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.ck_agreement)
    CheckBox ck_agreement;
    @BindView(R.id.ll_prompt)
    LinearLayout ll_prompt;
    /**
     * photoPath is the local file of the chosen avatar, set by imageProcess and used as the "has
     * avatar" test in onEventMainThread; orderId comes from the payment event and is sent with
     * every create request.
     */
    private String photoPath, orderId;
    /**
     * Replaced on every camera or album choice; onActivityResult and onRequestPermissionsResult
     * forward to whichever instance is current.
     */
    private TakePictureManager takePictureManager;
    /**
     * chatGroup is the parent passed through newInstance and is null for a top-level group;
     * createGroup holds the local group built once the IM room exists and is what
     * startChatActivity opens.
     */
    private ChatGroup chatGroup, createGroup;
    /**
     * Server address of the uploaded avatar, set in UploadObserver.onNext; it stays null when no
     * photo was chosen, so the request then carries a null avatar.
     */
    private String networkUrl;

    /**
     * Posts a top-level group to group/create using the form text as it reads when payment
     * succeeds, with members and admins sent as empty strings. It must run after orderId is set by
     * the payment event and, when a photo exists, after the upload has filled networkUrl.
     */
    private void create() {
        String name = et_group_name.getText().toString();
        String intro = et_group_intro.getText().toString();
        String apply = et_group_apply.getText().toString();
        showProgressDialog();
        CommonService s = new CommonService(getActivity());
        CommunityGroupReq request = new CommunityGroupReq();
        request.setOrderId(orderId);
        request.setGroupName(name);
        request.setGroupIntro(intro);
        request.setGroupApply(apply);
        request.setOwner(MyConfig.getUserId());
        request.setGroupAvatar(networkUrl);
        request.setMembers("");
        request.setAdmins("");
        s.postRequest(new IMObserverImpl<CreateCommunityResp>(getContext()) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                CreateCommunityFragment.this.cancelProgressDialog();
            }

            @Override
            public void onNext(CreateCommunityResp result) {
                super.onNext(result);
                // Shows the server's reason text; concatenating with "" turns a null reason into
                // the text "null" instead of throwing.
                Toast.makeText(CreateCommunityFragment.this.getContext(), result.getReason() + "", Toast.LENGTH_SHORT).show();
                CreateCommunityFragment.this.cancelProgressDialog();
                // Captured as a final local so the block passed to Observable.create can use it; the form
                // is cleared only later, in the success branch.
                final String groupName = et_group_name.getText().toString();
                // Create the IM room off the main thread, then report the result on the main thread
                Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                        // The server's group id is reused as the IM room id. Joining and building
                        // the local group happen only when the room was created, so a failed room
                        // leaves createGroup unchanged and emits false.
                        boolean room = IMUtil.createRoom(result.getGroupId());
                        if (room) {
                            ApiManager.mucJoin(CreateCommunityFragment.this.getActivity(), result.getGroupId());
                            createGroup = IMUtil.createGroup(result.getGroupId(), groupName, networkUrl);
                        }
                        emitter.onNext(room);
                        emitter.onComplete();
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean o) throws Exception {
                                // On success the form, preview and both photo fields are reset, so
                                // a later payment event will not upload the old picture again;
                                // then the chat for the new group opens. On failure the form is
                                // kept as typed.
                                if (o) {
                                    ToastUtil.showToast(CreateCommunityFragment.this.getContext(), "创建房间成功");
                                    et_group_name.setText("");
                                    et_group_apply.setText("");
                                    et_group_intro.setText("");
                                    iv_community_avatar.setImageResource(R.mipmap.default_community_avatar);
                                    photoPath = null;
                                    networkUrl = null;
                                    IMUtil.startChatActivity(CreateCommunityFragment.this.getActivity(), createGroup);
                                } else {
                                    ToastUtil.showToast(CreateCommunityFragment.this.getContext(), "创建房间失败");
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable t) throws Exception {
                                ToastUtil.showToast(CreateCommunityFragment.this.getContext(), "创建房间失败");
                            }
                        });
            }
        }, "group/create", request, CreateCommunityResp.class);
    }

    /**
     * Same flow as create, but it posts to group/child/create with the parent's group id and an
     * extra empty masters list. chatGroup must be non-null here, and both callers check that
     * before calling.
     */
    private void createChildGroup() {
        String name = et_group_name.getText().toString();
        String intro = et_group_intro.getText().toString();
        String apply = et_group_apply.getText().toString();
        showProgressDialog();
        CommonService s = new CommonService(getActivity());
        CommunityChildGroupReq request = new CommunityChildGroupReq();
        request.setOrderId(orderId);
        request.setGroupName(name);
        request.setGroupIntro(intro);
        request.setOwner(MyConfig.getUserId());
        request.setGroupAvatar(networkUrl);
        request.setGroupApply(apply);
        request.setMembers("");
        request.setAdmins("");
        request.setMasters("");
        request.setParentId(chatGroup.getGroupId());

        s.postRequest(new IMObserverImpl<CreateCommunityResp>(getContext()) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                CreateCommunityFragment.this.cancelProgressDialog();
            }

            @Override
            public void onNext(CreateCommunityResp result) {
                super.onNext(result);
                // Unlike create, no toast with the server's reason is shown here; only the room
                // result is reported.
                CreateCommunityFragment.this.cancelProgressDialog();
                final String groupName = et_group_name.getText().toString();
                // Create the IM room off the main thread, then report the result on the main thread
                Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                        boolean room = IMUtil.createRoom(result.getGroupId());
                        if (room) {
                            ApiManager.mucJoin(CreateCommunityFragment.this.getActivity(), result.getGroupId());
                            createGroup = IMUtil.createGroup(result.getGroupId(), groupName, networkUrl);
                        }
                        emitter.onNext(room);
                        emitter.onComplete();
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean o) throws Exception {
                                if (o) {
                                    if (CreateCommunityFragment.this.getActivity() == null) {
                                        EventBus.getDefault().post(new CreateChildGroupEvent());
                                        return;
                                    }
                                    et_group_name.setText("");
                                    et_group_apply.setText("");
                                    et_group_intro.setText("");
                                    iv_community_avatar.setImageResource(R.mipmap.default_community_avatar);
                                    photoPath = null;
                                    networkUrl = null;
                                    ToastUtil.showToast(CreateCommunityFragment.this.getContext(), "创建房间成功");
                                    // Tells subscribers that a child group now exists, then closes
                                    // the hosting activity instead of opening the new chat.
                                    EventBus.getDefault().post(new CreateChildGroupEvent());
                                    CreateCommunityFragment.this.getActivity().finish();
                                } else {
                                    ToastUtil.showToast(CreateCommunityFragment.this.getContext(), "创建房间失败");
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable t) throws Exception {
                                ToastUtil.showToast(CreateCommunityFragment.this.getContext(), "创建房间失败");
                            }
                        });
            }
        }, "group/child/create", request, CreateCommunityResp.class);
    }

    /**
     * Keeps the file path for the later upload and previews the decoded file; uploadPhoto reads
     * the file again from photoPath rather than reusing this bitmap.
     */
    private void imageProcess(File file) {
        photoPath = file.getPath();
        Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
        iv_community_avatar.setImageBitmap(bitmap);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_create_community;
    }

    /**
     * Pass null to create a top-level group; a non-null item makes this screen create a child
     * group under it. The group travels as a Serializable argument and is read back in
     * onCreateView.
     */
    public static CreateCommunityFragment newInstance(ChatGroup item) {
        CreateCommunityFragment fragment = new CreateCommunityFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatGroup", item);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        // In child mode the description names the parent group and the prompt block is hidden;
        // top-level mode keeps the layout's defaults.
        if (chatGroup != null) {
            tv_desc.setText("您正在" + chatGroup.getGroupName() + "下创建子群");
            ll_prompt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null until the user picks camera or album, so results that arrive earlier are ignored.
        if (takePictureManager != null) {
            takePictureManager.attachToActivityForResult(requestCode, resultCode, data);
        }
    }

    /**
     * Three views share one handler, chosen by view id; the binding class wires the clicks.
     */
    @OnClick({R.id.iv_community_avatar, R.id.tv_create, R.id.ll_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_agreement:
                // The current user id is appended as the last query value of the agreement page
                // address.
                String url = "http://cm2.village.example/village/public/article?p=BA7359B959A422A2EA6C7189FA41FF01&u="
                        + MyConfig.getUserId();
                Intent intent = new Intent(getActivity(), WebviewActivity.class);
                intent.putExtra("CODE_URL", url);
                intent.putExtra("isShowTitle", true);
                startActivity(intent);
                break;
            case R.id.iv_community_avatar:
                showTakeDialog();
                break;
            case R.id.tv_create:
                // Checks run in order: agreement, then name, then intro; the first failure shows a
                // message and stops. The join text and avatar are optional, and creation itself
                // waits for the payment event.
                if (!ck_agreement.isChecked()) {
                    ToastUtil.showToast(getContext(), "请先同意协议");
                    return;
                }
                if (TextUtils.isEmpty(et_group_name.getText().toString())) {
                    Toast.makeText(getContext(), "请填写群名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(et_group_intro.getText().toString())) {
                    Toast.makeText(getContext(), "请填写群介绍", Toast.LENGTH_SHORT).show();
                    return;
                }
                startPayActivity();

                break;
        }
    }


    /**
     * Builds a full-width dialog from dialog_select_pic with camera, album and cancel buttons;
     * each button dismisses it first.
     */
    private void showTakeDialog() {
        Button toCamera;
        Button toPhoto;
        Button toCancel;
        View view = getLayoutInflater().inflate(R.layout.dialog_select_pic, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        dialog.setContentView(view,
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // y is set to the full display height so the dialog is placed as low on the screen as the
        // window allows.
        wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        wl.width = LinearLayout.LayoutParams.MATCH_PARENT;
        wl.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // Hands the edited position and size to the dialog's window before it is shown.
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        toCamera = (Button) view.findViewById(R.id.btn_to_camera);
        toPhoto = (Button) view.findViewById(R.id.btn_to_photo);
        toCancel = (Button) view.findViewById(R.id.btn_to_cancel);
        toCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A fresh manager per choice replaces the field that the result and permission
                // callbacks forward to.
                takePictureManager = new TakePictureManager(CreateCommunityFragment.this);
                takePictureManager.setTailor(1, 1, 350, 350);
                takePictureManager.startTakeWayByCarema();
                takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                    //拍照回调
                    @Override
                    public void successful(boolean isSuccessful, File outFile, Uri outUri) {
                        // Only the output file is used; the success flag and URI are ignored.
                        imageProcess(outFile);
                    }

                    //失败回调
                    @Override
                    public void failed(int errorType, List<String> allRejectPermission) {
                        // Rejected permissions are only logged; no avatar is set and photoPath
                        // keeps its old value.
                        Log.e("==w", allRejectPermission.toString());
                    }
                });
            }
        });
        toPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                takePictureManager = new TakePictureManager(CreateCommunityFragment.this);
                takePictureManager.setTailor(1, 1, 350, 350);
                takePictureManager.startTakeWayByAlbum();
                takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                    //相册照片回调
                    @Override
                    public void successful(boolean isSuccessful, File outFile, Uri outUri) {
                        // Same handling as the camera path: the chosen file becomes the preview
                        // and photoPath.
                        imageProcess(outFile);
                    }

                    //失败回调
                    @Override
                    public void failed(int errorType, List<String> allRejectPermission) {
                    }
                });

            }
        });
        toCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to the current picture manager, if one exists.
        if (takePictureManager != null) {
            takePictureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Turns on bus registration for this fragment, which is how onEventMainThread receives the
        // payment result.
        setNeedOnBus(true);
        // Null when newInstance received null, which selects top-level mode. getArguments must not
        // be null, so create this fragment only through newInstance.
        chatGroup = (ChatGroup) getArguments().getSerializable("chatGroup");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Runs on the main thread after payment. If a photo was chosen, creation is left to
     * UploadObserver so networkUrl is known before the request; otherwise it creates at once with
     * a null avatar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CreateGroupPaySuccessEvent event) {
        orderId = event.orderId;
        if (!TextUtils.isEmpty(photoPath)) {
            uploadPhoto();
        } else {
            if (chatGroup != null) {
                createChildGroup();
            } else {
                create();
            }
        }
    }

    /**
     * Only starts payment; the outcome comes back through CreateGroupPaySuccessEvent, not through
     * onActivityResult.
     */
    private void startPayActivity() {
        Intent intent = new Intent(getActivity(), PayActivity.class);
        intent.putExtra("r_type", "n");
        startActivity(intent);
    }

    /**
     * Guarded by photoPath != null again; the image is re-read through BitmapUtil.savePic and sent
     * as bytes to URL.common_upload().
     */
    private void uploadPhoto() {
        if (photoPath != null) {
            Bitmap bitmap = BitmapUtil.savePic(getContext(), photoPath, 200);
            FileService fs = new FileService(getContext(), "http://cm2.village.example/village/public/");
            fs.uploadPhoto(UploadPhotoRespModel.class, new UploadObserver(this),
                    URL.common_upload(), BitmapToByteUtil.BimapToByte(bitmap));
        }
    }

    /**
     * A static class holding only a weak reference, so a pending upload does not keep the fragment
     * alive; if the fragment is gone when the response arrives, nothing is created.
     */
    private static class UploadObserver implements Observer<UploadPhotoRespModel> {
        private WeakReference<CreateCommunityFragment> fragmentWR;

        public UploadObserver(CreateCommunityFragment fragment) {
            fragmentWR = new WeakReference<CreateCommunityFragment>(fragment);
        }

        @Override
        public void onError(Throwable e) {
            // An upload error is logged and the group is then created without an avatar.
            Log.e("wuwx", "onError");
            CreateCommunityFragment fragment = fragmentWR.get();
            if (fragment == null) return;
            if (fragment.chatGroup != null) {
                fragment.createChildGroup();
            } else {
                fragment.create();
            }
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable d) {

        }

        @Override
        public void onNext(UploadPhotoRespModel pushDataRespModel) {
            Log.e("wuwx", "onNext");
            if (fragmentWR.get() == null) return;
            CreateCommunityFragment fragment = fragmentWR.get();
            // Writes the uploaded address into the fragment's private field, then picks child or
            // top-level creation the same way onEventMainThread does.
            fragment.networkUrl = pushDataRespModel.getUrl();
            if (fragment.chatGroup != null) {
                fragment.createChildGroup();
            } else {
                fragment.create();
            }
        }
    }
}
