/*
 * Builds a form for publishing a freight goods source: the user picks start and destination
 * regions, then a detailed point on a search screen, then truck types and lengths, weight or
 * volume, a loading mode and a remark, and submits it all through ApiManager. A region is picked
 * either from a three-wheel picker fed by a local region list, or from a dialog that walks
 * province, city and district with one network request per level. Either way the result goes into
 * the from* or to* fields, chosen by isFromAddress, which the region and location steps set and
 * read. The chosen map point returns as a ContactModel on the EventBus, and every server reply
 * arrives in successResult, which branches on the request URL and, for area lookups, on
 * requestCode.
 */
package com.zaltatec.cloud.village.fragment.traffic;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.SystemMsgActivity;
import com.zaltatec.cloud.village.activity.traffic.TrafficMainActivity;
import com.zaltatec.cloud.village.adapter.AreaChooseAdapter;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.base.BaseGridDialogFragment;
import com.zaltatec.cloud.village.base.CarModelGridDialogFragment;
import com.zaltatec.cloud.village.base.ui.VBaseToolbarFragment;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.dialog.ListPopupWindow;
import com.zaltatec.cloud.village.map.PoiAroundSearchActivity;
import com.zaltatec.cloud.village.model.AreaModel;
import com.zaltatec.cloud.village.model.CarTypeModel;
import com.zaltatec.cloud.village.model.RefreshUnreadEvent;
import com.zaltatec.cloud.village.model.Region;
import com.zaltatec.cloud.village.model.ThreeRegionModel;
import com.zaltatec.cloud.village.model.event.RefreshTodayGoodsSourceEvent;
import com.zaltatec.cloud.village.model.share.ContactModel;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.CommonUtils;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.ThreeWheelFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布货源
 */

public class PublishGoodsSourceFragment extends VBaseToolbarFragment implements GWResponseListener {
    /**
     * Working selection of the area dialog; a negative value means that level is not chosen yet,
     * and getAreaFromNet, userLocationProcess and reset put all three back to -1.
     */
    private int provinceId, cityId, areaId;
    private String province, city, area;
    /**
     * Collects the names tapped in the area dialog; it is created when the dialog opens and set to
     * null by reset.
     */
    private StringBuffer buffer;
    /**
     * Saved in onCreateView so mShowDialogLocationFromNet can inflate its layout later.
     */
    private LayoutInflater inflater;
    private View dialogView;
    private Dialog dialog;
    private TextView village_choose_text;
    private ListView village_choose_list;
    private AreaChooseAdapter village_adapter;
    /**
     * Id of the last level picked in the area dialog, kept as a string.
     */
    private String chooseId=null;
    /**
     * Set back to true whenever the area dialog is dismissed.
     */
    private boolean isClick = true;
    /**
     * Areas of the current level from the latest "main/area" reply; the dialog list shows them and
     * item clicks index into them.
     */
    private List<AreaModel.VillageBean> village_list;
    @BindView(R.id.tv_red)
    TextView redTV;
    @BindView(R.id.tv_right)
    TextView rightTV;
    @BindView(R.id.et_remark)
    EditText et_remark;
    /**
     * Last result from the wheel picker.
     */
    private ThreeRegionModel provinceCityArea;
    /**
     * Loaded from CommonUtils once by setPCARegionList and reused afterwards.
     */
    private List<Region> pcrRegionList;
    /**
     * Created on first use and kept, so later picks reuse the same picker.
     */
    private ThreeWheelFragment pcrWheelFragment;
    @Override
    protected boolean isShowTitle() {
        return true;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_publish_goods_source;
    }

    @Override
    protected void initView(View rootView) {
        // Requests the car type list right away; car_type and car_length return without doing
        // anything until that reply has filled carTypeList.
        super.initView(rootView);
        setTitle("发布货源");
        rightTV.setVisibility(View.VISIBLE);
        rightTV.setText("信息");
        redProcess();
        // The cast assumes the host activity is TrafficMainActivity; any other host would make it
        // throw ClassCastException.
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrafficMainActivity trafficMainActivity = (TrafficMainActivity) getActivity();
                trafficMainActivity.backProcess();
            }
        });
        ApiManager.get_car_type(this);
        // rb3 to rb6 are kept exclusive by hand: each click checks its own button and clears the
        // other three, so after any click exactly one loading mode is checked.
        rb3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb3.setChecked(true);
                rb4.setChecked(false);
                rb5.setChecked(false);
                rb6.setChecked(false);
            }
        });
        rb4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb3.setChecked(false);
                rb4.setChecked(true);
                rb5.setChecked(false);
                rb6.setChecked(false);
            }
        });
        rb5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb3.setChecked(false);
                rb4.setChecked(false);
                rb5.setChecked(true);
                rb6.setChecked(false);
            }
        });
        rb6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb3.setChecked(false);
                rb4.setChecked(false);
                rb5.setChecked(false);
                rb6.setChecked(true);
            }
        });
    }

    /**
     * Shows the unread badge from MyConfig.unread: 0 hides it, 42 shows "42", and 150 is capped to
     * "99+".
     */
    private void redProcess() {
        int unread = MyConfig.unread;
        if (unread == 0) {
            redTV.setVisibility(View.GONE);
        } else {
            if (unread <= 99) {
                redTV.setText("" + unread);
            } else {
                redTV.setText("99+");
            }
            redTV.setVisibility(View.VISIBLE);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set before super.onCreateView; the @Subscribe handlers below only receive events while
        // the fragment is on the EventBus.
        setNeedOnBus(true);
        this.inflater=inflater;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContactModel event) {
        if(isFromAddress){
            String pca = getPca(fromProvince, fromCity, fromArea);
            fromLat = Double.parseDouble(event.getLat());
            fromLng = Double.parseDouble(event.getLng());
            et_from_address.setText(""+event.getTitleAddress());
            tv_from_preffix_address.setText(pca+event.getTitleAddress());
        }else{
            String pca = getPca(toProvince, toCity, toArea);
            toLat = Double.parseDouble(event.getLat());
            toLng = Double.parseDouble(event.getLng());
            et_to_address.setText(""+event.getTitleAddress());
            tv_to_preffix_address.setText(pca+event.getTitleAddress());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshUnreadEvent event) {
        redProcess();
    }

    @OnClick(R.id.tv_from_auto_location)
    public void from_auto_location() {
        // The prefix text is only filled once a start region has been picked, so an empty text
        // means the search would have no region to limit it.
        if(TextUtils.isEmpty(tv_from_preffix_address.getText().toString())){
            ToastUtil.showToast(getContext(), "请先选择出发地省市区");
            return;
        }
        fromLocation();
    }
    /**
     * Opens the POI search for the start side and sets isFromAddress first, so the returned
     * ContactModel fills the start fields. For a city that CommonUtils.isSpecialCity accepts, the
     * province name is sent as the city, and an empty area falls back to the city. For example,
     * province P with special city C and an empty area sends city=P and area=P. Empty values are
     * not put into the intent at all.
     */
    private void fromLocation() {
        isFromAddress=true;
        Intent intent = new Intent(getActivity(), PoiAroundSearchActivity.class);
        String city=this.fromCity,area=this.fromArea;
        if(isSpecialCity(city)){
            city=fromProvince;
        }
        if(TextUtils.isEmpty(area)){
            area=city;
        }
        if(!TextUtils.isEmpty(city)){
            intent.putExtra("city",city);
        }
        if(!TextUtils.isEmpty(area)){
            intent.putExtra("area",area);
        }
        intent.putExtra("isSearchCurPoi",false);
        startActivity(intent);
    }
    @OnClick(R.id.tv_to_auto_location)
    public void to_auto_location() {
        // Refuses to search for a destination point until a destination region has been picked.
        if(TextUtils.isEmpty(tv_to_preffix_address.getText().toString())){
            ToastUtil.showToast(getContext(), "请先选择目的地省市区");
            return;
        }
        toLocation();
    }
    /**
     * Same as fromLocation, but for the destination; it clears isFromAddress so the returned point
     * fills the to* fields.
     */
    private void toLocation() {
        isFromAddress=false;
        Intent intent = new Intent(getActivity(), PoiAroundSearchActivity.class);
        String city=this.toCity,area=this.toArea;
        if(isSpecialCity(city)){
            city=toProvince;
        }
        if(TextUtils.isEmpty(area)){
            area=city;
        }
        if(!TextUtils.isEmpty(city)){
            intent.putExtra("city",city);
        }
        if(!TextUtils.isEmpty(area)){
            intent.putExtra("area",area);
        }
        intent.putExtra("isSearchCurPoi",false);
        startActivity(intent);
    }
    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    @BindView(R.id.rb_3)
    RadioButton rb3;
    @BindView(R.id.rb_4)
    RadioButton rb4;
    @BindView(R.id.rb_5)
    RadioButton rb5;
    @BindView(R.id.rb_6)
    RadioButton rb6;
    @OnClick(R.id.tv_right)
    public void onViewClicked(View view) {
        // tv_right is the only view bound to this handler; it opens the system message screen.
        switch (view.getId()) {
            case R.id.tv_right:
                Intent intent = new Intent(getActivity(), SystemMsgActivity.class);
                getActivity().startActivity(intent);
                break;
        }
    }
    @BindView(R.id.tv_from_preffix_address)
    TextView tv_from_preffix_address;
    @BindView(R.id.tv_to_preffix_address)
    TextView tv_to_preffix_address;
    @BindView(R.id.tv_from_auto_location)
    TextView tv_from_auto_location;
    @BindView(R.id.tv_to_auto_location)
    TextView tv_to_auto_location;
    /**
     * Tells the shared region, location and event code which side they work on: true for the
     * start, false for the destination.
     */
    private boolean isFromAddress;
    private String fromProvince, fromCity, fromArea;
    private String toProvince, toCity, toArea;
    /**
     * Clears the chosen side's ids, names and prefix text before a new pick. If the picker is then
     * cancelled, that side stays empty and from_auto_location and publish both refuse it. The
     * dialog's working levels are reset too, and the region list is loaded if needed before the
     * wheel is shown.
     */
    private void userLocationProcess() {
        if(isFromAddress){
            fromProvinceId=-1;
            fromCityId=-1;
            fromAreaId=-1;
            fromProvince=null;
            fromCity=null;
            fromArea=null;
            tv_from_preffix_address.setText("");
        }else{
            toProvinceId=-1;
            toCityId=-1;
            toAreaId=-1;
            toProvince=null;
            toCity=null;
            toArea=null;
            tv_to_preffix_address.setText("");
        }
        provinceId=-1;
        cityId=-1;
        areaId=-1;
        province=null;
        city=null;
        area=null;
        setPCARegionList();
        showProcinceCityAreaDialog();
    }

    /**
     * Copies the wheel's three levels into the current side and writes its prefix text. It then
     * opens the location search at once, so the detailed point is picked right after the region.
     */
    private void setFromOrToProvinceCityArea(ThreeRegionModel provinceCityArea) {
        if(isFromAddress){
            fromProvinceId=provinceCityArea.getOneLevel().getId();
            fromCityId=provinceCityArea.getTwoLevel().getId();
            fromAreaId=provinceCityArea.getThreeLevel().getId();
            fromProvince=provinceCityArea.getOneLevel().getName();
            fromCity=provinceCityArea.getTwoLevel().getName();
            fromArea=provinceCityArea.getThreeLevel().getName();
            tv_from_preffix_address.setText(getPca(fromProvince,fromCity,fromArea));
            fromLocation();
        }else{
            toProvinceId=provinceCityArea.getOneLevel().getId();
            toCityId=provinceCityArea.getTwoLevel().getId();
            toAreaId=provinceCityArea.getThreeLevel().getId();
            toProvince=provinceCityArea.getOneLevel().getName();
            toCity=provinceCityArea.getTwoLevel().getName();
            toArea=provinceCityArea.getThreeLevel().getName();
            tv_to_preffix_address.setText(getPca(toProvince,toCity,toArea));
            toLocation();
        }
    }

    @OnClick(R.id.tv_from_preffix_address)
    public void from_preffix_address() {
        // The side flag has to be set before userLocationProcess, because both the clearing and
        // the picker title depend on it.
        isFromAddress = true;
        userLocationProcess();
    }

    @OnClick(R.id.tv_to_preffix_address)
    public void to_preffix_address() {
        isFromAddress = false;
        userLocationProcess();
    }
    private boolean isSpecialCity(String cityName) {
        return CommonUtils.isSpecialCity(cityName);
    }
    /**
     * Shows a custom dialog that lists village_list and walks down one level per tap. It is sized
     * to the screen width minus 30 and the screen height minus 300, so on a 1080x1920 display it
     * is 1050 by 1620. The dialog is shown first, then sized and given the inflated view as its
     * content.
     */
    private void mShowDialogLocationFromNet() {
        Activity context =getActivity();
        buffer=new StringBuffer();
        dialogView = inflater.inflate(R.layout.dialog_village_choose, null);
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = context.getWindowManager().getDefaultDisplay().getWidth() - 30;
        int screenHeight = context.getWindowManager().getDefaultDisplay().getHeight();
        params.height = screenHeight - 300;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setContentView(dialogView);
        village_choose_text = (TextView) dialog.findViewById(R.id.village_choose_text);
        village_choose_list = (ListView) dialog.findViewById(R.id.village_choose_list);
        village_choose_text.setText("中国");
        buffer.append("");
        village_adapter = new AreaChooseAdapter(context, village_list);
        village_choose_list.setAdapter(village_adapter);
        village_choose_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Disables the list so a second tap cannot land before the next reply;
                // successResult enables it again when the child areas arrive.
                village_choose_list.setEnabled(false);
                final int id1 = village_list.get(position).getId();
                // The pick is recorded before isContinueGetArea runs, so the check already sees
                // it; after the third pick all three levels are non-negative and the dialog ends.
                setProvinceCityArea(id1, village_list.get(position).getName());
                if (isContinueGetArea()) {
                    village_choose_text.setText(village_list.get(position).getName());
                    buffer.append(village_list.get(position).getName());
                    chooseId = "" + id1;
                    // Asks for the children of the tapped area with requestCode 1, which
                    // successResult uses to refresh this same list.
                    getChildAreaFromNet(village_list.get(position).getId());
                }else{
                    buffer.append(village_list.get(position).getName());
                    // All three levels are set, so they are copied to the current side and the
                    // location search opens.
                    setFromOrToProvinceCityArea();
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
    /**
     * Returns early once the list is loaded, so the region data is read only once per fragment.
     */
    private void setPCARegionList() {
        if(pcrRegionList!=null){
            return;
        }
        pcrRegionList= CommonUtils.getRegionList(getContext());
    }
    private boolean isContinueGetArea() {
        // True while any of the three levels is still negative, meaning another level has to be
        // fetched.
        return provinceId<0||cityId<0||areaId<0;
    }

    /**
     * Puts the id and name into the first unset level, in the order province, city, district; once
     * all three are set, further calls change nothing. After getAreaFromNet, a first pick with id
     * 11 sets provinceId to 11 and a second pick sets cityId. The parameter hides the field of the
     * same name, so the district name is stored through this.area.
     */
    private void setProvinceCityArea(int id, String area) {
        if(provinceId<0){
            provinceId=id;
            province=area;
        }else if(cityId<0){
            cityId=id;
            city=area;
        }else if(areaId<0){
            areaId=id;
            this.area=area;
        }
    }
    /**
     * Joins region names for display: the city is added unless it is special, and the area is
     * added when it is not empty. For example (P, C, A) gives "PCA", while for a special city C it
     * gives "PA".
     */
    public String getPca(String province,String city,String area){
        if(!isSpecialCity(city)){
            province=province+city;
        }
        if(!TextUtils.isEmpty(area)){
            province=province+area;
        }
        return province;
    }

    /**
     * Copies the area dialog's working selection to the current side, writes its prefix text and
     * opens the location search.
     */
    private void setFromOrToProvinceCityArea() {
        if(isFromAddress){
            fromProvinceId=provinceId;
            fromCityId=cityId;
            fromAreaId=areaId;
            fromProvince=province;
            fromCity=city;
            fromArea=area;
            tv_from_preffix_address.setText(getPca(fromProvince,fromCity,fromArea));
            fromLocation();
        }else{
            toProvinceId=provinceId;
            toCityId=cityId;
            toAreaId=areaId;
            toProvince=province;
            toCity=city;
            toArea=area;
            tv_to_preffix_address.setText(getPca(toProvince,toCity,toArea));
            toLocation();
        }
    }
    @BindView(R.id.et_from_address)
    EditText et_from_address;
    @BindView(R.id.et_to_address)
    EditText et_to_address;
    /**
     * A coordinate of 0 counts as not set, and publish rejects a side whose lat or lng is 0.
     */
    private double fromLat,fromLng,toLat,toLng;
    private int fromProvinceId, fromCityId, fromAreaId;
    private int toProvinceId, toCityId, toAreaId;
    /**
     * Comma-joined ids of the chosen truck types, for example "4,7"; carLengthIdS holds the chosen
     * lengths the same way.
     */
    private String carTypeIdS;
    private String carLengthIdS;
    private String carWeight;
    /**
     * The full reply of "freight/get_car_type"; entries with level "1" are offered as types and
     * those with level "3" as lengths.
     */
    private List<CarTypeModel> carTypeList;
    @OnClick(R.id.tv_car_type)
    public void car_type() {
        if(carTypeList==null){
            return;
        }
        List<CarTypeModel> carTypes=new ArrayList<>();
        for (int i = 0; i < carTypeList.size(); i++) {
            if(carTypeList.get(i).getLevel().equals("1")){
                carTypes.add(carTypeList.get(i));
            }
        }
        for (int i = 0; i < carTypes.size(); i++) {
            carTypes.get(i).setSelected(false);
        }
        carTypes.get(0).setSelected(true);
        CarModelGridDialogFragment.show(getFragmentManager(), "选择车型(可多选)", new BaseGridDialogFragment.OnClickListener() {
            @Override
            public void onClick(List dataList) {
                StringBuffer ids=new StringBuffer(),names=new StringBuffer();
                for (CarTypeModel carModel:(List<CarTypeModel>)dataList) {
                    if(carModel.isSelected()){
                        ids.append(carModel.getId());
                        ids.append(",");
                        names.append(carModel.getType_name());
                        names.append("，");
                    }
                }
                if(ids.length()>0){
                    // Removes the trailing comma; the length check keeps an empty selection from
                    // calling deleteCharAt(-1).
                    ids.deleteCharAt(ids.length()-1);
                }
                carTypeIdS=ids.toString();
                String types=names.toString();
                if(types.length()>0){
                    types=types.substring(0,types.length()-1);
                }
                tv_car_type.setText(types);
            }
        }, carTypes);
    }

    @OnClick(R.id.tv_car_length)
    public void car_length() {
        if(carTypeList==null){
            return;
        }
        List<CarTypeModel> carTypes=new ArrayList<>();
        for (int i = 0; i < carTypeList.size(); i++) {
            if(carTypeList.get(i).getLevel().equals("3")){
                carTypes.add(carTypeList.get(i));
            }
        }
        for (int i = 0; i < carTypes.size(); i++) {
            carTypes.get(i).setSelected(false);
        }
        CarModelGridDialogFragment.show(getFragmentManager(), "选择车长(可多选)", new BaseGridDialogFragment.OnClickListener() {
            @Override
            public void onClick(List dataList) {
                if(dataList==null||dataList.size()==0){
                    return;
                }
                StringBuffer ids=new StringBuffer(),names=new StringBuffer();
                for (CarTypeModel carModel:(List<CarTypeModel>)dataList) {
                    if(carModel.isSelected()){
                        ids.append(carModel.getId());
                        ids.append(",");
                        names.append(carModel.getType_name());
                        names.append("，");
                    }
                }
                if(ids.length()>0){
                    ids.deleteCharAt(ids.length()-1);
                }
                carLengthIdS=ids.toString();
                String types=names.toString();
                if(types.length()>0){
                    types=types.substring(0,types.length()-1);
                }
                tv_car_length.setText(types);
            }
        }, carTypes);
    }
    /**
     * Shows a single-choice list pinned to the bottom of mainLL. On confirm it writes the chosen
     * name into the type or length text, based on its level. It does not change carTypeIdS or
     * carLengthIdS.
     */
    private void showPopup(final List<CarTypeModel> carTypes, String titleString) {
        final ListPopupWindow menuWindow = new ListPopupWindow(getActivity());
        LinearLayout cont = mainLL;
        menuWindow.setTitle(titleString);
        menuWindow.showAtLocation(cont, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        menuWindow.setSelectedCallback(new ListPopupWindow.SelectedCallback() {
            @Override
            public void cancel() {//取消
                menuWindow.dismiss();
            }

            @Override
            public void ok(CarTypeModel result) {//确定
                if(result.getLevel().equals("1")){
                    tv_car_type.setText(result.getType_name());
                }else if(result.getLevel().equals("2")){
                    // level 2 is not shown here
                }else if(result.getLevel().equals("3")){
                    tv_car_length.setText(result.getType_name());
                }
                menuWindow.dismiss();
            }
        });
        menuWindow.setData(carTypes);
    }
    @BindView(R.id.tv_car_type)
    TextView tv_car_type;
    @BindView(R.id.et_car_weight)
    EditText et_car_weight;
    @BindView(R.id.tv_car_length)
    TextView tv_car_length;
    @BindView(R.id.et_size)
    EditText et_size;
    @BindView(R.id.main)
    LinearLayout mainLL;
    /**
     * Sent as "0" with every publish request.
     */
    private String orderId="0";
    @OnClick(R.id.tv_publish_goods)
    public void publish() {
        if(TextUtils.isEmpty(tv_from_preffix_address.getText().toString())){
            ToastUtil.showToast(getActivity(),"请设置出发地省市区");
            return;
        }
        String address=et_from_address.getText().toString();
        if(TextUtils.isEmpty(address)||fromLng==0||fromLat==0){
            ToastUtil.showToast(getActivity(),"请通过“定位当前位置”设置出发地详细地址");
            return;
        }

        if(TextUtils.isEmpty(tv_to_preffix_address.getText().toString())){
            ToastUtil.showToast(getActivity(),"请设置目的地省市区");
            return;
        }
        String address1=et_to_address.getText().toString();
        if(TextUtils.isEmpty(address1)||toLng==0||toLat==0){
            ToastUtil.showToast(getActivity(),"请通过“定位当前位置”设置目的地详细地址");
            return;
        }

        if(TextUtils.isEmpty(tv_car_type.getText().toString())||TextUtils.isEmpty(carTypeIdS)){
            ToastUtil.showToast(getActivity(),"请设置需要的车型");
            return;
        }
        if(TextUtils.isEmpty(tv_car_length.getText().toString())||TextUtils.isEmpty(carLengthIdS)){
            ToastUtil.showToast(getActivity(),"请设置需要的车长");
            return;
        }
        String weight = et_car_weight.getText().toString();
        String size = et_size.getText().toString();
        // Weight and size are both optional, but at least one of them has to be filled in.
        if(TextUtils.isEmpty(weight)&&TextUtils.isEmpty(size)){
            ToastUtil.showToast(getActivity(),"货物重量/体积至少填写一项");
            return;
        }
        // 2 is sent when rb1 is checked, otherwise 1.
        int car_length=rb1.isChecked()?2:1;
        // Stays null when none of rb3 to rb6 has been checked.
        String handling_mode=null;
        if(rb3.isChecked()){
            handling_mode="一装一卸";
        }else if(rb4.isChecked()){
            handling_mode="一装两卸";
        }else if(rb5.isChecked()){
            handling_mode="两装一卸";
        }else if(rb6.isChecked()){
            handling_mode="两装两卸";
        }
        // The progress dialog is closed again in successResult or errorResult, whichever reply
        // comes back.
        showProgressDialog();
        // The weight is sent on its own and again joined with the size as weight*size. For
        // example, weight 5 and size 12 give "5*12", and an empty weight gives "*12".
        ApiManager.publishGoodsSource(this,fromProvinceId,fromCityId,fromAreaId,address,fromLat,fromLng,
                toProvinceId, toCityId, toAreaId, address1, toLat, toLng
                        , carTypeIdS, weight, carLengthIdS, weight + "*" + size, et_remark.getText().toString()
                , orderId,car_length,handling_mode);
    }

    @Override
    public void successResult(Serializable data, String url, int requestCode) {
        cancelProgressDialog();
        if (url.equals("freight/get_car_type")) {
            carTypeList =(List<CarTypeModel>)data;
        } else if (url.equals("main/area")) {
            AreaModel Model = (AreaModel) data;
            village_list = Model.getVillage();
            // requestCode 0 comes from getAreaFromNet and opens the dialog with the top level.
            // requestCode 1 comes from getChildAreaFromNet and refreshes the open list.
            if (requestCode==0){
                mShowDialogLocationFromNet();
            } else if (requestCode==1){
                if (village_list.size() > 0) {
                    village_adapter = new AreaChooseAdapter(getActivity(), village_list);
                    village_choose_list.setAdapter(village_adapter);
                    village_adapter.notifyDataSetChanged();
                    village_choose_list.setEnabled(true);
                } else {
                   // With no children the levels picked so far are final. For example, a city
                   // without districts leaves areaId at -1 and is still copied to the current
                   // side.
                   setFromOrToProvinceCityArea();
                    dialog.dismiss();
                }
            }
        }else if (url.equals("owner/add_info")) {
            // After a successful publish the form is cleared, listeners of
            // RefreshTodayGoodsSourceEvent are told to reload, and the host switches to tab 0.
            reset();
            ToastUtil.showToast(getActivity(),"发布货源成功");
            TrafficMainActivity trafficMainActivity = (TrafficMainActivity) getActivity();
            EventBus.getDefault().post(new RefreshTodayGoodsSourceEvent());
            trafficMainActivity.changeTab(0);
        }
    }

    /**
     * Clears the region texts, ids, truck choices and inputs, and sets rb1 checked and rb2
     * unchecked. The stored region names, coordinates and the loading-mode buttons rb3 to rb6 are
     * not changed here.
     */
    private void reset() {
        tv_from_preffix_address.setText("");
        tv_to_preffix_address.setText("");
        et_from_address.setText("");
        et_to_address.setText("");
        provinceId=-1;
        cityId=-1;
        areaId=-1;

        fromProvinceId=-1;
        fromCityId=-1;
        fromAreaId=-1;

        toProvinceId=-1;
        toCityId=-1;
        toAreaId=-1;

        carWeight=null;
        carTypeIdS=null;
        carLengthIdS=null;

        et_car_weight.setText("");
        tv_car_length.setText("");
        tv_car_type.setText("");
        et_size.setText("");
        et_remark.setText("");
        buffer=null;
        rb1.setChecked(true);
        rb2.setChecked(false);
    }

    @Override
    public void errorResult(Serializable data, String url, int requestCode, int errorCode, String errorMsg) {
        // Every failed request, whatever its URL, ends the same way: the progress dialog closes
        // and the server message is shown. The "" + turns the message into a string even when it
        // is null.
        cancelProgressDialog();
        ToastUtil.showToast(getActivity(),"" + errorMsg);
    }

    private void showProcinceCityAreaDialog() {
        // Does nothing until the region list has loaded. The callback is set again on every call,
        // so the picked region always goes to the current side.
        if(pcrRegionList!=null){
            if(pcrWheelFragment==null){
                pcrWheelFragment = new ThreeWheelFragment();
                pcrWheelFragment.setMainTextColor(ContextCompat.getColor(getContext(),R.color.traffic_green));
            }
            pcrWheelFragment.setParams((ArrayList<Region>)pcrRegionList,null, new ThreeWheelFragment.ClickListener() {
                @Override
                public void curRegin(ThreeRegionModel region) {
                    provinceCityArea=region;
                    setFromOrToProvinceCityArea(provinceCityArea);
                }
            },isFromAddress,true);
            // A fragment that is already added cannot be shown again, so a second tap while the
            // picker is open returns here.
            if(pcrWheelFragment.isAdded()){
                return;
            }
            if(isFromAddress){
                pcrWheelFragment.setTitle("出发地");
                pcrWheelFragment.show(getFragmentManager(),"出发地");
            }else{
                pcrWheelFragment.setTitle("目的地");
                pcrWheelFragment.show(getFragmentManager(),"目的地");
            }
        }
    }

    /**
     * Resets the three working levels so the next taps start again at the province. It then
     * requests the given id with requestCode 0, and successResult opens the dialog once the reply
     * arrives.
     */
    public void getAreaFromNet(int id) {
        showProgressDialog();
        provinceId=-1;
        cityId=-1;
        areaId=-1;
        ApiManager.area(this, id,0);
    }
    /**
     * Uses requestCode 1, so the reply refills the open dialog instead of opening a new one.
     */
    public void getChildAreaFromNet(int id) {
        showProgressDialog();
        ApiManager.area(this, id,1);
    }
}
