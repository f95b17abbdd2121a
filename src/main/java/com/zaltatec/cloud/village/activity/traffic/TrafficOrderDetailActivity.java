/*
 * Shows one freight order's detail to either a driver or a distribution station, loads it from the
 * server, and moves the order through its states: confirm, loaded, finished, plus a comment. The
 * activity passes itself as the callback to every ApiManager call. successResult and errorResult
 * then branch on the API path. A detail reply stores goodsSourceDetailModel and redraws the screen
 * through updateUI. A state-change reply fetches the detail again and posts EventBus events so
 * other order lists refresh and switch tab. Intent extras, read before super.onCreate, decide
 * which dialog appears after the first load: a contact dialog or a count-down confirm dialog.
 */
package com.zaltatec.cloud.village.activity.traffic;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.base.MyApp;
import com.zaltatec.cloud.village.base.TrafficConfirmDialogFragment;
import com.zaltatec.cloud.village.base.TrafficCountDownConfirmDialogFragment;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.map.CameraActivity;
import com.zaltatec.cloud.village.model.CarTypeModel;
import com.zaltatec.cloud.village.model.GoodsSourceDetailModel;
import com.zaltatec.cloud.village.model.GoodsSourceModel;
import com.zaltatec.cloud.village.model.OrderPhoneModel;
import com.zaltatec.cloud.village.model.OrderStateModel;
import com.zaltatec.cloud.village.model.event.RefreshOrderEvent;
import com.zaltatec.cloud.village.model.event.RefreshTodayGoodsSourceEvent;
import com.zaltatec.cloud.village.model.event.SwitchOrderTabEvent;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.CommonUtils;
import com.zaltatec.cloud.village.utils.ImageLoadManager;
import com.zaltatec.cloud.village.utils.ToActivityUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements GWResponseListener so that `this` can be handed to each ApiManager request, and every
 * reply comes back through successResult or errorResult.
 */
public class TrafficOrderDetailActivity extends BaseToolbarActivity implements GWResponseListener{

    @BindView(R.id.iv_avatar)
    CircleImageView iv_avatar;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_from_address)
    TextView tv_from_address;
    @BindView(R.id.tv_to_address)
    TextView tv_to_address;
    @BindView(R.id.tv_car_space)
    TextView tv_car_space;
    @BindView(R.id.tv_car_model)
    TextView tv_car_model;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_praise_rate)
    TextView tv_praise_rate;
    @BindView(R.id.tv_trade_count)
    TextView tv_trade_count;

    @BindView(R.id.btn_confirm_order)
    Button btn_confirm_order;
    @BindView(R.id.tv_confrim_order)
    TextView tv_confrim_order;

    @BindView(R.id.tv_name_one)
    TextView tv_name_one;
    @BindView(R.id.tv_phone_one)
    TextView tv_phone_one;
    @BindView(R.id.tv_name_two)
    TextView tv_name_two;
    @BindView(R.id.tv_phone_two)
    TextView tv_phone_two;

    @BindView(R.id.btn_confirm_load_goods)
    Button btn_confirm_load_goods;
    @BindView(R.id.tv_confrim_load_goods)
    TextView tv_confrim_load_goods;
    @BindView(R.id.btn_confirm_finish_order)
    Button btn_confirm_finish_order;
    @BindView(R.id.et_comment)
    EditText et_comment;

    @BindView(R.id.rb_haoping)
    RadioButton rb_haoping;
    @BindView(R.id.rb_zhongping)
    RadioButton rb_zhongping;
    @BindView(R.id.rb_chaping)
    RadioButton rb_chaping;

    @BindView(R.id.btn_view_cargo_info)
    Button btn_view_cargo_info;

    @BindView(R.id.iv_avatar_1)
    CircleImageView iv_avatar_1;
    @BindView(R.id.line)
    View line;

    /**
     * Read from the "orderId" extra, with 0 when it is absent. It is sent with every request this
     * screen makes.
     */
    private long orderId;
    /**
     * When true, the first detail reply opens the contact dialog instead of the confirm dialog.
     * The flag is also passed to CommonUtils.getCountDown.
     */
    private boolean isCallPhone;
    /**
     * Starts as the "phone" extra and is replaced by the number from a car/ring_up reply. The
     * contact dialog reads it when it is built and again when Call is pressed.
     */
    private String phone;

    /**
     * Holds the latest detail reply and stays null until one arrives. The navigation, cargo-info
     * and confirm-dialog paths dereference it directly, so they rely on a successful load.
     */
    private GoodsSourceDetailModel goodsSourceDetailModel;

    /**
     * A one-shot request from the caller for a confirm dialog. successResult clears it after the
     * first detail reply it handles.
     */
    private boolean isNeedConfirmOrderDialog;
    /**
     * Set when the confirm dialog opens and cleared only by that dialog's dismiss listener. While
     * it is set, further show requests are ignored.
     */
    private boolean isConfirmDialogShowing;
    /**
     * Keeps the automatic contact dialog to a single showing, because getData runs again after
     * every successful state change.
     */
    private boolean isCallPhoneDialogShown;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_traffic_order_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // These fields are read before super.onCreate, so they already hold the extras if the base
        // class starts initView and the first request during its onCreate.
        orderId = getIntent().getLongExtra("orderId", 0);
        isCallPhone = getIntent().getBooleanExtra("isCallPhone", false);
        phone = getIntent().getStringExtra("phone");

        isNeedConfirmOrderDialog = getIntent().getBooleanExtra("isNeedConfirmOrderDialog", false);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle state) {
        setTitle("我的订单");

        showProgressDialog();
        // Starts the first detail load. The reply is handled in the first branch of successResult.
        getData();
    }

    /**
     * Chooses the endpoint by role: a driver gets the order info and a distribution station gets
     * its goods-source detail. Both replies are stored the same way. If the user has neither role,
     * no request is sent.
     */
    private void getData() {
        showProgressDialog();
        
        // 司机
        if (CommonUtils.isAuthDriver()) {
            ApiManager.getOrderInfo(this, orderId, MyApp.mInstance.latitude, MyApp.mInstance.longitude);
        }
        // 调度站
        else if(CommonUtils.isAuthDistributionStation()) {
            ApiManager.getMyGoodsSourceDetail(this, orderId, MyApp.mInstance.latitude, MyApp.mInstance.longitude);
        }
    }

    @OnClick({R.id.btn_comment, R.id.btn_confirm_load_goods, R.id.btn_confirm_order,
        R.id.btn_confirm_finish_order, R.id.btn_view_cargo_info, R.id.iv_call, R.id.ll_navi,
        R.id.tv_phone_one, R.id.tv_phone_two})
    @Override
    public void onViewClicked(View view) {
        // The base class gets the click first, then the ids listed in @OnClick are handled below.
        super.onViewClicked(view);

        switch (view.getId()) {
            case R.id.ll_navi: {
                naviProcess();
                break;
            }
            // While the loaded order is still in state 0, tapping call shows the recharge or
            // charge-prompt dialog instead. Otherwise, including before any detail has loaded, the
            // phone number is requested and the reply arrives as car/ring_up.
            case R.id.iv_call: {
                GoodsSourceModel data = null;
                if (goodsSourceDetailModel != null) {
                    data = goodsSourceDetailModel.getData();
                }

                if (null != data) {
                    if (data.getOrder_state() == 0) {
                        CommonUtils.showRechargeDialogOrChargePromptDialog(this, this, data);
                        break;
                    }
                }

                showProgressDialog();
                ApiManager.getOrderPhone(this, orderId);
                break;
            }
            // Sends the confirmation directly without the count-down dialog. The reply is handled
            // under car/affirm_order.
            case R.id.btn_confirm_order: {
                showProgressDialog();
                ApiManager.confirmOrder(this, orderId);
                break;
            }
            case R.id.btn_confirm_load_goods: {
                showProgressDialog();
                ApiManager.confirmLoadGoods(this, orderId);
                break;
            }
            case R.id.btn_confirm_finish_order: {
                showProgressDialog();
                ApiManager.confirmFinishOrder(this, orderId);
                break;
            }
            case R.id.btn_comment: {
                // Maps the chosen rating to a score: good 5, middle 3, bad 1. If no button is
                // checked, the score stays 5. No progress dialog is shown here, and a successful
                // reply clears et_comment.
                int score = 5;

                if (rb_haoping.isChecked())
                {
                    score = 5;
                }
                else if (rb_zhongping.isChecked())
                {
                    score = 3;
                }
                else if (rb_chaping.isChecked())
                {
                    score = 1;
                }

                ApiManager.orderComment(this, orderId, score);
                break;
            }
            case R.id.tv_phone_one:
                // Dials exactly the text shown in the label, which updateUI filled according to
                // the user's role.
                ToActivityUtil.goToCallMobile(this, tv_phone_one.getText().toString());
                break;

            case R.id.tv_phone_two:
                ToActivityUtil.goToCallMobile(this, tv_phone_two.getText().toString());
                break;

            case R.id.btn_view_cargo_info:
            {
                // goodsSourceDetailModel.getCar() 货源下所有车辆
                // goodsSourceDetailModel.getData().getCar_id() 接单司机的车
                long driverCarId = goodsSourceDetailModel.getData().getCar_id();

                List<GoodsSourceDetailModel.CarBean> carBeanList = goodsSourceDetailModel.getCar();

                if (carBeanList == null || carBeanList.size() == 0)
                {
                    return;
                }

                // 记录接单司机和其车辆的经纬度
                double latitude = 0, longitude = 0;
                for (GoodsSourceDetailModel.CarBean carBean : carBeanList)
                {
                    if (carBean.getCar_id() == driverCarId)
                    {
                        latitude = carBean.getLat();
                        longitude = carBean.getLon();
                    }
                }

                LatLng latLng = new LatLng(latitude, longitude);

                Intent intent = new Intent(this, CameraActivity.class);
                intent.putExtra("latLng", latLng);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * Plain contact dialog: pressing Call only dials and never chains the confirm dialog.
     */
    private void showCallPhoneDialog()
    {
        showCallPhoneDialog(false);
    }

    /**
     * 弹出确定订单对话框, 同一时间只显示一个.
     */
    private void showConfirmOrderDialog() {
        if (isConfirmDialogShowing)
        {
            return;
        }

        isConfirmDialogShowing = true;

        // 弹框提示
        GoodsSourceModel data = goodsSourceDetailModel.getData();
        // The message and the count-down both come from the order data. The count-down uses the
        // contact time, and getCountDown also receives isCallPhone.
        String comment = CommonUtils.getConfirmOrderMsg(data);
        long countDownTime = CommonUtils.getCountDown(data.getContact_time(), isCallPhone);
        // The confirm button sends the same confirmOrder request as btn_confirm_order, and cancel
        // only closes the dialog. Because isConfirmDialogShowing is reset only in the dismiss
        // listener, a dialog that never dismisses blocks every later one.
        TrafficCountDownConfirmDialogFragment.show(getSupportFragmentManager(), comment, "确认订单", "取消", countDownTime,
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 确认车单
                    showProgressDialog();
                    ApiManager.confirmOrder(TrafficOrderDetailActivity.this, orderId);
                }
            },
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            },
            new TrafficCountDownConfirmDialogFragment.OnDismissListener() {
                @Override
                public void onDismiss() {
                    isConfirmDialogShowing = false;
                }
            });
    }

    @Override
    public void successResult(Serializable data, String apiPath, int i) {
        // The progress dialog is cancelled first for every reply path, including the ones that are
        // not handled below.
        cancelProgressDialog();

        // Both detail endpoints from getData land here, so the driver view and the station view
        // share the same handling.
        if (apiPath.equals("car/get_order_info") || apiPath.equals("owner/get_news"))
        {
            goodsSourceDetailModel = (GoodsSourceDetailModel) data;

            // A null reply returns before isNeedConfirmOrderDialog is cleared, so a later
            // successful load can still open the requested dialog.
            if (goodsSourceDetailModel == null)
            {
               return;
            }

            // For a driver with an order in state 0, updateUI already opens the confirm dialog
            // itself. The isConfirmDialogShowing guard stops the call below from opening a second
            // one.
            updateUI(goodsSourceDetailModel.getData());

            // 订单模式
            if (isCallPhone)
            {
                if (!isCallPhoneDialogShown)
                {
                    isCallPhoneDialogShown = true;
                    showCallPhoneDialog(isNeedConfirmOrderDialog);
                }
            }
            else
            {
                // 订单模式有可能需要弹出确定订单对话框.
                if (isNeedConfirmOrderDialog)
                {
                    showConfirmOrderDialog();
                }
            }
            // Cleared after the first handled detail reply, so the re-fetches after confirm,
            // loading or finish do not reopen the caller's dialog.
            isNeedConfirmOrderDialog = false;
        }
        else if (apiPath.equals("freight/order_comment"))
        {
            et_comment.setText("");
            ToastUtil.showToast(getApplicationContext(), "评论成功");
        }
        else if (apiPath.equals("car/affirm_order"))
        {
            // After a confirmation succeeds, the detail is fetched again so the buttons follow the
            // new state. Other screens are told to switch to tab 1 and to refresh order lists 0
            // and 1 and today's goods sources.
            ToastUtil.showToast(getApplicationContext(), "确认订单成功");
            // 刷新页面
            getData();

            // 切换tab
            // 请求刷新数据
            EventBus.getDefault().post(new SwitchOrderTabEvent(1));
            EventBus.getDefault().post(new RefreshOrderEvent(0));
            EventBus.getDefault().post(new RefreshOrderEvent(1));
            EventBus.getDefault().post(new RefreshTodayGoodsSourceEvent());
        }
        else if (apiPath.equals("car/affirm_loading"))
        {
            // Loading confirmed: the detail is reloaded, the tab switches to 1, and only order
            // list 1 is refreshed.
            ToastUtil.showToast(getApplicationContext(), "确认装货成功");
            getData();

            // 切换tab
            // 请求刷新数据
            EventBus.getDefault().post(new SwitchOrderTabEvent(1));
            EventBus.getDefault().post(new RefreshOrderEvent(1));

        }
        else if (apiPath.equals("owner/order_accomplish"))
        {
            // Order finished: the detail is reloaded, the tab switches to 2, and order lists 1 and
            // 2 are refreshed, matching the order's move from one list to the other.
            ToastUtil.showToast(getApplicationContext(), "确认完成订单成功");
            getData();

            // 切换tab
            // 请求刷新数据
            EventBus.getDefault().post(new SwitchOrderTabEvent(2));
            EventBus.getDefault().post(new RefreshOrderEvent(1));
            EventBus.getDefault().post(new RefreshOrderEvent(2));
        }
        else if (apiPath.equals("car/ring_up"))
        {
            // A reply with a null model or a null state is ignored silently. Otherwise the number
            // to dial comes from CommonUtils.getRingPhone and replaces phone.
            OrderPhoneModel orderPhoneModel = (OrderPhoneModel) data;

            if (orderPhoneModel == null)
            {
                return;
            }

            OrderStateModel orderStateModel = orderPhoneModel.getState();

            if (orderStateModel == null)
            {
                return;
            }

            phone = CommonUtils.getRingPhone(orderPhoneModel);

            // 显示联系货主的对话框
            if (orderStateModel.getType() == 3)
            {
                // 是要弹出确定接口
                showCallPhoneDialog(true);
            }
            else if(orderStateModel.getType() == 2){
                showCallPhoneDialog(true);
            }
            else {
                showCallPhoneDialog();
            }
        }
    }

    /**
     * The title depends on role: a station contacts the driver and everyone else contacts the
     * cargo owner. The dialog text is the current phone value.
     */
    private void showCallPhoneDialog(final boolean isShowConfirmOrder)
    {
        String content = phone;
        String title = CommonUtils.isAuthDistributionStation() ? "联系司机" : "联系货主";
        TrafficConfirmDialogFragment.show(getSupportFragmentManager(), title, content, "呼叫", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before dialing, the order is saved through MyConfig.setConfirmOrder and the
                // confirm dialog is opened, so both happen before goToCallMobile is invoked.
                // Dialing uses phone as it is at the moment of the press.
                if (isShowConfirmOrder)
                {
                    // 保存当前状态
                    MyConfig.setConfirmOrder(goodsSourceDetailModel.getData());

                    showConfirmOrderDialog();
                }

                ToActivityUtil.goToCallMobile(TrafficOrderDetailActivity.this, phone);
            }
        }, null, null);
    }

    @Override
    public void errorResult(Serializable data, String apiPath, int superCode, int errorCode, String msg) {
        // Every failure cancels the progress dialog and shows the server message as a toast.
        // Appending "" turns a null message into the text "null".
        cancelProgressDialog();

        ToastUtil.showToast(getApplicationContext(), msg + "");

        if (apiPath.equals("car/affirm_order"))
        {
            if (isNeedConfirmOrderDialog)
            {

            }
        }
    }

    /**
     * Fills the whole screen from one order model. Contacts, the second avatar and the action
     * buttons depend on the user's role, while addresses, vehicle text, rating and time are the
     * same for both roles.
     */
    public void updateUI(GoodsSourceModel model)
    {
        // 头像
        if (!TextUtils.isEmpty(model.getReader_portrait()))
        {
            CircleImageView avatarView = (CircleImageView) findViewById(R.id.iv_avatar);
            ImageLoadManager.loadImage(this, "http://images.example/village/public/images/" + model.getReader_portrait(),
                    avatarView, R.mipmap.default_avatar);
        }
        
        // 联系人
        if (CommonUtils.isAuthDriver())
        {
            tv_name_one.setText(model.getHz_name());
            tv_phone_one.setText(model.getReader_mobile());
            tv_name_two.setText(model.getHz_phone_1());
            tv_phone_two.setText(model.getHz_phone_2());

            // 隐藏司机联系方式
            iv_avatar_1.setVisibility(View.GONE);
            line.setVisibility(View.GONE);

            // 订单状态, 显示不同的按钮
            // 显示确定接单
            if (model.getOrder_state() == 0)
            {
                btn_confirm_load_goods.setVisibility(View.GONE);
                btn_confirm_order.setVisibility(View.GONE);
                btn_confirm_finish_order.setVisibility(View.GONE);
                btn_view_cargo_info.setVisibility(View.GONE);

                tv_confrim_load_goods.setVisibility(View.GONE);
                tv_confrim_order.setVisibility(View.GONE);

                // 弹框提示
                showConfirmOrderDialog();
            }
            // 显示确定装货
            else if (model.getOrder_state() == 2)
            {
                btn_confirm_load_goods.setVisibility(View.VISIBLE);
                btn_confirm_order.setVisibility(View.GONE);
                btn_confirm_finish_order.setVisibility(View.GONE);
                btn_view_cargo_info.setVisibility(View.GONE);

                tv_confrim_load_goods.setVisibility(View.VISIBLE);
                tv_confrim_load_goods.setText("确认装货后奖励货主5元");
                tv_confrim_order.setVisibility(View.GONE);
            }
            else{
                btn_confirm_load_goods.setVisibility(View.GONE);
                btn_confirm_order.setVisibility(View.GONE);
                btn_confirm_finish_order.setVisibility(View.GONE);
                btn_view_cargo_info.setVisibility(View.GONE);

                tv_confrim_load_goods.setVisibility(View.GONE);
                tv_confrim_order.setVisibility(View.GONE);
            }
        }
        else if(CommonUtils.isAuthDistributionStation()){
            // A station sees the driver's name, numbers and, when available, portrait. The finish
            // and cargo-info buttons appear only in state 3.
            tv_name_one.setText(model.getChe_info_name());
            tv_phone_one.setText(model.getChe_user_mobile());
            tv_name_two.setText(model.getChe_phone_1());
            tv_phone_two.setText(model.getChe_phone_2());
            iv_avatar_1.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(model.getChe_user_portrait()))
            {
                ImageLoadManager.loadImage(this, "http://images.example/village/public/images/" + model.getChe_user_portrait(),
                        iv_avatar_1, R.mipmap.default_avatar);
            }

            // 显示完成订单
            // 只有司机装货后, 才会显示完成订单
            if (model.getOrder_state() == 3)
            {
                btn_confirm_load_goods.setVisibility(View.GONE);
                btn_confirm_order.setVisibility(View.GONE);
                btn_confirm_finish_order.setVisibility(View.VISIBLE);
                btn_view_cargo_info.setVisibility(View.VISIBLE);

                tv_confrim_load_goods.setVisibility(View.GONE);
                tv_confrim_order.setVisibility(View.GONE);
            }
            else{
                btn_confirm_load_goods.setVisibility(View.GONE);
                btn_confirm_order.setVisibility(View.GONE);
                btn_confirm_finish_order.setVisibility(View.GONE);
                btn_view_cargo_info.setVisibility(View.GONE);

                tv_confrim_load_goods.setVisibility(View.GONE);
                tv_confrim_order.setVisibility(View.GONE);
            }
        }

        // 起始地址
        String from_address = model.getLocation_city_name();
        if (CommonUtils.isSpecialCity(from_address))
        {
            from_address = model.getLocation_province_name();
        }
        String stringBufferFromDistrict = model.getLocation_district_name();
        if (!TextUtils.isEmpty(stringBufferFromDistrict))
        {
            from_address += stringBufferFromDistrict;
        }
        tv_from_address.setText(from_address);

        // 目的地址
        String to_address = model.getDestination_city_name();
        if (CommonUtils.isSpecialCity(to_address))
        {
            to_address = model.getDestination_province_name();
        }

        String stringBufferToDistrict = model.getDestination_district_name();

        if (!TextUtils.isEmpty(stringBufferToDistrict))
        {
            to_address += stringBufferToDistrict;
        }

        tv_to_address.setText(to_address);

        tv_name.setText(model.getHz_name());

        // Only values 1 and 2 set the text and background. Any other value leaves tv_car_space as
        // the layout or a previous update left it.
        if (model.getCar_space() == 1)
        {
            tv_car_space.setText("零担");
            tv_car_space.setBackgroundResource(R.drawable.shape_purple_corner);
        }
        else if (model.getCar_space() == 2)
        {
            tv_car_space.setText("整车");
            tv_car_space.setBackgroundResource(R.drawable.shape_blue_corner);
        }

        // Joins the type names with commas and then deletes the trailing comma, so the names A and
        // B give "A,B". A null or empty list gives "".
        List<CarTypeModel> list = model.getCar_type1_name();
        String cartTypeText = "";
        if (list != null && list.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                CarTypeModel m = list.get(i);
                sb.append(m.getType_name());
                sb.append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            cartTypeText = sb.toString();
        }

        // The weight is the type-2 name followed by the ton suffix.
        String weightText = model.getCar_type2_name() + "吨";

        // The material names are joined with the same comma rule. They appear in the remark, not
        // in the car-model line.
        list = model.getCar_type3_name();
        String materialTypeText = "";
        if (list != null && list.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                CarTypeModel m = list.get(i);
                sb.append(m.getType_name());
                sb.append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            materialTypeText = sb.toString();
        }

        // 体积
        String volumeText = "";
        String size = model.getSize();
        // Takes everything after the first "*", so "4.2*8" gives "8方". With no "*", indexOf
        // returns -1 and the whole string is used, so "8" also gives "8方". An empty size gives "".
        int indexStar = size.indexOf("*");

        if (size.length() > indexStar + 1) {
            volumeText = size.substring(indexStar + 1);
            volumeText += "方";
        }

        // 备注
        String m3 = model.getCar_type4();
        String m4 = model.getElseX();

        // The remark is material types, car_type4 and the "else" field, joined by single spaces in
        // that order.
        String remark = materialTypeText + " " + m3 + " " + m4;

        if (!TextUtils.isEmpty(remark))
        {
            tv_desc.setVisibility(View.VISIBLE);
            tv_desc.setText(remark);
        }
        else{
            tv_desc.setVisibility(View.GONE);
        }

        // 车型
        // 5.8吨 8方 高栏
        String carModel =  weightText + " " + volumeText + " " + cartTypeText;

        if (!TextUtils.isEmpty(carModel))
        {
            tv_car_model.setText(carModel);
            tv_car_model.setVisibility(View.VISIBLE);
        }
        else{
            tv_car_model.setVisibility(View.GONE);
        }

        // 评论/总交易数
        int total = model.getHz_deal_sum();
        int bad = model.getHz_comment_c();
        int good = total - bad;
        int percent = 100;

        if (total > 0)
        {
            percent = (int) ((float) (100 * good)/total);
        }

        tv_praise_rate.setText(percent + "%");

        tv_trade_count.setText("" + model.getHz_deal_sum());

        // The creation time is in seconds and multiplied by 1000L, giving a long millisecond value
        // for formatTime.
        tv_time.setText(CommonUtils.formatTime(model.getCreate_time() * 1000L));

        // The raw distance from the reply is formatted by CommonUtils.getDistance.
        tv_distance.setText(CommonUtils.getDistance(model.getDistance()));
    }

    /**
     * 导航到装货地址或目的地址
     */
    private void naviProcess() {
        GoodsSourceModel data = goodsSourceDetailModel.getData();
        String name = null;
        double lat = 0;
        double lon = 0;
        // 装货前导航到装货地址, 之后导航到目的地址
        if (data.getOrder_state() < 3)
        {
            // The coordinates arrive as strings and are parsed with Double.parseDouble.
            name = data.getLocation_address();
            lat = Double.parseDouble(data.getLocation_lat());
            lon = Double.parseDouble(data.getLocation_lon());
        }
        else if(data.getOrder_state() >= 3)
        {
            name = data.getAddress_to();
            lat = Double.parseDouble(data.getDestination_lat());
            lon = Double.parseDouble(data.getDestination_lon());
        }

        // Navigation is skipped when the place name is empty or a coordinate is not strictly
        // positive. The negated comparison also rejects NaN, and any coordinate at or below zero
        // is skipped.
        if (TextUtils.isEmpty(name) || !(lat > 0) || !(lon > 0))
        {
            return;
        }

        LatLng latLng = new LatLng(lat, lon);
        // Only an end Poi is given, with the driver navigation type. showRouteActivity then opens
        // the navigation library's route page for that destination.
        AmapNaviParams params = new AmapNaviParams(null, null,
                new Poi(name, latLng, ""), AmapNaviType.DRIVER);
        AmapNaviPage.getInstance().showRouteActivity(this, params, null);
    }


}
