/*
 * Shows one state's page of logistics orders and lets the user call the other party, confirm an
 * order or start AMap navigation to it. getData picks the request by role, either driver or
 * distribution station, and every ApiManager reply comes back to successResult or errorResult,
 * which branch on the api string. The contact flow runs from itemChildClick through the
 * car/ring_up reply and showCallPhoneDialog to showConfirmOrderDialog, and ends in the
 * car/affirm_order reply. goodsSourceModel and contactTime are written by a tap and read by those
 * later steps. RefreshOrderEvent posts reload the instance whose state matches.
 */
package com.zaltatec.cloud.village.fragment.traffic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.traffic.TrafficMainActivity;
import com.zaltatec.cloud.village.activity.traffic.TrafficOrderDetailActivity;
import com.zaltatec.cloud.village.adapter.traffic.GoodsSourceAdapter;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.base.MyApp;
import com.zaltatec.cloud.village.base.TrafficConfirmDialogFragment;
import com.zaltatec.cloud.village.base.TrafficCountDownConfirmDialogFragment;
import com.zaltatec.cloud.village.base.ui.BaseListFragment;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.model.GoodsSourceModel;
import com.zaltatec.cloud.village.model.OrderPhoneModel;
import com.zaltatec.cloud.village.model.OrderStateModel;
import com.zaltatec.cloud.village.model.event.RefreshOrderEvent;
import com.zaltatec.cloud.village.model.event.RefreshTodayGoodsSourceEvent;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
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
 * 物流交易中订单列表的Fragment，按状态区分
 */
public class TrafficOrderFragment extends BaseListFragment implements GWResponseListener {

    /**
     * Sent with both list requests, compared with "0" to choose the contact flow, and matched
     * against RefreshOrderEvent.state to decide reloads.
     */
    private String state;//用来区分不同状态的类型
    /**
     * The item whose child view was tapped last; the dialogs and the affirm_order reply read it
     * later, so another tap before a reply arrives changes which order they act on.
     */
    private GoodsSourceModel goodsSourceModel;
    /**
     * Starts as the tapped item's value, is replaced by the ring_up reply's order data when
     * present, and is written back into goodsSourceModel before the confirm dialog.
     */
    private long contactTime;//联系时间，用于计算确认订单的倒计时

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The fragment must be created with arguments holding "state"; with no arguments
        // getArguments() returns null and this line throws.
        state = getArguments().getString("state");
        // Turns on the base class's bus option; the RefreshOrderEvent handler below relies on an
        // EventBus subscription to be called.
        setNeedOnBus(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_traffic_order_list;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
    }

    @Override
    protected void setRecyclerView(RecyclerView rv_list) {
        super.setRecyclerView(rv_list);
        Context context = getContext();
        // Separates rows with a 10dp band in the gray_bg colour.
        rvList.addItemDecoration(new SimpleDividerItemDecoration(context, getResources().getColor(R.color.gray_bg),
                SysUtils.dip2px(context, 10.0F)));
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new GoodsSourceAdapter();
    }

    @Override
    public void getData() {
        // The offset sent to the server is the number of rows already loaded, so with 20 rows
        // shown the next page starts at 20; page 1 resets it to 0 so a refresh reloads from the
        // top.
        int num = mAdapter.getData().size();
        if (mPageIndex == 1) {
            num = 0;
        }
        // A user who has neither role gets no request, and the list stays as it was.
        if (CommonUtils.isAuthDriver()) {//司机
            ApiManager.getOrderList(this, state, num, MyApp.mInstance.latitude, MyApp.mInstance.longitude);
        } else if (CommonUtils.isAuthDistributionStation()) {//配货站
            ApiManager.getMyGoodsSourceList(this, state, num, MyApp.mInstance.latitude, MyApp.mInstance.longitude);
        }

    }

    /**
     * 获取数据后自动调用
     */
    @SuppressWarnings("unchecked")
    @Override
    public void successResult(Serializable data, final String api, int statusCode) {
        cancelProgressDialog();
        // Both list endpoints return a List<GoodsSourceModel>, so they share doSuc.
        if (api.equals("owner/get_news_list") || api.equals("car/order_list")) {
            doSuc((List<GoodsSourceModel>) data);
        } else if (api.equals("car/ring_up")) {
            OrderPhoneModel orderPhoneModel = (OrderPhoneModel) data;
            if (orderPhoneModel == null) {
                return;
            }
            OrderStateModel state = orderPhoneModel.getState();
            if (state == null) {
                return;
            }
            // The phone to ring comes from the reply, not from the tapped item.
            String ringPhone = CommonUtils.getRingPhone(orderPhoneModel);
            if (orderPhoneModel != null && orderPhoneModel.getOrder_data() != null) {
                contactTime = orderPhoneModel.getOrder_data().getContact_time();
            }
            // Order state types 2 and 3 make the call dialog also open the confirm-order dialog;
            // any other type only dials.
            if (state.getType() == 3 || state.getType() == 2) {
                showCallPhoneDialog(ringPhone, true);
            } else {
                showCallPhoneDialog(ringPhone, false);
            }
        } else if (api.equals("car/affirm_order")) {
            ToastUtil.showToast(getActivity(), "确认订单成功");
            // Going back to page 1 makes getData request offset 0 and rebuild the list.
            mPageIndex = 1;
            getData();
            FragmentActivity activity = getActivity();
            // Only a TrafficMainActivity host jumps to the detail page of the order just
            // confirmed.
            if (activity instanceof TrafficMainActivity) {
                ((TrafficMainActivity) activity).gotoTradingOrderDetailActivity(goodsSourceModel.getId());
            }
            //刷新货源列表中后续状态的货源及货源列表的货源
            EventBus.getDefault().post(new RefreshOrderEvent(0));
            // Other instances of this fragment get these on the main thread and reload only when
            // the event's state equals theirs.
            EventBus.getDefault().post(new RefreshOrderEvent(1));
            EventBus.getDefault().post(new RefreshTodayGoodsSourceEvent());
        }
    }

    @Override
    public void errorResult(Serializable data, String api, int statusCode, int errorCode, String errorMsg) {
        cancelProgressDialog();
        // Concatenating with "" turns a null errorMsg into the text "null" rather than passing
        // null to the toast.
        ToastUtil.showToast(getContext(), errorMsg + "");
    }

    @Override
    public void itemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's current data, so it must match the list as drawn.
        GoodsSourceModel goodsSourceListModel = (GoodsSourceModel) adapter.getData().get(position);
        Intent intent = new Intent(getActivity(), TrafficOrderDetailActivity.class);
        // The detail activity reads the order id from the "orderId" extra.
        intent.putExtra("orderId", goodsSourceListModel.getId());
        getActivity().startActivity(intent);
    }

    @Override
    public void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        goodsSourceModel = (GoodsSourceModel) adapter.getData().get(position);
        if (view.getId() == R.id.iv_call) {//联系货主
            contactTime = goodsSourceModel.getContact_time();
            // On the "0" tab the recharge or charge prompt from CommonUtils runs instead of asking
            // the server for the phone number.
            if (state.equals("0")) {
                CommonUtils.showRechargeDialogOrChargePromptDialog(this, this, goodsSourceModel);
            } else {
                // Both result callbacks dismiss this dialog.
                showProgressDialog();
                ApiManager.getOrderPhone(this, goodsSourceModel.getId());
            }
        } else if (view.getId() == R.id.ll_navi) {//区分是取货导航还是发货导航
            naviProcess(goodsSourceModel);
        }
    }

    /**
     * 导航，区分取货导航和发货导航
     */
    private void naviProcess(GoodsSourceModel goodsSourceModel) {
        String locationAddress = null;
        double lat = 0.0, lon = 0.0;
        // Order states below 3 navigate to the pickup point, and 3 or above to the destination;
        // the second test is always true when reached.
        if (goodsSourceModel.getOrder_state() < 3) {//前往取货地
            locationAddress = goodsSourceModel.getLocation_address();
            // parseDouble throws on a null or non-numeric coordinate string, so the server must
            // send numbers here.
            lat = Double.parseDouble(goodsSourceModel.getLocation_lat());
            lon = Double.parseDouble(goodsSourceModel.getLocation_lon());
        } else if (goodsSourceModel.getOrder_state() >= 3) {//前往目的地
            locationAddress = goodsSourceModel.getAddress_to();
            lat = Double.parseDouble(goodsSourceModel.getDestination_lat());
            lon = Double.parseDouble(goodsSourceModel.getDestination_lon());
        }
        // Navigation starts only with an address and both coordinates strictly positive; a 0.0
        // latitude, or any negative value, silently does nothing.
        if (!TextUtils.isEmpty(locationAddress) && lat > 0 && lon > 0) {
            LatLng latLng = new LatLng(lat, lon);
            // Start and waypoint arguments are null, so only the end point is given, as a Poi with
            // an empty id.
            AmapNaviParams params = new AmapNaviParams(null, null, new Poi(locationAddress, latLng, ""),
                    AmapNaviType.DRIVER);
            AmapNaviPage.getInstance().showRouteActivity(getActivity(), params, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshOrderEvent refreshOrderEvent) {
        // An event whose state differs from this fragment's leaves the list untouched.
        if (state.equals(refreshOrderEvent.state)) {
            mPageIndex = 1;
            getData();
        }
    }

    private void showConfirmOrderDialog(boolean needCharge) {
        String confirmOrderMsg = CommonUtils.getConfirmOrderMsg(goodsSourceModel);
        // CommonUtils derives the remaining seconds of the countdown from contactTime and whether
        // charging applies.
        long countDown = CommonUtils.getCountDown(contactTime, needCharge);
        TrafficCountDownConfirmDialogFragment.show(getFragmentManager(),
                confirmOrderMsg,
                "确认订单",
                "取消",
                countDown,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgressDialog();
                        // Confirms the order held in goodsSourceModel when the button is pressed;
                        // the reply is handled by the car/affirm_order branch.
                        ApiManager.confirmOrder(TrafficOrderFragment.this, goodsSourceModel.getId());
                    }
                },
                new View.OnClickListener() {
                    // Cancel does nothing beyond what the dialog itself does on a click.
                    @Override
                    public void onClick(View v) {

                    }
                },
                null);
    }

    private void showCallPhoneDialog(final String callPhone, final boolean needCharge) {//如果点击联系货主后弹出提示框
        // Distribution stations are calling a driver, and anyone else is calling the goods owner.
        String title = CommonUtils.isAuthDistributionStation() ? "联系司机" : "联系货主";
        TrafficConfirmDialogFragment.show(getFragmentManager(),
                title,
                callPhone,
                "呼叫",
                "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Before dialing, the contact time is stored on the model, the model is
                        // saved through MyConfig and the confirm dialog is opened; the call below
                        // is placed in both cases.
                        if (needCharge) {//弹出确定订单的确认框
                            goodsSourceModel.setContact_time(contactTime);
                            MyConfig.setConfirmOrder(goodsSourceModel);
                            showConfirmOrderDialog(true);
                        }
                        ToActivityUtil.goToCallMobile(getActivity(), callPhone);
                    }
                },
                null,
                null
        );
    }
}
