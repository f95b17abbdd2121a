/*
 * Runs a form for publishing a prize: text fields, one cover image, up to five extra pictures, a
 * region scope chosen level by level from a server list, and an energy tier picked with radio
 * buttons. Submitting validates the form and then runs three network steps in a chain: the cover
 * upload returns an id, the pictures are uploaded tagged with that id, and the form is posted with
 * the same id. Each step starts only from the success callback of the one before it. Region
 * browsing goes through getDataFromNet, then setSuccessRequest with code 1, which rebuilds
 * dataModelList and shows the picker dialog, whose taps either drill down a level or close it.
 * EventBus events posted by other screens open the picture picker or delete one picture.
 */
package com.zaltatec.cloud.village.happyTT;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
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
import com.zaltatec.cloud.village.happyTT.Entity.AreaBean;
import com.zaltatec.cloud.village.happyTT.Entity.BaseData;
import com.zaltatec.cloud.village.happyTT.Entity.FMImageInfo;
import com.zaltatec.cloud.village.happyTT.Entity.ImageInfo;
import com.zaltatec.cloud.village.happyTT.adapter.AreaAdapter;
import com.zaltatec.cloud.village.happyTT.utils.HttpHelperUtils;
import com.zaltatec.cloud.village.happyTT.utils.ICallBack;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.utils.ImageLoadManager;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.NoScrollGridView;
import com.zaltatec.cloud.village.view.picker.MultiSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Network results come back through setSuccessRequest and setErrorRequest, told apart by the
 * integer passed to MixModeObserverImpl: 1 for an area list, 2 for the publish call.
 */
public class HappyTTReleaseFragment extends Fragment implements NetworkRespListener{
    private TextView biaoti;
    private ImageView chooseImage;
    private NoScrollGridView gridview;
    private LinearLayout layoutChoose;
    private PublishPhotoAdapter mPublishPhotoAdapter;
    private ImageView ivFM;
    private LinearLayout linearFW;
    private TextView tvFW,tvDES;

    /**
     * One dialog instance is created on first use and reused for every region level; only its
     * content view is replaced on each show.
     */
    private Dialog dialog;
    private LayoutInflater inflater;
    private View dialogView;
    /**
     * Collects the names of the levels tapped during one dialog show; it is recreated every time
     * the dialog is shown.
     */
    private StringBuffer buffer;
    private ListView village_choose_list;//具体小区
    private AreaAdapter village_adapter;
    private TextView village_choose_text;
    /**
     * Points at the same list object as dataModelList, so the adapter sees the list as
     * setSuccessRequest rebuilds it in place.
     */
    private List<AreaBean.DataBean> village_list;

    private EditText etTitle, etContent, etJG, etJPLJ, etKJRC, etCJCS;
    private RadioGroup mRadioGroup;
    private RelativeLayout btnSubmit;

    /**
     * CheckData fills these from the edit texts, and publishPrize reads them later, so they hold
     * the values as they were when submit was pressed; strDes is HTML whose <br/> tags become line
     * breaks through Html.fromHtml.
     */
    private String strTitle = "", strContent = "", strJG = "", strJPLJ = "", strKJRC = "", strCJCS = "",
            strDes = "押金按开奖人次多少收取，每人次0.1元，起步押金300元。<br/>用户收到奖品点击确认后，押金退返。用户确认收货会奖励50克能量。<br/>开奖后继续抽奖的，最后一期开奖结束、用户确认收货后15天内退返押金。";

    /**
     * onActivityResult handles each picker code the same way as its matching VIEW code, so both
     * kinds of result replace the current selection.
     */
    private static final int REQUEST_IMAGE = 1;
    public static final int REQUEST_IMAGE_VIEW = 2;
    private static final int REQUEST_FM_IMAGE = 3;
    public static final int REQUEST_FM_IMAGE_VIEW = 4;
    private static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    private static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION_FM = 102;
    /**
     * After a successful area load, the first entry is the current level itself (strId, strName)
     * and its children follow.
     */
    private List<AreaBean.DataBean> dataModelList = new ArrayList<>();
    private String chooseId = "";

    private boolean isClick = true;
    /**
     * The region the user is browsing or has chosen; "0" is the root level, and the final value is
     * sent to the server as the prize scope.
     */
    private String strId = "0", strName = "中国";
    /**
     * Stays empty until a radio button is checked, and CheckData rejects the form while it is
     * empty.
     */
    private String energy_for_lucky_draw = "";
    /**
     * Set by the pick methods and checked in onRequestPermissionsResult, so a granted permission
     * reopens the matching picker.
     */
    private boolean isImage = true,isFMImage = true;
    /**
     * Cleared on every successful cover result; because the cover selector allows one image, it
     * holds at most the path that selector returns.
     */
    private ArrayList<String> fmImageList = new ArrayList<>();//封面图片
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Kept because mShowDialogLocationFromNet inflates the dialog layout with it later.
        this.inflater = inflater;
        View rootView = inflater.inflate(R.layout.happy_fragment_release, container, false);

        biaoti = rootView.findViewById(R.id.biaoti);
        biaoti.setText("发布奖品");
        linearFW = rootView.findViewById(R.id.linearFW);
        tvFW = rootView.findViewById(R.id.tvFW);

        etTitle = rootView.findViewById(R.id.etTitle);
        etContent = rootView.findViewById(R.id.etContent);
        etJG = rootView.findViewById(R.id.etJG);
        etJPLJ = rootView.findViewById(R.id.etJPLJ);
        etKJRC = rootView.findViewById(R.id.etKJRC);
        etCJCS = rootView.findViewById(R.id.etCJCS);

        btnSubmit = rootView.findViewById(R.id.btnSubmit);
        // A fresh MyOnClickListener is attached to each clickable view, and it decides what to do
        // from the id of the view that was clicked.
        btnSubmit.setOnClickListener(new MyOnClickListener());

        mRadioGroup = (RadioGroup)rootView.findViewById(R.id.mRadioGroup);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each radio button to a tier code from "1" to "4"; any other checked id
                // leaves the previous value unchanged.
                switch(checkedId){
                    case R.id.mRadioButton25:
                        energy_for_lucky_draw = "1";
                        break;
                    case R.id.mRadioButton50:
                        energy_for_lucky_draw = "2";
                        break;
                    case R.id.mRadioButton75:
                        energy_for_lucky_draw = "3";
                        break;
                    case R.id.mRadioButton100:
                        energy_for_lucky_draw = "4";
                        break;
                }
            }

        });

        linearFW.setOnClickListener(new MyOnClickListener());
        tvDES = rootView.findViewById(R.id.tvDES);
        tvDES.setText(Html.fromHtml(strDes));
        chooseImage = rootView.findViewById(R.id.btn_choose_image);
        gridview = (NoScrollGridView) rootView.findViewById(R.id.gridview);
        layoutChoose = (LinearLayout) rootView.findViewById(R.id.layout_choose);
        chooseImage.setOnClickListener(new MyOnClickListener());
        ArrayList<String> mDefaultList = new ArrayList<>();
        // The adapter starts empty; the pictures added later come from onActivityResult.
        mPublishPhotoAdapter = new PublishPhotoAdapter(getActivity(), mDefaultList);
        gridview.setAdapter(mPublishPhotoAdapter);
        ivFM = (ImageView) rootView.findViewById(R.id.ivFM);
        ivFM.setOnClickListener(new MyOnClickListener());

        // Registration here and unregistration in onDestroyView follow the view's lifecycle;
        // EventBus throws if the same subscriber is registered twice, so the two calls must stay
        // paired.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserResponse userResponse){
        pickImage();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MsgBean msgBean){//删除图片
        // The MsgBean carries the grid position of the picture to remove.
        deleteSinglePhoto(msgBean.getPosition());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_STORAGE_READ_ACCESS_PERMISSION) {
            // Only grantResults[0] is checked because each requestPermission call asks for a
            // single permission; a grant calls the pick method again, and that call checks both
            // permissions afresh.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && (isImage)) {
                pickImage();
            }
        }else if(requestCode == REQUEST_STORAGE_READ_ACCESS_PERMISSION_FM){
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && (isFMImage)) {
                pickFMImage();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE || requestCode == REQUEST_IMAGE_VIEW) {
            if (resultCode == getActivity().RESULT_OK) {
                ArrayList<String> path = data.getStringArrayListExtra("select_result");
                if (path != null) {
                    // The picker is given the current list as its starting selection, so the
                    // returned list is the full new selection and replaces the old one instead of
                    // adding to it.
                    mPublishPhotoAdapter.clear();
                    mPublishPhotoAdapter.addList(path);
                    updatePhotoChoosedStatus();
                } else {
                    ToastUtil.showToast(getActivity(), "选取失败");
                }
            }
        }else if(requestCode == REQUEST_FM_IMAGE || requestCode == REQUEST_FM_IMAGE_VIEW){
            if (resultCode == getActivity().RESULT_OK) {
                // Cleared before the extra is read, so a result without paths leaves no cover
                // selected and CheckData will then ask for one.
                fmImageList.clear();
                ArrayList<String> path = data.getStringArrayListExtra("select_result");
                if (path != null && path.size()>0) {
                    fmImageList.addAll(path);
                    // Only the first returned path is shown in the cover preview.
                    ImageLoadManager.loadImage(getActivity(), new File(path.get(0)), ivFM, -1);
                } else {
                    ToastUtil.showToast(getActivity(), "选取失败");
                }
            }
        }
    }

    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_choose_image:
                    pickImage();
                    break;
                case R.id.ivFM:
                    pickFMImage();
                    break;
                case R.id.linearFW:
                    // Each tap on the scope row starts browsing again from the root level instead
                    // of the last one chosen.
                    strId = "0";
                    strName = "中国";
                    getDataFromNet();
                    break;
                case R.id.btnSubmit:
                    // The upload chain starts only when every check passes.
                    if(CheckData()){
                        updateFMPhoto();
                    }
                    break;
            }
        }
    }

    /**
     * Copies every edit text into its field, then checks in this order: cover, title, detail,
     * pictures, price, link, lottery count, draw count, energy tier. It stops at the first empty
     * item, shows a toast, and returns false. Only emptiness is checked, so non-numeric counts or
     * prices still pass.
     */
    private boolean CheckData(){
        strTitle = etTitle.getText().toString();
        strContent = etContent.getText().toString();
        strJG = etJG.getText().toString();
        strJPLJ = etJPLJ.getText().toString();
        strKJRC = etKJRC.getText().toString();
        strCJCS = etCJCS.getText().toString();
        if(fmImageList  == null || fmImageList.size() == 0){
            ToastUtil.showToast(getActivity(), "请选择封面");
            return false;
        }
        if(strTitle == null || "".equals(strTitle)){
            ToastUtil.showToast(getActivity(), "请输入奖品名称");
            return false;
        }
        if(strContent == null || "".equals(strContent)){
            ToastUtil.showToast(getActivity(), "请输详情介绍");
            return false;
        }
        if(mPublishPhotoAdapter.getList() == null || mPublishPhotoAdapter.getList().size() == 0){
            ToastUtil.showToast(getActivity(), "请选择图片");
            return false;
        }
        if(strJG == null || "".equals(strJG)){
            ToastUtil.showToast(getActivity(), "请输入奖品价格");
            return false;
        }
        if(strJPLJ == null || "".equals(strJPLJ)){
            ToastUtil.showToast(getActivity(), "请输入奖品连接");
            return false;
        }
        if(strKJRC == null || "".equals(strKJRC)){
            ToastUtil.showToast(getActivity(), "请输入开奖人次");
            return false;
        }
        if(strCJCS == null || "".equals(strCJCS)){
            ToastUtil.showToast(getActivity(), "请输入抽奖人次");
            return false;
        }
        if(energy_for_lucky_draw == null || "".equals(energy_for_lucky_draw)){
            ToastUtil.showToast(getActivity(), "请选择下单所需能量");
            return false;
        }
        return true;
    }

    private void mShowDialogLocationFromNet() {
        buffer = new StringBuffer();
        // A new content view is inflated for each level, so the list view and title are new every
        // time, even though the dialog object is reused.
        dialogView = inflater.inflate(R.layout.dialog_village_choose, null);
        if(dialog == null){
            dialog = new AlertDialog.Builder(getActivity()).create();
        }
        dialog.show();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The window is sized after show() so that it already exists; on a 1080 by 1920 pixel
        // display it becomes 1050 by 1620.
        lp.width = getActivity().getWindowManager().getDefaultDisplay().getWidth() - 30;
        lp.height = getActivity().getWindowManager().getDefaultDisplay().getHeight() - 300;
        dialog.getWindow().setAttributes(lp);

        dialog.getWindow().setContentView(dialogView);
        village_choose_text = (TextView) dialog.findViewById(R.id.village_choose_text);
        village_choose_list = (ListView) dialog.findViewById(R.id.village_choose_list);
        village_list = dataModelList;

        village_choose_text.setText("请选择");
        buffer.append("");
        village_adapter = new AreaAdapter(getActivity(), village_list);
        village_choose_list.setAdapter(village_adapter);
        village_choose_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The list is disabled so further taps are ignored while the next level loads;
                // setErrorRequest enables it again if that load fails.
                village_choose_list.setEnabled(false);
                if(village_list.size()>0){
                    AreaBean.DataBean dataModel = village_list.get(position);
                    // The tapped name is shown right away, even when the tap drills further down.
                    tvFW.setText(dataModel.getName());
                    // The first row carries the current strId, so tapping it confirms the current
                    // level and closes the dialog; any other row becomes the new current level and
                    // its children are requested.
                    if (dataModel.getId().equals(strId)) {
                        dialog.dismiss();
                    } else {
                        buffer.append(dataModel.getName());
                        strId = dataModel.getId();
                        strName = dataModel.getName();
                        getDataFromNet();
                    }
                }else{
                    dialog.dismiss();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isClick = true;
            }
        });
    }

    @Override
    public void setSuccessRequest(int what, String json) {
        // Code 1 is the area list requested by getDataFromNet.
        if(what == 1){
            dataModelList.clear();
            AreaBean areaBean = JSON.parseObject(json,AreaBean.class);
            AreaBean.Village village = areaBean.getData();
            if(village != null){
                ArrayList<AreaBean.DataBean> list = village.getVillage();
                // The current-level row is added only when children exist. For example, children
                // [A, B] under the root give [root, A, B]. With no children the list stays empty
                // and the dialog closes, which leaves the last tapped leaf as strId and in tvFW.
                if(list != null && list.size()>0){
                    AreaBean.DataBean dataBeanOne = new AreaBean.DataBean();
                    dataBeanOne.setId(strId);
                    dataBeanOne.setName(strName);
                    dataModelList.add(0,dataBeanOne);
                    dataModelList.addAll(list);
                }
            }
            if (dataModelList.size() <= 0) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            } else {
                mShowDialogLocationFromNet();
            }
        }else{
            // Any other code, here 2 from publishPrize, shows the server's data text as a toast; a
            // parse failure is only printed.
            try{
                BaseData baseData = JSON.parseObject(json,BaseData.class);
                Toast.makeText(getActivity(),baseData.getData(), Toast.LENGTH_SHORT).show();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setErrorRequest(int what, String json) {
        // A failed level load leaves the open picker list usable again.
        if (what == 1 && village_choose_list != null) {
            village_choose_list.setEnabled(true);
        }
    }

    //根据区域ID，获取相关的小区信息
    public void getDataFromNet() {
        Map<String, String> map = new HashMap<>();
        // The parent id is the current strId, so the server returns the children of the level the
        // user just chose.
        map.put("pid", strId + "");
        Map<String, String> headMap = new HashMap<>();
        // The session code is sent as the Cookie header; this expects MyConfig to already hold a
        // logged-in user.
        headMap.put("Cookie", MyConfig.getUserInfo().getData().getCode());
        CommonGWService.formRequest(new MixModeObserverImpl(getActivity(), this, false, 1),
                "http://api.example/village/public/main/area",
                headMap, map);
    }

    /**
     * Asks for any missing camera or storage permission and opens the picker only when both are
     * already granted; otherwise onRequestPermissionsResult calls this again after a grant, and
     * the second pass asks for whatever is still missing.
     */
    public void pickFMImage() {
        isFMImage = true;
        if (!verifyPermission(Manifest.permission.CAMERA)) {
            requestPermission(Manifest.permission.CAMERA, REQUEST_STORAGE_READ_ACCESS_PERMISSION_FM);
        }
        if (!verifyPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_STORAGE_READ_ACCESS_PERMISSION_FM);
        }

        if (verifyPermission(Manifest.permission.CAMERA) && verifyPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            MultiSelector selector = MultiSelector.create();
            selector.showCamera(true);
            // The cover selector allows one image, and the current cover is passed as its starting
            // selection.
            selector.count(1);
            selector.multi();
            selector.origin(fmImageList);
            selector.start(this, REQUEST_FM_IMAGE);
        }
    }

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
            selector.showCamera(true);
            // Up to five pictures, starting from the adapter's current list so earlier choices
            // stay selected.
            selector.count(5);
            selector.multi();
            selector.origin(mPublishPhotoAdapter.getList());
            selector.start(this, REQUEST_IMAGE);
        }

    }

    private boolean verifyPermission(String permission) {
        int ret;
        // From Android M on, the activity's own runtime check is used; older versions use
        // PermissionChecker, which also reflects app-op state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ret = getActivity().checkSelfPermission(permission);
        } else {
            ret = PermissionChecker.checkSelfPermission(getActivity(), permission);
        }
        if (ret != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    private void requestPermission(final String permission, final int requestCode) {
        // Below Android M nothing is requested, because permissions there are granted at install
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (shouldShowRequestPermissionRationale(permission)) {
                requestPermissions(new String[]{permission}, requestCode);
            } else {
                requestPermissions(new String[]{permission}, requestCode);
            }
        }
    }

    /**
     * Wraps each cover path in an ImageInfo and uploads the list under the field
     * prize_cover_picture. On success, the id from the response's data object is passed to
     * updatePhoto; an empty result or a failure ends the chain without a message to the user.
     */
    private void updateFMPhoto(){
        ArrayList<ImageInfo> picList = new ArrayList<ImageInfo>();
        if(fmImageList != null && fmImageList.size()>0){
            for(int i = 0;i<fmImageList.size();i++){
                String path = fmImageList.get(i);
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setFilePath(path);
                picList.add(imageInfo);
            }
        }
        HttpHelperUtils.upLoadImage("http://api.example/village/public/ltt/uploadCoverPicture", "prize_cover_picture", picList, new ICallBack() {
            @Override
            public void onFailure(String result) {
                if(result != null && !"".equals(result)){

                }
            }
            @Override
            public void onSuccess(String result) {
                if(result != null && !"".equals(result)){
                    FMImageInfo fmImageInfo = JSON.parseObject(result,FMImageInfo.class);
                    String id = fmImageInfo.getData().getId();
                    updatePhoto(id);
                }
            }
        });
    }
    /**
     * Uploads the adapter's picture paths as share_picture[] along with a single form field, id,
     * which links them to the cover uploaded before.
     */
    private void updatePhoto(final String id) {
        ArrayList<String> path = mPublishPhotoAdapter.getList();
        ArrayList<ImageInfo> list = new ArrayList<ImageInfo>();
        if (path != null && path.size() > 0) {
            for (int i = 0; i < path.size(); i++) {
                ImageInfo imageInfo = new ImageInfo();
                String url = path.get(i);
                imageInfo.setFilePath(url);
                list.add(imageInfo);
            }
        }

        // names and stringList are paired by index, so "id" is sent with the cover id's value.
        List<String> names = new ArrayList<String>();
        names.add("id");
        List<String> stringList = new ArrayList<String>();
        stringList.add(id);
        HttpHelperUtils.upLoad("share_picture[]", "http://api.example/village/public/ltt/uploadPictures", list, names, stringList, new ICallBack() {
            @Override
            public void onFailure(String result) {
                if (result != null && !"".equals(result)) {
                }
            }
            @Override
            public void onSuccess(String result) {
                if (result != null && !"".equals(result)) {
                    // Only a non-empty success result goes on to the final publish step.
                    publishPrize(id);
                }
            }
        });
    }

    /**
     * Posts the form values saved by CheckData, the chosen region as scope, the energy tier code
     * and the cover id; it uses code 2, so the reply is shown as a toast in setSuccessRequest.
     */
    private void publishPrize(String id){
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("prize_title", strTitle);
        bodyMap.put("prize_detail", strContent);
        bodyMap.put("prize_price", strJG);
        bodyMap.put("prize_url", strJPLJ);
        bodyMap.put("scope", strId);
        bodyMap.put("number_of_lottery", strKJRC);
        bodyMap.put("number_of_lucky_draw", strCJCS);
        bodyMap.put("energy_for_lucky_draw", energy_for_lucky_draw);
        bodyMap.put("id", id);

        Map<String, String> headMap = new HashMap();
        headMap.put("Cookie", MyConfig.getUserInfo().getData().getCode());
        CommonGWService.formRequest(new MixModeObserverImpl(getActivity(), this, false, 2),
                "http://api.example/village/public/ltt/publishPrize",
                headMap, bodyMap);
    }
    /**
     * Shows the picture grid when at least one picture is chosen, and otherwise the empty chooser
     * layout.
     */
    private void updatePhotoChoosedStatus() {
        if (mPublishPhotoAdapter.getList().size() != 0) {
            gridview.setVisibility(View.VISIBLE);
            layoutChoose.setVisibility(View.GONE);
        } else {
            gridview.setVisibility(View.GONE);
            layoutChoose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the picture at the adapter position and then refreshes which of the two layouts is
     * visible.
     */
    public void deleteSinglePhoto(int position) {
        mPublishPhotoAdapter.remove(position);
        updatePhotoChoosedStatus();
    }
}
