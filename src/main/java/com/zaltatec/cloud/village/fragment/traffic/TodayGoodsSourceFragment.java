/*
 * Shows a paged list of goods sources in one of several modes held in curGoodsSource, and offers
 * calling, order confirmation, navigation and a province and city picker for each source. getData
 * picks the request for the current mode, and every reply comes back through successResult or
 * errorResult, which branch on the tag string and sometimes on the code. The picker fetches one
 * level of areas at a time: the top level opens a dialog, and each tap records the next unset
 * level and asks for that level's children until both a province and a city are set. It then opens
 * SearchTodayGoodsSourceActivity for that city. goodsSourceModel and contactTime are shared by the
 * call, confirm and navigation flows. The EventBus handlers reset to the first page and reload.
 */
package com.zaltatec.cloud.village.fragment.traffic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.MainActivity;
import com.zaltatec.cloud.village.activity.traffic.SearchTodayGoodsSourceActivity;
import com.zaltatec.cloud.village.activity.traffic.TrafficMainActivity;
import com.zaltatec.cloud.village.adapter.AreaChooseAdapter;
import com.zaltatec.cloud.village.adapter.traffic.GoodsSourceAdapter;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.base.MyApp;
import com.zaltatec.cloud.village.base.TrafficConfirmDialogFragment;
import com.zaltatec.cloud.village.base.TrafficCountDownConfirmDialogFragment;
import com.zaltatec.cloud.village.base.VerticalConfirmDialogFragment;
import com.zaltatec.cloud.village.base.ui.BaseListFragment;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.model.AreaModel;
import com.zaltatec.cloud.village.model.GoodsSourceModel;
import com.zaltatec.cloud.village.model.OrderPhoneModel;
import com.zaltatec.cloud.village.model.OrderStateModel;
import com.zaltatec.cloud.village.model.ProvinceCityModel;
import com.zaltatec.cloud.village.model.Region;
import com.zaltatec.cloud.village.model.TwoRegionModel;
import com.zaltatec.cloud.village.model.event.RefreshLocationCityEvent;
import com.zaltatec.cloud.village.model.event.RefreshOrderEvent;
import com.zaltatec.cloud.village.model.event.RefreshTodayGoodsSourceEvent;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.CommonUtil;
import com.zaltatec.cloud.village.utils.CommonUtils;
import com.zaltatec.cloud.village.utils.MyPreferences;
import com.zaltatec.cloud.village.utils.SysUtils;
import com.zaltatec.cloud.village.utils.ToActivityUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;
import com.zaltatec.cloud.village.view.TwoWheelFragment;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 当天货源
 */
public class TodayGoodsSourceFragment extends BaseListFragment implements GWResponseListener, TextView.OnEditorActionListener {

    /**
     * Fields bound by ButterKnife from the fragment layout; they are used from initView onward.
     */
    @BindView(R.id.btn_city_wide)
    Button cityWideBtn;
    @BindView(R.id.btn_city_around)
    Button cityAroundBtn;
    @BindView(R.id.et_search)
    EditText searchET;
    @BindView(R.id.tv_right)
    TextView rightTV;
    @BindView(R.id.tv_red)
    TextView redTV;
    @BindView(R.id.tv_address)
    TextView addressTV;
    @BindView(R.id.iv_dropdown)
    ImageView dropdownIV;
    @BindView(R.id.ll_address)
    LinearLayout addressLL;

    /**
     * True while the arrow is at its resting angle of 0 degrees. dropdownProcess flips it on every
     * call, so open and close calls must stay paired.
     */
    private boolean isDropdownInitStatus = true;
    /**
     * Cleared once the user picks a city on the wheel. After that, location events stop
     * overwriting addressTV.
     */
    private boolean isShowLocation = true;
    /**
     * Starts in the around mode, whose value is 2 as set by CITY_AROUND_GOODS_SOURCE below.
     */
    private int curGoodsSource = 2;

    private static final int CITY_WIDE_GOODS_SOURCE = 1;
    private static final int CITY_AROUND_GOODS_SOURCE = 2;
    private static final int CITY_SELECTED_GOODS_SOURCE = 3;

    private LayoutInflater inflater;
    private boolean isConfirmDialogShowing;
    private boolean isAlreadyShowInvitePopup;
    /**
     * Contact time fed to CommonUtils.getCountDown. It comes from the tapped item, from a ring-up
     * reply, or from the confirm order saved in MyConfig.
     */
    private long contactTime;
    /**
     * The city id taken when a selection finishes. It is sent to the search screen and used by the
     * selected-city branch of getData.
     */
    private int lastCityId;
    /**
     * The item last acted on. itemChildClick replaces it, and showConfirmOrderDialogIfNeed
     * replaces it with the saved order.
     */
    private GoodsSourceModel goodsSourceModel;
    private GoodsSourceAdapter goodsSourceAdapter;
    /**
     * Cached reply of the city-id lookup for city-wide mode. Null means the id must be looked up
     * again from the located province and city.
     */
    private ProvinceCityModel provinceCityModel;
    private Dialog dialog;
    private View dialogView;
    private StringBuffer buffer;

    /**
     * Guards the address tap so only one area request and dialog run at a time.
     */
    private boolean isClick = true;
    /**
     * Ids chosen in the area picker, where -1 means that level is still unset. getAreaFromNet
     * resets all three before a new pick.
     */
    private int provinceId;
    private int cityId;
    private int areaId;
    private String showProvince;
    private String showCity;

    //http返回数据，省市县
    private List<AreaModel.VillageBean> village_list;
    // 转圈圈数据省市县
    List<Region> regionList;
    TwoWheelFragment cateWheelFragment;
    //对话框中的textview,listview
    private TextView village_choose_text;
    private ListView village_choose_list;
    private AreaChooseAdapter village_adapter;

    // 切换下拉箭头方向
    private void dropdownProcess() {
        // The first call turns the arrow 180 degrees about its centre, the next turns it back to
        // 0. The pivot is set on every call because the view size is only known after layout.
        if (isDropdownInitStatus) {
            dropdownIV.setPivotX(dropdownIV.getWidth() / 2);
            dropdownIV.setPivotY(dropdownIV.getHeight() / 2);
            dropdownIV.setRotation(180);
        } else {
            dropdownIV.setPivotX(dropdownIV.getWidth() / 2);
            dropdownIV.setPivotY(dropdownIV.getHeight() / 2);
            dropdownIV.setRotation(0);
        }
        isDropdownInitStatus = !isDropdownInitStatus;
    }

    // 跳转订单详情
    private void gotoOrderDetailActivityByConfirmOrder(long orderId, boolean acceptAuto, String rule) {
        // Does nothing unless the host is TrafficMainActivity, because the navigation it delegates
        // to lives on that activity.
        FragmentActivity activity = getActivity();
        if (activity == null || !(activity instanceof TrafficMainActivity)) {
            return;
        }

        ((TrafficMainActivity) activity).gotoOrderDetailActivityByConfirmOrder(orderId, acceptAuto, rule);
    }

    //省或市尚未选定时需要继续获取地址
    private boolean isContinueGetArea() {
        // Only province and city decide this, so the pick ends as soon as a city is tapped. For
        // example, after a province tap provinceId holds its id and cityId is -1, so the result is
        // true and children are fetched. After a city tap both are set, so the result is false.
        return provinceId < 0 || cityId < 0;
    }

    // 对话框选择省市县
    private void mShowDialogLocationFromNet() {
        // Runs on the top-level "main/area" reply, when village_list holds the top-level entries.
        // It needs the inflater kept by onCreateView.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        buffer = new StringBuffer();

        dialogView = inflater.inflate(R.layout.dialog_village_choose, null);
        dialog = new AlertDialog.Builder(activity).create();
        // The dialog is shown before its window attributes and content view are replaced, so the
        // window exists when they are set.
        dialog.show();
        // 设置宽度 高度
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog is made 30 px narrower and 300 px shorter than the default display.
        params.width = activity.getWindowManager().getDefaultDisplay().getWidth() - 30;
        params.height = activity.getWindowManager().getDefaultDisplay().getHeight() - 300;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setContentView(dialogView);
        //初始化位置控件
        village_choose_text = (TextView) dialog.findViewById(R.id.village_choose_text);
        village_choose_list = (ListView) dialog.findViewById(R.id.village_choose_list);
        village_choose_text.setText("中国");
        buffer.append("");
        // 村列表
        village_adapter = new AreaChooseAdapter(activity, village_list);
        village_choose_list.setAdapter(village_adapter);
        // 点击事件
        village_choose_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list is disabled until the child request answers. The success path and the
                // code 1 error path enable it again, so a second tap cannot start a parallel
                // request.
                village_choose_list.setEnabled(false);

                // 返回数据后，选择子类
                int id_num = village_list.get(position).getId();
                String area_name = village_list.get(position).getName();
                // Records the tapped id at the first level still unset, then decides between
                // fetching children and finishing.
                setProvinceCityArea(id_num, area_name);
                if (isContinueGetArea()) {
                    village_choose_text.setText(area_name);
                    buffer.append(area_name);
                    getChildAreaFromNet(village_list.get(position).getId());
                } else {
                    // Province and city are both set, so the search screen opens and the dialog
                    // closes.
                    setSelectedAddress();
                    dialog.dismiss();
                }
            }
        });
        // Every way of closing the dialog, whether by selection, the back key or an outside tap,
        // re-enables the address tap and returns the arrow.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                isClick = true;
                dropdownProcess();
            }
        });
    }

    //导航
    private void naviProcess(GoodsSourceModel sourceModel) {
        String addressName;// 目的地名称
        double lat;// 目的地纬度
        double lon;// 目的地经度

        // Orders in a state below 3 navigate to the pickup location. Others navigate to the
        // destination.
        if (sourceModel.getOrder_state() < 3) {
            addressName = sourceModel.getLocation_address();
            lat = Double.parseDouble(sourceModel.getLocation_lat());
            lon = Double.parseDouble(sourceModel.getLocation_lon());
        } else if (sourceModel.getOrder_state() >= 3) {
            addressName = sourceModel.getAddress_to();
            lat = Double.parseDouble(sourceModel.getDestination_lat());
            lon = Double.parseDouble(sourceModel.getDestination_lon());
        } else {
            addressName = null;
            lat = 0;
            lon = 0;
        }
        // A missing name or a coordinate of zero or below cancels navigation. For example, a
        // latitude of 0 returns without opening a route.
        if (TextUtils.isEmpty(addressName) || lat <= 0 || lon <= 0) {
            return;
        }

        LatLng latLngTo = new LatLng(lat, lon);
        Poi to = new Poi(addressName, latLngTo, "");
        // Only the destination is given, with no start or waypoints, in driving mode.
        AmapNaviParams params = new AmapNaviParams(null, null, to, AmapNaviType.DRIVER);
        AmapNaviPage.getInstance().showRouteActivity(getActivity(), params, null);
    }

    // 从网络获取省市区信息
    public void getAreaFromNet(int village_id) {
        // Clearing all three ids first makes the next taps fill province, then city, then area.
        // The handlers treat code 0 as this top-level reply.
        showProgressDialog();
        provinceId = -1;
        cityId = -1;
        areaId = -1;
        ApiManager.area(this, village_id, 0);
    }

    //根据父级id获取子级省市县
    public void getChildAreaFromNet(int id) {
        showProgressDialog();
        // Shares the "main/area" tag with the top-level request. The handlers tell a child reply
        // apart by code 1.
        ApiManager.area(this, id, 1);
    }

    // 记录选择的省市县
    private void setProvinceCityArea(int village_id, String area_name) {
        // Fills the first unset level on each call. A tap after all three are set changes nothing.
        if (provinceId < 0) {
            //把获取的省级的值赋给全省id
            provinceId = village_id;
            showProvince = area_name;
        } else if (cityId < 0) {
            cityId = village_id;
            showCity = area_name;
        } else if (areaId < 0) {
            areaId = village_id;
        }
    }

    //选择当天订单地址
    private void setSelectedAddress() {
        // When reached from an empty child list, cityId may still be -1, and it is passed on as
        // such.
        this.lastCityId = cityId;
        Intent intent = new Intent(getActivity(), SearchTodayGoodsSourceActivity.class);
        intent.putExtra("cityId", lastCityId);
        intent.putExtra("showProvince", showProvince);
        intent.putExtra("showCity", showCity);
        getActivity().startActivity(intent);
    }

    //省市区地址转圈圈
    private void setRegionList() {
        // Loads the region list at most once and reuses it afterwards.
        if (regionList != null) {
            return;
        }
        regionList = CommonUtils.getRegionList(getContext());
    }

    //拨打电话
    private void showCallPhoneDialog(final String phoneNumber, final boolean isShowConfirmOrder) {
        // The title depends on whether the account is a distribution station. The same dialog
        // serves both roles.
        String title = CommonUtils.isAuthDistributionStation() ? "联系司机" : "联系货主";
        TrafficConfirmDialogFragment.show(getFragmentManager(), title, phoneNumber, "呼叫", "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The model is stamped with contactTime and saved in MyConfig before
                        // dialling. This lets showConfirmOrderDialogIfNeed reopen the confirm
                        // dialog when the view is rebuilt after the call.
                        if (isShowConfirmOrder) {
                            goodsSourceModel.setContact_time(contactTime);
                            MyConfig.setConfirmOrder(goodsSourceModel);
                            showConfirmOrderDialog(true);
                        }
                        ToActivityUtil.goToCallMobile(getActivity(), phoneNumber);
                    }
                }, null, null);
    }

    private void showConfirmOrderDialog(boolean fromContact) {
        String msg = CommonUtils.getConfirmOrderMsg(goodsSourceModel);
        // fromContact is true when the dialog opens straight after a call and false when it is
        // restored from the saved order. Both cases derive the countdown from contactTime.
        long countDown = CommonUtils.getCountDown(contactTime, fromContact);
        TrafficCountDownConfirmDialogFragment.show(getFragmentManager(), msg, "确认订单", "取消", countDown,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reply comes back as "car/affirm_order" in successResult.
                        showProgressDialog();
                        ApiManager.confirmOrder(TodayGoodsSourceFragment.this, goodsSourceModel.getId());
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel opens the dispatching-order screen, but only when the host is
                        // TrafficMainActivity.
                        FragmentActivity activity = getActivity();
                        if (activity instanceof TrafficMainActivity) {
                            ((TrafficMainActivity) activity).gotoDispatchingOrderActivity();
                        }
                    }
                },
                new TrafficCountDownConfirmDialogFragment.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        isConfirmDialogShowing = false;
                        // Clearing the saved order on dismiss stops the dialog from being restored
                        // again.
                        MyConfig.clearConfirmOrder();
                    }
                });
    }

    private void showConfirmOrderDialogIfNeed() {
        // Called from initView, so a pending confirmation survives the view being recreated. The
        // saved model and its contact time replace the current ones.
        GoodsSourceModel confirmOrderModel = MyConfig.getConfirmOrder();
        if (confirmOrderModel != null) {
            this.goodsSourceModel = confirmOrderModel;
            contactTime = goodsSourceModel.getContact_time();
            showConfirmOrderDialog(false);
        }
    }

    // 转轮显示省市选择
    private void showProcinceCityDialog() {
        // Does nothing until regionList has been loaded.
        if (regionList != null) {
            // One wheel fragment is created and then reused. Its colour is set only on creation.
            if (cateWheelFragment == null) {
                cateWheelFragment = new TwoWheelFragment();
                cateWheelFragment.setMainTextColor(ContextCompat.getColor(getContext(), R.color.traffic_green));
            }
            // setParams runs on every open, so the listener always refers to this fragment's
            // current views.
            cateWheelFragment.setParams(regionList, null, new TwoWheelFragment.ClickListener() {
                @Override
                public void curRegin(TwoRegionModel twoRegion) {
                    String address = twoRegion.getTwoLevel().getName();
                    addressTV.setText(address);

                    // After a manual pick, location updates no longer replace the shown city.
                    isShowLocation = false;
                    dropdownProcess();
                }
            });
            // Prevents showing the same fragment instance twice while it is still attached.
            if (cateWheelFragment.isAdded()) {
                return;
            }
            cateWheelFragment.show(getFragmentManager(), "选择省市");
        }
    }

    // 省市选择的点击事件
    private void userLocationProcess() {
        // userLocationProcess clears isClick, and it is set again by the dialog's dismiss
        // listener or a failed province request. Repeated taps therefore cannot open stacked
        // dialogs.
        if (isClick) {//防止快速点击
            isClick = false;
            dropdownProcess();
            getAreaFromNet(0);
        }
    }

    @Override
    public void errorResult(Serializable result, String tag, int code, int errorCode, String msg) {
        // Every failure dismisses the progress dialog and shows the server message as a toast.
        cancelProgressDialog();
        ToastUtil.showToast(getContext(), "" + msg);
        if (tag.equals("car/ring_up")) {
            CommonUtils.isAuthDriver();
        }
        if (tag.equals("main/area")) {
            // A failed top-level request opened no dialog, so its dismiss listener never runs.
            // Both the tap guard and the arrow are restored here.
            if (code == 0) {
                isClick = true;
                dropdownProcess();
            } else if (code == 1) {
                // Only a province tap requests children, so that level is chosen again.
                provinceId = -1;
                village_choose_text.setText("中国");
                // The list was disabled by the tap, so it is enabled again to allow another
                // choice.
                village_choose_list.setEnabled(true);
            }
        }
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // The adapter is created once with countdowns on, so the casts to GoodsSourceAdapter
        // elsewhere always hold.
        if (goodsSourceAdapter == null) {
            goodsSourceAdapter = new GoodsSourceAdapter();
            goodsSourceAdapter.setShowCountDown(true);
        }
        return goodsSourceAdapter;
    }

    @Override
    public void getData() {
        // Only the first page shows the progress dialog. Loading later pages does not block the
        // screen.
        if (mPageIndex == 1) {
            showProgressDialog();
        }
        if (curGoodsSource == CITY_AROUND_GOODS_SOURCE) {
            MyApp app = MyApp.mInstance;
            double latitude = app.latitude;
            double longitude = app.longitude;
            // A latitude or longitude of exactly 0 is treated as "no fix yet". The request is then
            // skipped and the progress dialog shown for it is dismissed. A RefreshLocationCityEvent
            // calls getData again once a location arrives.
            if (latitude == 0 || longitude == 0) {
                cancelProgressDialog();
                return;
            }
            ApiManager.getCityAroundGoodsSourceList(this, latitude, longitude);
        } else if (curGoodsSource == CITY_WIDE_GOODS_SOURCE) {
            MyApp app = MyApp.mInstance;
            double latitude = app.latitude;
            double longitude = app.longitude;
            // City-wide mode skips the request on a missing fix in the same way.
            if (latitude == 0 || longitude == 0) {
                cancelProgressDialog();
                return;
            }
            // With a cached city id the list is requested directly. The source count is asked for
            // only on the first page, and its reply drives the no-goods dialog.
            if (provinceCityModel != null) {
                int cityId = provinceCityModel.getId();
                ApiManager.getCityWideGoodsSourceList(this, app.latitude, app.longitude, cityId);
                if (mPageIndex == 1) {
                    ApiManager.getGoodsSourceNum(this, cityId);
                }
            } else {
                // Without a cached id, the city id is looked up by the located province and city
                // names through the driver or non-driver endpoint. Its reply loads the list.
                if (CommonUtils.isAuthDriver()) {
                    ApiManager.getCityIdByCar(this, app.locationProvince, app.locationCity);
                } else {
                    ApiManager.getCityId(this, app.locationProvince, app.locationCity);
                }
            }
        } else if (curGoodsSource == CITY_SELECTED_GOODS_SOURCE) {
            // Selected-city mode uses lastCityId and does not check for a location fix.
            ApiManager.getCityGoodsSourceList(this, lastCityId, MyApp.mInstance.latitude, MyApp.mInstance.longitude);
            if (mPageIndex == 1) {
                ApiManager.getGoodsSourceNum(this, lastCityId);
            }
        }
    }

    @Override
    protected boolean isShowTitle() {
        return true;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle("当天货源");
        rightTV.setVisibility(View.VISIBLE);
        rightTV.setText("切换首页");
        // The badge is set to "0" and then left hidden.
        redTV.setVisibility(View.VISIBLE);
        redTV.setText("0");
        redTV.setVisibility(View.GONE);
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TrafficMainActivity) getActivity()).backProcess();
            }
        });

        //省市联动
        addressLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userLocationProcess();
            }
        });
        // Shows the located city when one is known; otherwise the layout's default text stays.
        if (!TextUtils.isEmpty(MyApp.mInstance.locationCity)) {
            addressTV.setText(MyApp.mInstance.locationCity);
        }
        searchET.setOnEditorActionListener(this);
        // Restores a confirm dialog left pending when the previous view was destroyed.
        showConfirmOrderDialogIfNeed();
    }

    @Override
    protected void setRecyclerView(RecyclerView recyclerView) {
        super.setRecyclerView(recyclerView);
        Context context = getContext();
        int color = getResources().getColor(R.color.gray_bg);
        // Rows are separated by 10 dp gaps in the gray background colour.
        int height = SysUtils.dip2px(context, 10);
        rvList.addItemDecoration(new SimpleDividerItemDecoration(context, color, height));
    }

    @Override
    public void itemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Stored first so the call, confirm and navigation flows all act on the tapped row.
        goodsSourceModel = (GoodsSourceModel) adapter.getData().get(position);
        if (view.getId() == R.id.iv_call) {
            // Distribution station accounts are refused before any call flow starts.
            if (CommonUtils.isAuthDistributionStation()) {
                ToastUtil.showToast(getContext(), "您不是车主");
                return;
            }
            contactTime = goodsSourceModel.getContact_time();
            // This fragment is passed as both arguments, so any reply lands in successResult or
            // errorResult.
            CommonUtils.showRechargeDialogOrChargePromptDialog(this, this, goodsSourceModel);
        } else if (view.getId() == R.id.ll_navi) {
            naviProcess(goodsSourceModel);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setNeedOnBus(true);
        // Kept for inflating the area dialog later.
        this.inflater = inflater;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_today_goods_source;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        GoodsSourceAdapter adapter = (GoodsSourceAdapter) getAdapter();
        // Stops the adapter's countdown timers when the view goes away.
        adapter.clearCountDownTimers();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action opens the search screen, even with an empty keyword. Every action
        // returns true, so the key event is always consumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            String keyword = searchET.getText().toString();
            Intent intent = new Intent(getActivity(), SearchTodayGoodsSourceActivity.class);
            intent.putExtra("keyword", keyword);
            startActivity(intent);
            searchET.setText("");

        }
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // While hidden, the countdown timers are stopped. On showing again, the rows are rebound.
        if (hidden) {
            GoodsSourceAdapter adapter = (GoodsSourceAdapter) getAdapter();
            adapter.clearCountDownTimers();
        } else {
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void successResult(Serializable result, String tag, int code) {
        // The progress dialog is dismissed before any check, and replies that arrive after
        // detaching are ignored.
        cancelProgressDialog();
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (tag.equals("freight/resource_search")) {
            GoodsSourceAdapter adapter = (GoodsSourceAdapter) getAdapter();
            // Timers of the old rows are cleared before doSuc replaces the data.
            adapter.clearCountDownTimers();
            doSuc((List) result, 1000);
            searchET.setText("");
            CommonUtil.hideKeyBoard(getActivity());
        } else if (tag.equals("freight/freightlength")) {
            String countStr = (String) result;
            long count;
            try {
                // A non-numeric count is treated as 0. For example, "abc" or "0" shows the
                // no-goods dialog, while "5" shows nothing.
                count = Long.parseLong(countStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                count = 0;
            }
            if (count <= 0) {
                if (activity instanceof TrafficMainActivity) {
                    ((TrafficMainActivity) activity).showNoGoodsSourceDialog();
                }
            }
        } else if (tag.equals("car/ring_up")) {
            OrderPhoneModel model = (OrderPhoneModel) result;
            if (model == null) {
                return;
            }
            OrderStateModel stateModel = model.getState();
            if (stateModel == null) {
                return;
            }
            String phoneNumber = CommonUtils.getRingPhone(model);
            this.contactTime = model.getOrder_data().getContact_time();
            // Type 3 also posts RefreshOrderEvent(0) before the call dialog. Type 2 only shows the
            // dialog. Any other type shows the state message instead.
            if (stateModel.getType() == 3) {
                EventBus.getDefault().post(new RefreshOrderEvent(0));
                showCallPhoneDialog(phoneNumber, true);
            } else if (stateModel.getType() == 2) {
                showCallPhoneDialog(phoneNumber, true);
            } else {
                ToastUtil.showToast(activity, "" + stateModel.getMsg());
            }
        } else if (tag.equals("main/area")) {
            AreaModel model = (AreaModel) result;
            // Replaces the current level, and the dialog's item listener reads from it.
            village_list = model.getVillage();
            // 对话框初始化
            if (code == 0) {
                mShowDialogLocationFromNet();
            } else if (code == 1) {
                // A non-empty child level replaces the list and enables it. An empty one ends the
                // pick at the levels already chosen.
                if (village_list.size() > 0) {
                    village_adapter = new AreaChooseAdapter(activity, village_list);
                    village_choose_list.setAdapter(village_adapter);
                    village_adapter.notifyDataSetChanged();
                    village_choose_list.setEnabled(true);
                } else {
                    setSelectedAddress();
                    dialog.dismiss();
                }
            }
        } else if (tag.equals("car/cargoaddressid") || tag.equals("freight/addressid")) {
            // Caching the model here makes the next getData call in city-wide mode go straight to
            // the list request. A RefreshLocationCityEvent clears it, so the id is looked up again
            // for the located city.
            provinceCityModel = (ProvinceCityModel) result;
            int cityId = provinceCityModel.getId();
            MyApp app = MyApp.mInstance;
            ApiManager.getCityWideGoodsSourceList(this, app.latitude, app.longitude, cityId);
            if (mPageIndex == 1) {
                ApiManager.getGoodsSourceNum(this, cityId);
            }
        } else if (tag.equals("car/affirm_order")) {
            ToastUtil.showToast(getActivity(), "确认订单成功");
            // Reloads from the first page, opens the confirmed order's detail and tells other
            // screens to refresh.
            mPageIndex = 1;
            //刷新当前当天货源列表，跳转到订单详情界面
            getData();
            if (activity instanceof TrafficMainActivity) {
                ((TrafficMainActivity) activity).gotoTradingOrderDetailActivity(goodsSourceModel.getId());
            }
            EventBus.getDefault().post(new RefreshOrderEvent(1));
        }
    }

    @OnClick({R.id.btn_city_around, R.id.btn_city_wide, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_city_around:
                //周边货源
                cityWideBtn.setBackgroundResource(R.drawable.shape_gray_border_corner);
                cityWideBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_gray_7b7b7b));
                cityAroundBtn.setBackgroundResource(R.drawable.shape_green_border_corner);
                cityAroundBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.traffic_green));

                showProgressDialog();
                mPageIndex = 1;
                // Switching mode resets to the first page before loading, so the new mode's list
                // is never appended to the old one.
                curGoodsSource = CITY_AROUND_GOODS_SOURCE;
                getData();
                break;
            case R.id.btn_city_wide:
                //全城货源
                cityAroundBtn.setBackgroundResource(R.drawable.shape_gray_border_corner);
                cityAroundBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_gray_7b7b7b));
                cityWideBtn.setBackgroundResource(R.drawable.shape_green_border_corner);
                cityWideBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.traffic_green));

                showProgressDialog();
                mPageIndex = 1;
                curGoodsSource = CITY_WIDE_GOODS_SOURCE;
                getData();
                break;
            case R.id.tv_right:
                //弹窗提示切换首页
                VerticalConfirmDialogFragment.show(getFragmentManager(), "切换首页",
                        getString(R.string.switch_main), getString(R.string.switch_traffic_main), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The main home choice is written only when it changes.
                                // MainActivity is then started with NEW_TASK and CLEAR_TOP.
                                if (MyConfig.getHomePageFlag() != 0) {
                                    MyConfig.setHomePageFlag(0);
                                    MyPreferences.setIntValue("home_page", 0);
                                }
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The other button records flag 2 without leaving this screen.
                                if (MyConfig.getHomePageFlag() != 2) {
                                    MyConfig.setHomePageFlag(2);
                                    MyPreferences.setIntValue("home_page", 2);
                                }
                            }
                        });

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshTodayGoodsSourceEvent event) {
        // Any refresh request reloads the current mode from the first page.
        mPageIndex = 1;
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshLocationCityEvent event) {
        // The located city is shown unless the user has picked one on the wheel.
        if (isShowLocation) {
            addressTV.setText("" + MyApp.mInstance.locationCity);
        }
        provinceCityModel = null;
        mPageIndex = 1;
        getData();
    }

}
