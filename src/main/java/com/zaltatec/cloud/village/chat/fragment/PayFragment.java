/*
 * Lets the user pick one of two payment channels and pay a fee whose purpose is set by r_type.
 * Confirm posts an order request, and setSuccessRequest handles the reply according to its request
 * type. For Alipay it runs the SDK's payV2 on a new thread, with the result coming back through
 * mHandler; for WeChat it sends a PayReq. Payment outcome broadcasts are caught by MyReceiver,
 * which is registered in onCreateView and unregistered in onDestroy. On success, an EventBus event
 * matching r_type is posted with the order id and the host activity is finished.
 */
package com.zaltatec.cloud.village.chat.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.alipay.PayResult;
import com.zaltatec.cloud.village.base.ui.BaseFragment;
import com.zaltatec.cloud.village.chat.model.AlipayOrderResp;
import com.zaltatec.cloud.village.chat.model.DepositPaySuccessEvent;
import com.zaltatec.cloud.village.chat.model.WechatOrderResp;
import com.zaltatec.cloud.village.chat.model.event.CreateGroupPaySuccessEvent;
import com.zaltatec.cloud.village.chat.model.event.JoinGroupPaySuccessEvent;
import com.zaltatec.cloud.village.model.WechtModel;
import com.zaltatec.cloud.village.utils.GsonUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.wxapi.Constants;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PayFragment extends BaseFragment implements View.OnClickListener {
    private Button btn_confirm;
    private LinearLayout recharge_alipay, recharge_wxpay;
    private ImageView ali_gou, wx_gou;
    private int state = 1; //1支付宝，2微信
    private String r_type;//n=创建群,j=我要加入,y=支付保证金
    /**
     * Sent with the order only when it is greater than zero.
     */
    private double total_fee;

    private String orderId; //订单id

    /**
     * Stores the type and amount as fragment arguments, which onCreateView reads back. Being
     * arguments, they are kept when the system recreates the fragment.
     */
    public static PayFragment newInstance(String r_type, double total_fee) {
        Bundle args = new Bundle();
        args.putString("r_type", r_type);
        args.putDouble("total_fee", total_fee);
        PayFragment fragment = new PayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pay, container, false);
        r_type = getArguments().getString("r_type");
        total_fee = getArguments().getDouble("total_fee");

        btn_confirm = (Button) v.findViewById(R.id.btn_confirm);
        // The confirm button is drawn semi-transparent (alpha 120 out of 255) but stays clickable.
        btn_confirm.getBackground().setAlpha(120);
        btn_confirm.setOnClickListener(this);

        recharge_alipay = (LinearLayout) v.findViewById(R.id.recharge_alipay);
        recharge_alipay.setOnClickListener(this);
        recharge_wxpay = (LinearLayout) v.findViewById(R.id.recharge_wxpay);
        recharge_wxpay.setOnClickListener(this);

        ali_gou = (ImageView) v.findViewById(R.id.ali_gou);
        wx_gou = (ImageView) v.findViewById(R.id.wx_gou);

        // The receiver registered here is released in onDestroy, not in onDestroyView.
        initBroadCast();

        return v;
    }

    /**
     * Choosing a row sets state and shows only that row's check mark. Confirm maps state 1 to
     * alipay and state 2 to wechat; any other value sends nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.recharge_alipay:
                state = 1;
                ali_gou.setVisibility(View.VISIBLE);
                wx_gou.setVisibility(View.GONE);
                break;
            case R.id.recharge_wxpay:
                state = 2;
                ali_gou.setVisibility(View.GONE);
                wx_gou.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_confirm:
                switch (state) {
                    case 1:
                        commitOrder("alipay");
                        break;
                    case 2:
                        commitOrder("wechat");
                        break;
                }
                break;
        }
    }

    /**
     * Request types 1 and 2 are the values commitOrder passes for Alipay and WeChat. A reply whose
     * error field is not 0 only shows a toast, and no payment starts.
     */
    @Override
    public void setSuccessRequest(int requestType, String result) {
        cancelProgressDialog();
        switch (requestType) {
            case 1:
                AlipayOrderResp alipayOrderResp = GsonUtil.getCommonGson().fromJson(result, AlipayOrderResp.class);
                if (alipayOrderResp.getError() == 0) {
                    // The order number is kept so paySuccessEvent can attach it to the posted
                    // event.
                    orderId = alipayOrderResp.getMsg().getOrder_number();
                    final String paystring = alipayOrderResp.getMsg().getPay_data().getPaystring();
                    Log.e("paystring", paystring);

                    // The Alipay call runs on its own thread. Its result map is passed to mHandler
                    // so it is handled on the handler's thread.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(getActivity());
                            Map<String, String> result = alipay.payV2(paystring, true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    ToastUtil.showToast(getContext(), "获取支付参数失败");
                }
                break;
            case 2:
                WechatOrderResp wechatOrderResp = GsonUtil.getCommonGson().fromJson(result, WechatOrderResp.class);
                if (wechatOrderResp.getError() == 0) {
                    orderId = wechatOrderResp.getMsg().getOrder_number();
                    WechtModel wechtModel = wechatOrderResp.getMsg().getPay_data();
                    // The app id from the server is written into the shared Constants field and
                    // then used to register the WeChat API before the request is sent.
                    Constants.APP_ID = wechtModel.getAppid();
                    PayReq payReq = new PayReq();
                    payReq.appId = wechtModel.getAppid();
                    payReq.partnerId = wechtModel.getPartnerid();
                    payReq.prepayId = wechtModel.getPrepayid();
                    payReq.nonceStr = wechtModel.getNoncestr();
                    payReq.timeStamp = wechtModel.getTimestamp();
                    payReq.packageValue = "Sign=WXPay";
                    payReq.sign = wechtModel.getSign();
                    Log.e("payReq", payReq.toString());
                    IWXAPI wxapi = WXAPIFactory.createWXAPI(getContext(), null);
                    wxapi.registerApp(Constants.APP_ID);
                    wxapi.sendReq(payReq);
                } else {
                    ToastUtil.showToast(getContext(), "获取支付参数失败");
                }
                break;
        }
    }

    /**
     * Always sends pay_type and r_type. total_fee is added only when positive, as the double's
     * string form, so 12.5 becomes "12.5". Both channels post to the same endpoint; only the
     * request type differs, which routes the reply in setSuccessRequest.
     */
    private void commitOrder(String payType) {
        showProgressDialog();
        Map<String, String> headers = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        params.put("pay_type", payType);
        params.put("r_type", r_type);
        if (total_fee > 0)
            params.put("total_fee", "" + total_fee);
        if (payType.equals("alipay"))
            postNewRequest2(1, "http://api.village.example/village/public/" + "pay/live_pay", params);
        else
            postNewRequest2(2, "http://api.village.example/village/public/" + "pay/live_pay", params);

    }

    /**
     * Message code used for Alipay results posted to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess();
                    } else {
                        payFail();
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        showToast(getActivity(), "支付失败");
                    }
                    break;
                }
            }
        }

    };

    private void payFail() {
        showToast(getActivity(), "支付失败");
    }


    /**
     * Toasts, posts the event for r_type, then finishes the host activity. The fragment must still
     * be attached, because getActivity() is used without a null check.
     */
    private void paySuccess() {
        showToast(getActivity(), "支付成功");
        paySuccessEvent();
        getActivity().finish();
    }

    /**
     * Only the codes n, y and j post an event; any other value posts nothing. A null r_type would
     * throw a NullPointerException from equals.
     */
    private void paySuccessEvent() {
        if (r_type.equals("n")) {
            EventBus.getDefault().post(new CreateGroupPaySuccessEvent(orderId));
        } else if (r_type.equals("y")) {
            EventBus.getDefault().post(new DepositPaySuccessEvent(orderId));
        } else if (r_type.equals("j")) {
            EventBus.getDefault().post(new JoinGroupPaySuccessEvent(orderId));
        }
    }

    private MyReceiver receiver;

    private void initBroadCast() {
        // 实例化过滤器并设置要过滤的广播
        receiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Three actions are registered. MyReceiver handles both fail and cancel as a failure.
        intentFilter.addAction("android.intent.action.MY_BROADCAST_PAY_SUCCESS");
        intentFilter.addAction("android.intent.action.MY_BROADCAST_PAY_FAIL");
        intentFilter.addAction("android.intent.action.MY_BROADCAST_PAY_CANCEL");
        getActivity().registerReceiver(receiver, intentFilter);
    }

    private void destoryBroadCast() {
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onDestroyView() {
        // Removes any pending SDK_PAY_FLAG messages from handler before the view is torn down.
        handler.removeMessages(SDK_PAY_FLAG);
        super.onDestroyView();
    }

    /**
     * Routes the three payment broadcasts into the same paySuccess and payFail paths used for
     * Alipay results.
     */
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.MY_BROADCAST_PAY_SUCCESS")) {
                paySuccess();
            } else if (intent.getAction().equals("android.intent.action.MY_BROADCAST_PAY_FAIL")) {
                payFail();
            } else if (intent.getAction().equals("android.intent.action.MY_BROADCAST_PAY_CANCEL")) {
                payFail();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver created in onCreateView before the base class's teardown runs.
        destoryBroadCast();
        super.onDestroy();
    }

    public interface OnPopBackStackListener {
        void onPopBackStack();
    }
}
