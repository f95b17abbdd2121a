/*
 * Lists freight goods sources found either by a typed keyword or by a city picked in a
 * province-then-city dialog. Each server reply comes back through successResult or errorResult and
 * is told apart by its API path. The picker runs one level at a time: getAreaFromNet loads
 * provinces and opens the dialog, each tap records an id, and getChildAreaFromNet fetches the next
 * level. Once a city is set, or a level comes back empty, setSelectedAddress fixes lastCityId and
 * reloads page 1. The call button leads through a phone request to a call dialog and then a
 * countdown confirm-order dialog, and goodsSourceModel and contactTime carry the chosen item
 * across these steps.
 */
package com.zaltatec.cloud.village.activity.traffic;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.adapter.AreaChooseAdapter;
import com.zaltatec.cloud.village.adapter.traffic.GoodsSourceAdapter;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.base.MyApp;
import com.zaltatec.cloud.village.base.TrafficConfirmDialogFragment;
import com.zaltatec.cloud.village.base.TrafficCountDownConfirmDialogFragment;
import com.zaltatec.cloud.village.base.ui.BaseListActivity;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.model.AreaModel;
import com.zaltatec.cloud.village.model.GoodsSourceModel;
import com.zaltatec.cloud.village.model.OrderPhoneModel;
import com.zaltatec.cloud.village.model.OrderStateModel;
import com.zaltatec.cloud.village.model.ProvinceCityModel;
import com.zaltatec.cloud.village.model.event.RefreshOrderEvent;
import com.zaltatec.cloud.village.model.event.RefreshTodayGoodsSourceEvent;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.CommonUtil;
import com.zaltatec.cloud.village.utils.CommonUtils;
import com.zaltatec.cloud.village.utils.SysUtils;
import com.zaltatec.cloud.village.utils.ToActivityUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索今日货源
 */
public class SearchTodayGoodsSourceActivity extends BaseListActivity implements GWResponseListener, TextView.OnEditorActionListener {
    /**
     * These dialog views and the adapter are assigned only in mShowDialogLocationFromNet, so they
     * stay null until the first province list has arrived.
     */
    private ListView village_choose_list;
    private TextView village_choose_text;
    private AreaChooseAdapter village_adapter;
    /**
     * Replaced by every area reply; the dialog's click handler indexes into it, so it must match
     * whatever adapter the list is showing.
     */
    private List<AreaModel.VillageBean> village_list;//区域列表数据
    /**
     * A value of -1 means that level is not chosen yet; getAreaFromNet resets all three, and
     * setProvinceCityArea fills the first unset one.
     */
    private int provinceId;//省/直辖市 id
    private int cityId; // 城市 id
    private int areaId; // 区域 id
    private String showProvince; // 显示省/直辖市
    private String showCity; //  显示城市
    /**
     * Taken from the tapped item, then overwritten by the phone reply; the confirm dialog derives
     * its countdown from it.
     */
    private long contactTime; // 联系时间

    //顶部选择框
    @BindView(R.id.ll_address)
    LinearLayout addressLL;
    @BindView(R.id.iv_dropdown)
    ImageView dropdownIV;
    @BindView(R.id.tv_address)
    TextView addressTV;
    @BindView(R.id.et_search)
    EditText searchET;

    private StringBuffer buffer;//拼接选择位置

    private Dialog dialog;

    private LayoutInflater inflater;
    private View dialogView;
    /**
     * True while the arrow sits at 0 degrees, so the next dropdownProcess call turns it to 180.
     */
    private boolean isDropdownInitStatus = true;
    private ProvinceCityModel provinceCityModel;

    private String keyword;
    /**
     * curGoodsSource starts at -1, so getData sends nothing until setSelectedAddress switches it
     * to this value.
     */
    private static final int CITY_SELECTED_GOODS_SOURCE = 3;
    private int curGoodsSource = -1;
    /**
     * Copied from cityId when a choice is applied, so getAreaFromNet resetting cityId to -1 does
     * not change the city being listed or paged.
     */
    private int lastCityId;
    /**
     * Item last tapped, or restored from MyConfig; the call dialog, the confirm dialog and the
     * affirm_order reply all read it.
     */
    private GoodsSourceModel goodsSourceModel;
    private boolean isConfirmDialogShowing;
    private GoodsSourceAdapter goodsSourceAdapter;
    /**
     * Rotates the dropdown arrow about its centre, 180 degrees when the picker is asked for and
     * back to 0 when it closes or fails, then flips the state flag.
     */
    private void dropdownProcess() {
        if (isDropdownInitStatus) {
            dropdownIV.setPivotX(dropdownIV.getWidth()/2);
            dropdownIV.setPivotY( dropdownIV.getHeight()/2);
            dropdownIV.setRotation(180);
        } else {
            dropdownIV.setPivotX(dropdownIV.getWidth()/2);
            dropdownIV.setPivotY( dropdownIV.getHeight()/2);
            dropdownIV.setRotation(0);
        }

        isDropdownInitStatus = !isDropdownInitStatus;
    }

    /**
     * 获取关键字货源列表接口
     */
    private void getKeywordGoodsSourceList() {
        // Uses the app-wide last known position with the keyword; the list reply is handled in
        // successResult.
        ApiManager.getKeywordGoodsSourceList(this,keyword,MyApp.mInstance.latitude,MyApp.mInstance.longitude);
    }

    /**
     * Guards against opening a second area dialog; it is reset when the dialog is dismissed or
     * the province request fails.
     */
    private boolean isClick=true;
    private void userLocationProcess() {
        if (isClick){
            // Cleared before the request goes out, so further taps during loading are ignored
            // until the dialog closes or the province request fails.
            isClick=false;
            dropdownProcess();
            getAreaFromNet(0);
        }
    }
    //获取原始/查询 数据列表
    public void getAreaFromNet(int pid) {
        showProgressDialog();
        // Resetting the ids makes the next tap land on the province level in setProvinceCityArea.
        provinceId=-1;cityId=-1;areaId=-1;//初始化 id
        // The last argument comes back as type: 0 makes successResult open the dialog and makes
        // errorResult restore the arrow.
        ApiManager.area(this,pid, 0);//获取省份数据
    }

    /**
     * 获取子地区列表
     * @param pid pid
     */
    public void getChildAreaFromNet(int pid) {
        showProgressDialog();
        // Type 1 makes successResult refill the open list or apply the choice if it is empty, and
        // makes errorResult reset the province level.
        ApiManager.area(this,pid, 1);//获取子地区数据
    }

    private void mShowDialogLocationFromNet() {
        buffer = new StringBuffer();
        dialogView = inflater.inflate(R.layout.dialog_village_choose, null);
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();//dialog在set之前show
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();//获得dialog的window窗口
        // Example: on a 1080 by 1920 display the dialog is 1050 wide and 1620 high.
        params.width = getWindowManager().getDefaultDisplay().getWidth() - 30;//设置dialog宽 边距各15
        params.height = getWindowManager().getDefaultDisplay().getHeight() - 300;//设置dialog高 各150
        dialog.getWindow().setAttributes(params);//将属性设置给窗体
        dialog.getWindow().setContentView(dialogView);

        village_choose_text = (TextView) dialog.findViewById(R.id.village_choose_text);
        village_choose_list = (ListView) dialog.findViewById(R.id.village_choose_list);

        village_choose_text.setText("中国");//设置初值
        buffer.append("");

        village_adapter = new AreaChooseAdapter(this, village_list);
        village_choose_list.setAdapter(village_adapter);
        village_choose_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Disabled so a second tap cannot fire while children load; it is re-enabled when
                // the child list arrives or the request fails.
                village_choose_list.setEnabled(false);
                int id = village_list.get(i).getId();
                String name = village_list.get(i).getName();
                setProvinceCityArea(id, name);
                // Trace: the first tap sets provinceId while cityId is still -1, so children are
                // fetched; the second tap sets cityId, this returns false, and the choice is
                // applied.
                if (isContinueGetArea()) {//是否继续获取地区
                    village_choose_text.setText(name);
                    buffer.append(name);
                    getChildAreaFromNet(village_list.get(i).getId());
                } else {
                    setSelectedAddress();
                    dialog.dismiss();
                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissal, whether by tap, back key or code, frees the picker for another open
                // and turns the arrow back.
                isClick=true;
                dropdownProcess();
            }
        });
    }

    private boolean isContinueGetArea() {
        // The area level is never requested from the dialog, because a set city already ends the
        // loop.
        return provinceId<0||cityId<0;
    }


    /**
     * 设置选择地区相关 id
     * @param id id
     * @param name 名字
     */
    private void setProvinceCityArea(int id, String name) {
        if (provinceId<0){
            provinceId=id;
            showProvince=name;
        }else if (cityId<0){
            cityId=id;
            showCity=name;
        }else if (areaId<0){
            areaId=id;
        }
    }

    private void setSelectedAddress() {
        // lastCityId is what getData sends, so it must be fixed before the reload below.
        lastCityId = cityId;
        // When CommonUtils.isSpecialCity accepts the name, the label shows province and city
        // joined by a hyphen; otherwise it shows the city alone.
        if (CommonUtils.isSpecialCity(showCity)) {
            addressTV.setText(showProvince + "-" + showCity);
        } else {
            addressTV.setText(showCity);
        }
        showProgressDialog();
        mPageIndex = 1;
        curGoodsSource = CITY_SELECTED_GOODS_SOURCE;
        getData();
    }

    @Override
    protected boolean isShowTitle() {
        return true;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_search_today_goods_source;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("货运通");
        addressLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userLocationProcess();
            }
        });
        // The label first shows the app's located city until the user picks one.
        if (!TextUtils.isEmpty(MyApp.mInstance.locationCity)) {
            addressTV.setText(MyApp.mInstance.locationCity);
        }
        searchET.setOnEditorActionListener(this);

        // A missing extra gives 0, which counts as no city; a passed city wins over a passed
        // keyword, and with neither nothing is loaded.
        cityId = getIntent().getIntExtra("cityId", 0);
        showProvince = getIntent().getStringExtra("showProvince");
        showCity = getIntent().getStringExtra("showCity");

        keyword = getIntent().getStringExtra("keyword");

        if (cityId != 0) {
            setSelectedAddress();
        } else if (!TextUtils.isEmpty(keyword)) {
            getKeywordGoodsSourceList();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setNeedOnBus(true);
        // The inflater is kept for building the area dialog later.
        inflater = getLayoutInflater();
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action sends a request, and an empty box is sent as an empty keyword;
        // true is returned for every action, so all are consumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            keyword = searchET.getText().toString();
            getKeywordGoodsSourceList();
        }
        return true;
    }

    @Override
    public void getData() {
        if (mPageIndex == 1) {
            showProgressDialog();
        }

        // In any other mode, including the initial -1, paging or refreshing sends no request.
        if (curGoodsSource == CITY_SELECTED_GOODS_SOURCE) {
            ApiManager.getCityGoodsSourceList(this, lastCityId, MyApp.mInstance.latitude, MyApp.mInstance.longitude);//根据用户选择城市获取货源列表
            // The count of acceptable sources is fetched only with the first page.
            if (mPageIndex == 1) {//获取当前城市可接单货源数
                ApiManager.getGoodsSourceNum(this, lastCityId);
            }
        }
    }

    @Override
    public void errorResult(Serializable obj, String Api, int code, int type, String msg) {
        cancelProgressDialog();
        // Every failure shows the server message, whatever the API.
        ToastUtil.showToast(this, msg + "");
        if (Api.equals("car/ring_up")) {
            CommonUtils.isAuthDriver();
        }
        if (Api.equals("main/area")) {
            // Here code carries the type given in the area request, not an HTTP status.
            if (code == 0) {
                isClick = true;
                dropdownProcess();
            } else if (code == 1) {
                // Only a province tap requests children, so that level is chosen again.
                provinceId = -1;
                village_choose_text.setText("中国");
                village_choose_list.setEnabled(true);
            }
        }
    }

    @Override
    public void successResult(Serializable obj, String Api, int type) {
        cancelProgressDialog();
        if (Api.equals("freight/resource_search")) {
            ((GoodsSourceAdapter) getAdapter()).clearCountDownTimers();
            // The search reply replaces the list, then the box is emptied and the keyboard hidden.
            doSuc((List) obj, 1000);
            searchET.setText("");
            CommonUtil.hideKeyBoard(this);
        } else if (Api.equals("freight/freightlength")) {
            String goodsSourceNum = (String) obj;
            long number = 0;
            try {
                // An unparsable count stays 0, which counts as no sources.
                number = Long.parseLong(goodsSourceNum);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (number <= 0) {
                // The no-goods dialog appears only when this instance is a TrafficMainActivity.
                if ((Object) this instanceof TrafficMainActivity) {
                    ((TrafficMainActivity) (Object) this).showNoGoodsSourceDialog();
                }
            }
        }
        else if (Api.equals("main/area")) {
            AreaModel areaModel = (AreaModel) obj;
            village_list = areaModel.getVillage();
            if (type == 0) {//getAreaFromNet()
                mShowDialogLocationFromNet();
            }else if (type == 1) {//getChildAreaFromNet()
                // An empty child list means the tapped item has no lower level, so it is applied
                // as final; after a province tap cityId is still -1 and that is the value getData
                // then sends.
                if (village_list.size() > 0) {
                    // A fresh adapter is bound to the new list, since the dialog's adapter still
                    // holds the previous list.
                    village_adapter = new AreaChooseAdapter(this, village_list);
                    village_choose_list.setAdapter(village_adapter);
                    village_adapter.notifyDataSetChanged();
                    village_choose_list.setEnabled(true);
                } else {
                    setSelectedAddress();
                    dialog.dismiss();
                }
            }
        } else if (Api.equals("car/cargoaddressid") || Api.equals("freight/addressid")) {
            provinceCityModel = (ProvinceCityModel) obj;
            // This local shadows the field, so the picker's cityId and lastCityId stay as they
            // were.
            int cityId = provinceCityModel.getId();

            ApiManager.getCityWideGoodsSourceList(this, MyApp.mInstance.latitude, MyApp.mInstance.longitude, cityId);
            if (mPageIndex == 1) {//获取当前城市可接单货源数
                ApiManager.getGoodsSourceNum(this, cityId);
            }
        }
        else if (Api.equals("car/ring_up")) {
            OrderPhoneModel orderPhoneModel = (OrderPhoneModel) obj;
            // A reply with no model or no state ends here without any message.
            if (orderPhoneModel == null) {
                return;
            }
            OrderStateModel stateModel = orderPhoneModel.getState();
            if (stateModel == null) {
                return;
            }
            String phone = CommonUtils.getRingPhone(orderPhoneModel);
            contactTime = orderPhoneModel.getOrder_data().getContact_time();
            int state = stateModel.getType();
            // State 3 also posts RefreshOrderEvent(0) before the call dialog; state 2 shows only
            // the dialog; any other state shows the server's message.
            if (state == 3) {
                EventBus.getDefault().post(new RefreshOrderEvent(0));
                showCallPhoneDialog(phone, true);
            } else if (state == 2) {
                showCallPhoneDialog(phone, true);
            } else {
                ToastUtil.showToast(this, stateModel.getMsg() + "");
            }
        } else if (Api.equals("car/affirm_order")) {
            ToastUtil.showToast(this, "确认订单成功");
            // After a confirmed order the list reloads from page 1 and RefreshOrderEvent(1) is
            // posted; in TrafficMainActivity the item's detail page also opens.
            mPageIndex = 1;
            getData();
            if ((Object) this instanceof TrafficMainActivity) {
                ((TrafficMainActivity) (Object) this).gotoTradingOrderDetailActivity(goodsSourceModel.getId());
            }

            EventBus.getDefault().post(new RefreshOrderEvent(1));
        }
    }

    /**
     * 显示拨打电话框
     * @param phone 电话
     */
    private void showCallPhoneDialog(final String phone, final boolean isShowConfirmOrder) {
        // Distribution-station users contact the driver, everyone else the cargo owner.
        String title = CommonUtils.isAuthDistributionStation()? "联系司机": "联系货主";
        TrafficConfirmDialogFragment.show(getSupportFragmentManager(),
                title,
                phone,
                "呼叫",
                "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isShowConfirmOrder) {
                            // The item is stored in MyConfig with the reply's contact time, so
                            // showConfirmOrderDialogIfNeed can rebuild the dialog; the dialog's
                            // dismiss listener clears it again.
                            goodsSourceModel.setContact_time(contactTime);
                            MyConfig.setConfirmOrder(goodsSourceModel);
                            showConfirmOrderDialog(true);
                        }

                        ToActivityUtil.goToCallMobile(SearchTodayGoodsSourceActivity.this, phone);
                    }
                },
                null,
                null);
    }

    @Override
    public void itemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped item is stored before the view check, so both the call and the navigation
        // paths see it.
        goodsSourceModel = (GoodsSourceModel) adapter.getData().get(position);
        if (view.getId() == R.id.iv_call) {
            if (CommonUtils.isAuthDistributionStation()) {
                ToastUtil.showToast(this, "您不是车主");
                return;
            }
            contactTime = goodsSourceModel.getContact_time();
            // The contact time comes from the item before CommonUtils handles the charge or
            // recharge prompt for it.
            CommonUtils.showRechargeDialogOrChargePromptDialog(this, this, goodsSourceModel);
        } else if (view.getId() == R.id.ll_navi) {
            naviProcess(goodsSourceModel);
        }
    }

    /**
     * 导航处理
     * @param detailModel 货源详情数据
     */
    private void naviProcess(GoodsSourceModel detailModel) {
        String address = null;
        double destinationLatitude = 0;
        double destinationLongitutde = 0;
        // Below order state 3 the route goes to the pickup location, from 3 up to the destination;
        // Double.parseDouble throws on null or non-numeric text.
        if (detailModel.getOrder_state() < 3) {
            address = detailModel.getLocation_address();
            destinationLatitude = Double.parseDouble(detailModel.getLocation_lat());
            destinationLongitutde = Double.parseDouble(detailModel.getLocation_lon());
        } else if (detailModel.getOrder_state() >= 3) {
            address = detailModel.getAddress_to();
            destinationLatitude = Double.parseDouble(detailModel.getDestination_lat());
            destinationLongitutde = Double.parseDouble(detailModel.getDestination_lon());
        }
        // A zero or negative coordinate, or an empty address, ends here without any message.
        if (!TextUtils.isEmpty(address)
                && destinationLatitude > 0
                && destinationLongitutde > 0) {
            LatLng latLng = new LatLng(destinationLatitude, destinationLongitutde);
            // Only the end point is given; the start and waypoints are null and the mode is
            // driving.
            AmapNaviPage.getInstance().showRouteActivity(this, new AmapNaviParams(null, null, new Poi(address, latLng, ""), AmapNaviType.DRIVER), null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshTodayGoodsSourceEvent event) {
        // Any RefreshTodayGoodsSourceEvent reloads from page 1 in the current mode.
        mPageIndex = 1;
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((GoodsSourceAdapter) getAdapter()).clearCountDownTimers();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // Created once with countdowns on; the other methods cast this same instance back to reach
        // clearCountDownTimers.
        if (goodsSourceAdapter == null) {
            goodsSourceAdapter = new GoodsSourceAdapter();
            goodsSourceAdapter.setShowCountDown(true);
        }
        return goodsSourceAdapter;
    }

    @Override
    protected void setRecyclerView(RecyclerView recycleView) {
        super.setRecyclerView(recycleView);
        // Items are separated by a 10dp gray gap.
        rvList.addItemDecoration(new SimpleDividerItemDecoration(this, getResources().getColor(R.color.gray_bg), SysUtils.dip2px(this, 10)));
    }

    @Override
    protected void onPause() {
        // Countdown timers are stopped while paused and destroyed; onResume rebinds the rows.
        super.onPause();
        ((GoodsSourceAdapter) getAdapter()).clearCountDownTimers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getAdapter().notifyDataSetChanged();
    }

    /**
     * 显示确认订单弹窗
     * @param isNeedCountDown 是否需要倒计时
     */
    private void showConfirmOrderDialog(boolean isNeedCountDown) {
        String contentMsg = CommonUtils.getConfirmOrderMsg(goodsSourceModel);
        // The countdown is measured from contactTime; a restored dialog passes false for
        // isNeedCountDown.
        long countDown = CommonUtils.getCountDown(contactTime, isNeedCountDown);
        TrafficCountDownConfirmDialogFragment.show(getSupportFragmentManager(),
                contentMsg,
                "确认订单",
                "取消",
                countDown,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showProgressDialog();
                        // The reply arrives as car/affirm_order in successResult, which reads
                        // goodsSourceModel again.
                        ApiManager.confirmOrder(SearchTodayGoodsSourceActivity.this, goodsSourceModel.getId());
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancelling opens the dispatching-order screen only when this is a
                        // TrafficMainActivity.
                        if ((Object) SearchTodayGoodsSourceActivity.this instanceof TrafficMainActivity) {
                            ((TrafficMainActivity) (Object) SearchTodayGoodsSourceActivity.this).gotoDispatchingOrderActivity();
                        }
                    }
                },
                new TrafficCountDownConfirmDialogFragment.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        isConfirmDialogShowing = false;
                        MyConfig.clearConfirmOrder();
                    }
                });
    }

    /**
     * 显示确认订单弹窗 if need
     */
    private void showConfirmOrderDialogIfNeed() {
        GoodsSourceModel confirmOrder = MyConfig.getConfirmOrder();
        // Nothing is shown when MyConfig holds no pending order.
        if (confirmOrder != null) {
            goodsSourceModel = confirmOrder;
            contactTime = goodsSourceModel.getContact_time();
            showConfirmOrderDialog(false);
        }
    }
}
