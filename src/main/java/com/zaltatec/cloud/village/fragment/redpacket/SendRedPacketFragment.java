/*
 * Builds and sends a red packet in one of two modes, tab 0 (a plain message with optional photos
 * and link) or tab 1 (a three-option quiz with one correct answer), limited to a location and
 * range chosen on a map screen. Before sending, selected photos are compressed and uploaded one at
 * a time; the returned URLs are joined into a comma list and passed to ApiManager.sendRedPacket.
 * The result comes back through successResult or errorResult. On success the entry is saved as a
 * reusable template and the screen closes. When the balance is too low, a payment screen opens,
 * and a successful payment reruns the whole send. Saved templates of the current tab's type can be
 * loaded from the database to refill the form, and location, photo-delete and picker events arrive
 * over EventBus.
 */
package com.zaltatec.cloud.village.fragment.redpacket;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.PayActivity;
import com.zaltatec.cloud.village.activity.redpacket.SendRedPacketMapActivity;
import com.zaltatec.cloud.village.adapter.PublishPhotoAdapter;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.base.ui.VBaseToolbarFragment;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.db.TemplateDBService;
import com.zaltatec.cloud.village.dialog.TemplateListPopupWindow;
import com.zaltatec.cloud.village.entity.MsgBean;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.model.ImgUploadResp;
import com.zaltatec.cloud.village.model.SelectedLocationRangeEvent;
import com.zaltatec.cloud.village.model.redpacket.RefreshRedPacketMapEvent;
import com.zaltatec.cloud.village.model.redpacket.TemplateModel;
import com.zaltatec.cloud.village.network.FileService;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.GsonUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.utils.image.BitmapUtil;
import com.zaltatec.cloud.village.view.NoScrollGridView;
import com.zaltatec.cloud.village.view.picker.MultiSelector;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements GWResponseListener because it passes itself to ApiManager.sendRedPacket, so the
 * server's answer arrives in successResult or errorResult below.
 */
public class SendRedPacketFragment extends VBaseToolbarFragment implements GWResponseListener {

    /**
     * Both request codes are handled the same way in onActivityResult. Only REQUEST_IMAGE is
     * started from this class, in pickImage.
     */
    private static final int REQUEST_IMAGE = 1;
    public static final int REQUEST_IMAGE_VIEW = 2;

    /**
     * Content containers for the two tabs; the tab clicks show one and hide the other.
     */
    @BindView(R.id.ll_common_redpacket_main)
    LinearLayout ll_common_redpacket_main;
    @BindView(R.id.ll_answer_redpacket_main)
    LinearLayout ll_answer_redpacket_main;
    @BindView(R.id.gridview)
    NoScrollGridView mGridViewPhoto;
    @BindView(R.id.ll_answer_redpacket)
    LinearLayout ll_answer_redpacket;
    @BindView(R.id.ll_common_redpacket)
    LinearLayout ll_common_redpacket;
    /**
     * Underline indicators under the two tab headers; the visible one marks the active tab.
     */
    @BindView(R.id.view_common_redpacket_line)
    View view_common_redpacket_line;
    @BindView(R.id.view_answer_redpacket_line)
    View view_answer_redpacket_line;
    @BindView(R.id.iv_add_photo)
    ImageView iv_add_photo;
    /**
     * Circular markers for options A, B and C; the selectedAnswerX methods colour the correct one
     * green.
     */
    @BindView(R.id.tv_a)
    TextView tv_a;
    @BindView(R.id.tv_b)
    TextView tv_b;
    @BindView(R.id.tv_c)
    TextView tv_c;
    @BindView(R.id.et_common_redpacket)
    EditText et_common_redpacket;
    @BindView(R.id.et_total_redpacket_money)
    EditText et_total_redpacket_money;
    @BindView(R.id.et_total_redpacket_num)
    EditText et_total_redpacket_num;
    @BindView(R.id.et_problem)
    EditText et_problem;
    @BindView(R.id.et_a)
    EditText et_a;
    @BindView(R.id.et_b)
    EditText et_b;
    @BindView(R.id.et_c)
    EditText et_c;
    @BindView(R.id.et_answer_url)
    EditText et_answer_url;
    @BindView(R.id.et_ad_url)
    EditText et_ad_url;
    /**
     * Toolbar action that opens the saved-template list for the current tab.
     */
    @BindView(R.id.tv_right)
    TextView tv_right;
    /**
     * Shows the label of the range picked on the map screen.
     */
    @BindView(R.id.tv_range)
    TextView tv_range;

    /**
     * Rebuilt with a fresh adapter each time localImgUrlList is replaced or changed.
     */
    private PublishPhotoAdapter mPublishPhotoAdapter;
    /**
     * Local file paths of the chosen photos, in display order. The upload chain walks it through
     * curImgIndex, and the saved template stores these same paths.
     */
    private ArrayList<String> localImgUrlList = new ArrayList<>();
    /**
     * Used for both the camera and the storage permission requests, so either grant comes back
     * through the same branch of onRequestPermissionsResult.
     */
    private static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    /**
     * Set to true in pickImage and read only in onRequestPermissionsResult to decide whether to
     * reopen the picker.
     */
    private boolean isImage = true;

    /**
     * 0 is the plain-message tab and 1 is the quiz tab. The value also selects the template type
     * to list and save, and it becomes isContent in the send call.
     */
    private int curTab;
    /**
     * 0, 1 or 2 for option A, B or C; sendRedPacket uses it to pick which option text is sent as
     * the answer.
     */
    private int curAnswerIndex;
    /**
     * 0 to 4 as set by the range event. Only 0 (one kilometre) makes isScreen 1 in the send call.
     */
    public int curRangeIndex;
    /**
     * Stay 0 until a range event arrives, and sendRedPacketProcess treats 0 as "no location
     * chosen".
     */
    public double lat, lng;

    //省份，城市，全区域定位ID
    public int provinceId = -1, cityId = -1, areaId = -1;

    /**
     * A new instance is created for every send that has photos, and uploadFile passes it to
     * FileService.
     */
    private UploadObserver uploadObserver;
    /**
     * Index in localImgUrlList of the photo currently uploading; reset to 0 before each upload
     * chain.
     */
    private int curImgIndex;

    /**
     * Collects the server URLs of uploaded photos, separated by commas. It is set to null at the
     * start of each send, so a send without photos passes null as imgs.
     */
    private StringBuffer imgSB;
    /**
     * Built in sendRedPacket and inserted into the template database only after the server reports
     * success.
     */
    private TemplateModel curTemplate;
    /**
     * Text of the message or question of the last send; successResult uses it to skip inserting a
     * template that already exists.
     */
    private String curTitle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set before the base view is created, which puts the fragment on the event bus that
        // delivers the @Subscribe handlers below.
        setNeedOnBus(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        setTitle("发红包");
        tv_right.setText("调用");
        tv_right.setVisibility(View.VISIBLE);
        // Option A is the default correct answer, so curAnswerIndex starts at 0 and the markers
        // start with A highlighted.
        selectedAnswerA();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_send_redpacket;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE || requestCode == REQUEST_IMAGE_VIEW) {
            if (resultCode == Activity.RESULT_OK) {
                // The picker receives the current list as its preselection in pickImage and
                // returns the full selection, so the list is replaced rather than appended to.
                localImgUrlList.clear();
                localImgUrlList = data.getStringArrayListExtra("select_result");
                if (localImgUrlList != null) {
                    mPublishPhotoAdapter = new PublishPhotoAdapter(getActivity(), localImgUrlList);
                    mGridViewPhoto.setAdapter(mPublishPhotoAdapter);
                    updatePhotoChoosedStatus();
                } else {
                    ToastUtil.showToast(getActivity(), "选取失败");
                }
            }
        } else if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                sendRedPacketProcess();
            }
        }
    }

    /**
     * Removes the photo at the given index, which must be within the list, then rebuilds the grid.
     * Removing the last photo hides the grid and shows the add button again.
     */
    public void deleteSinglePhoto(int position) {
        localImgUrlList.remove(position);
        mPublishPhotoAdapter = new PublishPhotoAdapter(getActivity(), localImgUrlList);
        mGridViewPhoto.setAdapter(mPublishPhotoAdapter);
        updatePhotoChoosedStatus();
    }

    /**
     * Copies the coordinates and region ids from the map screen. It then labels the range: 0 one
     * kilometre, 1 whole district or county, 2 whole city, 3 whole province, 4 whole country. Any
     * other index leaves the label unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SelectedLocationRangeEvent selectedLocationRangeEvent) {
        lat = selectedLocationRangeEvent.lat;
        lng = selectedLocationRangeEvent.lng;

        provinceId = selectedLocationRangeEvent.provinceId;
        cityId = selectedLocationRangeEvent.cityId;
        areaId = selectedLocationRangeEvent.areaId;

        curRangeIndex = selectedLocationRangeEvent.curRangeIndex;
        if (curRangeIndex == 0) {
            tv_range.setText("一公里");
        } else if (curRangeIndex == 1) {
            tv_range.setText("全区/县");
        } else if (curRangeIndex == 2) {
            tv_range.setText("全市");
        } else if (curRangeIndex == 3) {
            tv_range.setText("全省");
        } else if (curRangeIndex == 4) {
            tv_range.setText("全国");
        }
    }

    /**
     * The event carries the grid position of the photo to drop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MsgBean msgBean) {
        deleteSinglePhoto(msgBean.getPosition());
    }

    /**
     * Any UserResponse posted on the bus reopens the photo picker through the same permission
     * checks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserResponse userResponse) {

        pickImage();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked. Camera and storage are requested separately
        // under the same code, so each grant re-enters pickImage, which opens the picker only once
        // both are held.
        if (requestCode == REQUEST_STORAGE_READ_ACCESS_PERMISSION) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                if (isImage) {
                    pickImage();
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @OnClick({R.id.tv_send_red_packet, R.id.ll_common_redpacket, R.id.ll_answer_redpacket, R.id.iv_add_photo,
            R.id.tv_a, R.id.tv_b, R.id.tv_c, R.id.ll_location, R.id.tv_right})
    public void onViewClicked(View view) {
        // One handler for all bound clicks, dispatched by view id.
        switch (view.getId()) {
            case R.id.ll_location: {
                startActivity(new Intent(getActivity(), SendRedPacketMapActivity.class));
            }
            break;

            // Switches to the plain-message tab. It hides the keyboard opened for the quiz field
            // before focusing the message field, so the hidden tab does not keep the keyboard.
            case R.id.ll_common_redpacket: {
                curTab = 0;
                hideSoftInput(getContext(), et_problem);
                et_common_redpacket.requestFocus();
                ll_common_redpacket_main.setVisibility(View.VISIBLE);
                ll_answer_redpacket_main.setVisibility(View.GONE);
                view_common_redpacket_line.setVisibility(View.VISIBLE);
                view_answer_redpacket_line.setVisibility(View.INVISIBLE);
            }
            break;

            // Mirror of the plain-message branch for the quiz tab.
            case R.id.ll_answer_redpacket: {
                hideSoftInput(getContext(), et_common_redpacket);
                et_problem.requestFocus();
                curTab = 1;
                ll_common_redpacket_main.setVisibility(View.GONE);
                ll_answer_redpacket_main.setVisibility(View.VISIBLE);
                view_common_redpacket_line.setVisibility(View.INVISIBLE);
                view_answer_redpacket_line.setVisibility(View.VISIBLE);
            }
            break;
            case R.id.iv_add_photo:
                pickImage();
                break;

            case R.id.tv_a: {
                selectedAnswerA();
            }
            break;

            case R.id.tv_b: {
                selectedAnswerB();
            }
            break;

            case R.id.tv_c: {
                selectedAnswerC();
            }
            break;

            case R.id.tv_send_red_packet: {
                sendRedPacketProcess();
            }
            break;

            // Reads the templates of the current tab type on an IO thread and delivers them on the
            // main thread. A null result becomes an empty list, so the consumer can call size()
            // and show a "no history" toast instead of the popup.
            case R.id.tv_right: {
                //点击后调用发红包模板
                Observable.create(new ObservableOnSubscribe<List<TemplateModel>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<TemplateModel>> e) throws Exception {
                        List<TemplateModel> list = TemplateDBService.getInstance()
                                .getList(curTab);
                        e.onNext(list != null ? list : new ArrayList<TemplateModel>());
                        e.onComplete();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<List<TemplateModel>>() {
                            @Override
                            public void accept(List<TemplateModel> realMpsGroups) throws Exception {

                                if (realMpsGroups.size() == 0) {
                                    ToastUtil.showToast(getContext(), "无历史发布内容");
                                } else {
                                    hideSoftInput(getContext(), et_common_redpacket);
                                    showPopup(realMpsGroups, "选择历史发布内容");
                                }
                            }
                        });
            }
            break;

            default:
                break;
        }
    }

    /**
     * Checks the visible fields in order and stops at the first empty one with a toast: the tab's
     * text, then for the quiz each option, then total amount, count and location. With photos it
     * shows a progress dialog and starts the upload chain at index 0; for example, three photos
     * upload in order 0, 1, 2 before sendRedPacket runs. Without photos it sends straight away.
     */
    private void sendRedPacketProcess() {
        // Clears URLs left from an earlier attempt, such as one before a top-up, so they are not
        // sent twice.
        imgSB = null;
        if (curTab == 0) {
            String problem = et_common_redpacket.getText().toString();
            if (TextUtils.isEmpty(problem)) {
                ToastUtil.showToast(getContext(), "请写点什么...");
                return;
            }
        } else {
            String problem = et_problem.getText().toString();
            if (TextUtils.isEmpty(problem)) {
                ToastUtil.showToast(getContext(), "请输入问题");
                return;
            }

            String a = et_a.getText().toString();
            if (TextUtils.isEmpty(a)) {
                ToastUtil.showToast(getContext(), "请输入选择项A");
                return;
            }

            String b = et_b.getText().toString();
            if (TextUtils.isEmpty(b)) {
                ToastUtil.showToast(getContext(), "请输入选择项B");
                return;
            }

            String c = et_c.getText().toString();
            if (TextUtils.isEmpty(c)) {
                ToastUtil.showToast(getContext(), "请输入选择项C");
                return;
            }
        }
        String totalMoney = et_total_redpacket_money.getText().toString();
        if (TextUtils.isEmpty(totalMoney)) {
            ToastUtil.showToast(getContext(), "请输入总金额");
            return;
        }

        String totalNum = et_total_redpacket_num.getText().toString();
        if (TextUtils.isEmpty(totalNum)) {
            ToastUtil.showToast(getContext(), "请输入红包个数");
            return;
        }

        // A coordinate of exactly 0 counts as "no location chosen", because lat and lng only
        // change when a range event arrives.
        if (lat == 0 || lng == 0) {
            ToastUtil.showToast(getContext(), "请选择位置/范围");
            return;
        }

        if (localImgUrlList.size() > 0) {
            uploadObserver = new UploadObserver(this);
            showProgressDialog();
            curImgIndex = 0;
            uploadFile(localImgUrlList.get(curImgIndex));
        } else {
            sendRedPacket();
        }
    }

    /**
     * Shows the template list at the bottom of the view with id main. Choosing an entry fills the
     * form and closes the window, and cancelling only closes it.
     */
    private void showPopup(List<TemplateModel> realMpsGroups, String title) {
        final TemplateListPopupWindow menuWindow = new TemplateListPopupWindow(getActivity());
        View parent = getView().findViewById(R.id.main);
        menuWindow.setTitle(title);
        menuWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        menuWindow.setSelectedCallback(new TemplateListPopupWindow.SelectedCallback() {
            @Override
            public void cancel() {
                menuWindow.dismiss();
            }

            @Override
            public void ok(TemplateModel TemplateModel) {
                autoFillUI(TemplateModel);
                menuWindow.dismiss();
            }
        });
        menuWindow.setData(realMpsGroups);
    }

    /**
     * Fills only the active tab, which matches because the list holds templates of the curTab
     * type. For tab 0 the stored comma-joined local paths are split back into the photo list. For
     * tab 1 the options are split on "&". For example, "red&blue&green" with answer "blue" fills
     * A, B and C and highlights B. If the answer matches no option, the previous marker stays
     * selected.
     */
    private void autoFillUI(TemplateModel templateModel) {
        if (curTab == 0) {
            et_common_redpacket.setText(templateModel.getTemplate());

            String imgStr = templateModel.getImgs();
            if (!TextUtils.isEmpty(imgStr)) {
                String[] imgAry = imgStr.split(",");
                localImgUrlList = new ArrayList<>();

                for (String str : imgAry) {
                    localImgUrlList.add(str);
                }
                if (localImgUrlList != null && localImgUrlList.size() > 0) {
                    mPublishPhotoAdapter = new PublishPhotoAdapter(getActivity(), localImgUrlList);
                    mGridViewPhoto.setAdapter(mPublishPhotoAdapter);
                    updatePhotoChoosedStatus();
                }
            }

            et_ad_url.setText(templateModel.getHref());
        } else {
            et_problem.setText(templateModel.getTemplate());
            et_answer_url.setText(templateModel.getHref());
            String[] opAry = templateModel.getAnswerOptions().split("&");
            et_a.setText(opAry[0]);
            et_b.setText(opAry[1]);
            et_c.setText(opAry[2]);

            String answer = templateModel.getAnswer();
            if (answer.equals(opAry[0])) {
                selectedAnswerA();
            } else if (answer.equals(opAry[1])) {
                selectedAnswerB();
            } else if (answer.equals(opAry[2])) {
                selectedAnswerC();
            }
        }
    }

    /**
     * Each selectedAnswerX method highlights one marker in green with white text and resets the
     * other two to grey. curAnswerIndex is kept in step so sendRedPacket sends the matching option
     * text.
     */
    private void selectedAnswerA() {
        curAnswerIndex = 0;
        tv_a.setBackgroundResource(R.drawable.shape_circle_green);
        tv_a.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

        tv_b.setBackgroundResource(R.drawable.shape_circle_border_gray);
        tv_b.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_redpacket_6B6B6B));

        tv_c.setBackgroundResource(R.drawable.shape_circle_border_gray);
        tv_c.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_redpacket_6B6B6B));
    }

    private void selectedAnswerB() {
        curAnswerIndex = 1;
        tv_b.setBackgroundResource(R.drawable.shape_circle_green);
        tv_b.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

        tv_a.setBackgroundResource(R.drawable.shape_circle_border_gray);
        tv_a.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_redpacket_6B6B6B));

        tv_c.setBackgroundResource(R.drawable.shape_circle_border_gray);
        tv_c.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_redpacket_6B6B6B));
    }

    private void selectedAnswerC() {
        curAnswerIndex = 2;
        tv_c.setBackgroundResource(R.drawable.shape_circle_green);
        tv_c.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

        tv_b.setBackgroundResource(R.drawable.shape_circle_border_gray);
        tv_b.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_redpacket_6B6B6B));

        tv_a.setBackgroundResource(R.drawable.shape_circle_border_gray);
        tv_a.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_redpacket_6B6B6B));
    }

    /**
     * 以弹出输入法后，隐藏输入法
     */
    public static void hideSoftInput(Context context, View editText) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * The photo grid and the add-photo button are never visible together: the grid shows when at
     * least one photo is selected.
     */
    private void updatePhotoChoosedStatus() {
        if (localImgUrlList.size() != 0) {
            mGridViewPhoto.setVisibility(View.VISIBLE);
            iv_add_photo.setVisibility(View.GONE);
        } else {
            mGridViewPhoto.setVisibility(View.GONE);
            iv_add_photo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests whichever of the camera and storage permissions is missing, then opens the picker
     * only if both are already granted. Otherwise onRequestPermissionsResult calls back here after
     * a grant. The picker shows the camera, allows up to 4 images and starts from the current
     * selection.
     */
    public void pickImage() {
        isImage = true;
        if (!verifyPermission(Manifest.permission.CAMERA)) {
            requestPermission(Manifest.permission.CAMERA, REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        }

        if (!verifyPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        }

        if (verifyPermission(Manifest.permission.CAMERA) && verifyPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            MultiSelector selector = MultiSelector.create();
            selector.showCamera(true); // show camera or not
            selector.count(4);
            selector.multi();
            selector.origin(localImgUrlList);
            selector.start(this, REQUEST_IMAGE);
        }
    }

    /**
     * On API 23 and above it asks the activity directly; below that it uses the support
     * PermissionChecker. Either way it returns true only for a granted result.
     */
    private boolean verifyPermission(String permission) {
        boolean isGranted;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = getActivity().checkSelfPermission(permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                isGranted = false;
            } else {
                isGranted = true;
            }
        } else {
            int result = PermissionChecker.checkSelfPermission(getActivity(), permission);
            if (result != PermissionChecker.PERMISSION_GRANTED) {
                isGranted = false;
            } else {
                isGranted = true;
            }
        }
        return isGranted;
    }

    //请求权限
    private void requestPermission(final String permission, int requestCode) {
        // Both branches send the same request. Below API 23 nothing is requested, since
        // permissions there are granted at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (shouldShowRequestPermissionRationale(permission)) {
                requestPermissions(new String[]{permission}, requestCode);
            } else {
                requestPermissions(new String[]{permission}, requestCode);
            }
        }
    }
    /**
     * The response object is not read. On an IO thread, the template built by sendRedPacket is
     * inserted if its title is non-empty and not already stored. Then, on the main thread, it
     * closes the dialog, posts a refresh event for the red-packet map and finishes the host
     * activity.
     */
    @Override
    public void successResult(Serializable resultObj, String action, int requestCode) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                if (!TextUtils.isEmpty(curTitle)) {
                    //只新插入不存在的
                    if (!TemplateDBService.getInstance().isExist(curTitle)) {
                        TemplateDBService.getInstance().insert(curTemplate);
                    }
                }
                e.onNext(true);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean o) throws Exception {
                        cancelProgressDialog();
                        EventBus.getDefault().post(new RefreshRedPacketMapEvent());
                        getActivity().finish();
                        ToastUtil.showToast(getContext(), "发红包成功");
                    }
                });

    }

    /**
     * Always closes the dialog and shows the server message. When the message is the
     * insufficient-balance text or resultCode is 2, it opens PayActivity with the user id and the
     * entered amount. Request code 1000 makes onActivityResult retry the send after payment.
     */
    @Override
    public void errorResult(Serializable resultObj, String action, int requestCode, int resultCode, String errorMessage) {
        cancelProgressDialog();
        ToastUtil.showToast(getActivity(), errorMessage + "");

        //余额不够或返回2时,跳转充值页面
        if (errorMessage.equals("余额不够") || resultCode == 2) {
            String money = et_total_redpacket_money.getText().toString();
            Intent intent = new Intent(getActivity(), PayActivity.class);
            intent.putExtra("CODE_ID", MyConfig.getUserId());
            intent.putExtra("CODE_PAY_AMOUNT", money + "");
            startActivityForResult(intent, 1000);
        }
    }

    /**
     * Receives each upload's response and chains the next upload, so photos go up strictly one
     * after another. The fragment's progress dialog is reached through a weak reference only in
     * onError.
     */
    class UploadObserver implements Observer<String> {

        WeakReference<SendRedPacketFragment> fragmentWR;

        public UploadObserver(SendRedPacketFragment fragment) {
            fragmentWR = new WeakReference<>(fragment);
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(String s) {
            Gson gson = GsonUtil.getCommonGson();
            ImgUploadResp imgUploadResp = gson.fromJson(s, ImgUploadResp.class);
            String curUrl = imgUploadResp.getMsg();

            if (imgSB == null) {
                imgSB = new StringBuffer();
            }

            imgSB.append(curUrl);
            if (curImgIndex < localImgUrlList.size() - 1) {
                imgSB.append(",");
            }

            if (localImgUrlList != null && curImgIndex < localImgUrlList.size() - 1) {
                curImgIndex++;
                uploadFile(localImgUrlList.get(curImgIndex));
            } else {
                //最后一张了
                sendRedPacket();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (fragmentWR.get() == null) {
                return;
            }
            fragmentWR.get().cancelProgressDialog();
        }

        @Override
        public void onComplete() {
        }
    }

    /**
     * Compresses the image first and uploads the smaller copy. If compression yields no path, the
     * progress dialog is closed and the method returns without starting an upload.
     */
    private void uploadFile(String imgPath) {

        String smallPath = null;
        try {
            smallPath = BitmapUtil.saveBigPic(getActivity(), imgPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (smallPath == null) {
            cancelProgressDialog();
            ToastUtil.showToast(getActivity(), "图片处理失败");
            return;
        }

        // Uploads the compressed copy under the form field "file" with the user id as r_id. The
        // response goes to uploadObserver, which must already exist, as sendRedPacketProcess
        // ensures.
        FileService service = new FileService(getActivity(), "http://api.example/village/public/");
        Map<String, String> params = new HashMap<>();
        params.put("r_id", MyConfig.getUserId());
        service.uploadSingleFile(uploadObserver, "freight/addimg", null, params, "file", new File(smallPath));

    }

    /**
     * Re-reads and re-checks the form, returning silently on an empty field since the toasts were
     * already shown by sendRedPacketProcess. It sets curTitle, joins the quiz options as "a&b&c"
     * and takes the answer text from curAnswerIndex. Number parse failures close the dialog and
     * show a toast. Finally it calls ApiManager.sendRedPacket with this fragment as listener, the
     * server image URLs from imgSB, and isContent 1 for the quiz or isScreen 1 for the
     * one-kilometre range.
     */
    private void sendRedPacket() {
        String problem = null;
        String a = null;
        String b = null;
        String c = null;
        String answerOptions = null;
        String answer = null;
        String href = null;
        if (curTab == 0) {
            problem = et_common_redpacket.getText().toString();
            curTitle = problem;
            if (TextUtils.isEmpty(problem)) {
                return;
            }
            href = et_ad_url.getText().toString();
        } else {
            problem = et_problem.getText().toString();
            curTitle = problem;
            if (TextUtils.isEmpty(problem)) {
                return;
            }

            a = et_a.getText().toString();
            if (TextUtils.isEmpty(a)) {
                return;
            }

            b = et_b.getText().toString();
            if (TextUtils.isEmpty(b)) {
                return;
            }

            c = et_c.getText().toString();
            if (TextUtils.isEmpty(c)) {
                return;
            }

            answerOptions = a + "&" + b + "&" + c;
            href = et_answer_url.getText().toString();

            if (curAnswerIndex == 0) {
                answer = a;
            } else if (curAnswerIndex == 1) {
                answer = b;
            } else if (curAnswerIndex == 2) {
                answer = c;
            }
        }

        String totalMoney = et_total_redpacket_money.getText().toString();
        if (TextUtils.isEmpty(totalMoney)) {
            return;
        }

        String totalNum = et_total_redpacket_num.getText().toString();
        if (TextUtils.isEmpty(totalNum)) {
            return;
        }

        double totalMoneyValue;
        int totalNumValue;
        try {
            totalMoneyValue = Double.parseDouble(totalMoney);
            totalNumValue = Integer.parseInt(totalNum);
        } catch (NumberFormatException e) {
            cancelProgressDialog();
            ToastUtil.showToast(getContext(), "请输入正确的总金额和红包个数");
            return;
        }

        int isContent = curTab == 1 ? 1 : 0;
        //是否可弹屏
        int isScreen = curRangeIndex == 0 ? 1 : 0;

        String imgs = null;
        if (imgSB != null) {
            imgs = imgSB.toString();
        }

        // The template mirrors the sent content so autoFillUI can restore it; its id is the
        // current time in milliseconds.
        curTemplate = new TemplateModel();
        curTemplate.setType(curTab);
        curTemplate.setTemplateId(System.currentTimeMillis());
        curTemplate.setAnswer(answer);
        curTemplate.setAnswerOptions(answerOptions);
        curTemplate.setHref(href);
        curTemplate.setTemplate(problem);
        // Stores local paths rather than server URLs, joined by commas, for example [p0, p1, p2]
        // becomes "p0,p1,p2". autoFillUI splits this back into the photo list.
        if (localImgUrlList != null && localImgUrlList.size() > 0) {

            StringBuffer imgSB = new StringBuffer();

            for (int i = 0; i < localImgUrlList.size() - 1; i++) {
                imgSB.append(localImgUrlList.get(i)).append(",");
            }
            StringBuffer imgSB1 = imgSB.append(localImgUrlList.get(localImgUrlList.size() - 1));
            curTemplate.setImgs(imgSB1.toString());
        }

        //发布
        ApiManager.sendRedPacket(this, isContent, provinceId, cityId, areaId, isScreen,
                totalMoneyValue, totalNumValue, lat, lng, answerOptions, answer, problem, href, imgs);
    }
}
