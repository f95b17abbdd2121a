/*
 * A recharge screen that takes an amount and a payment channel, posts them to the server and
 * passes the returned order data to the Alipay or WeChat Pay SDK. The request type doubles as the
 * channel: 1 goes to the Alipay endpoint and 2 to the WeChat one, and setSuccessRequest switches
 * on the same numbers. The Alipay result comes back through mHandler. A pay-result broadcast
 * carrying an isFail extra is handled by MyReceiver. The success path ends in paySuccess, which
 * posts a RechargeSuccessEvent, refreshes personal info, pops the back stack and tells a host
 * activity that implements OnPopBackStackListener. When built with a positive amount and a pay
 * type, the fragment locks the amount field and starts the Alipay request by itself.
 */
package com.zaltatec.cloud.village.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.alipay.PayResult;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseFragment;
import com.zaltatec.cloud.village.bean.RechargeSuccessEvent;
import com.zaltatec.cloud.village.utils.CommonUtil;
import com.zaltatec.cloud.village.wxapi.Constants;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeFragment extends BaseFragment implements View.OnClickListener {

    private String id;
    private MyReceiver receiver;
    private Button btn_confirm;
    private ImageView ali_gou, wx_gou;
    private LinearLayout recharge_alipay, recharge_wxpay;
    /**
     * Changed only by the two channel rows in onClick and read when confirm is pressed; starts on
     * Alipay.
     */
    private int state = 1;//1支付宝  2微信
    private EditText recharge_money;
    private String pay_type;
    /**
     * Preset amount from the arguments, or 0 when none was passed because getFloat defaults to 0;
     * at 0, getParams sends the typed text instead.
     */
    private float rechargeMoney;

    public static RechargeFragment newInstance(String id) {
        return newInstance(id, 0, null);
    }
    /**
     * Only a positive money and a non-empty type are stored, so newInstance(id) leaves both keys
     * absent and onCreateView reads 0 and null.
     */
    public static RechargeFragment newInstance(String id, float money, String type) {
        RechargeFragment mRechargeFragment = new RechargeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        if(money>0) bundle.putFloat("rechargeMoney", money);
        if(!TextUtils.isEmpty(type)) bundle.putString("pay_type", type);
        mRechargeFragment.setArguments(bundle);
        return mRechargeFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge, container, false);
        this.id = getArguments().getString("id");
        pay_type = getArguments().getString("pay_type");
        rechargeMoney = getArguments().getFloat("rechargeMoney");

        btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        btn_confirm.getBackground().setAlpha(120);
        btn_confirm.setOnClickListener(this);
        recharge_alipay = (LinearLayout) view.findViewById(R.id.recharge_alipay);
        recharge_alipay.setOnClickListener(this);
        recharge_wxpay = (LinearLayout) view.findViewById(R.id.recharge_wxpay);
        recharge_wxpay.setOnClickListener(this);
        ali_gou = (ImageView) view.findViewById(R.id.ali_gou);
        wx_gou = (ImageView) view.findViewById(R.id.wx_gou);
        recharge_money = (EditText) view.findViewById(R.id.recharge_money);
        // With no preset amount the field starts as "0.0", from String.valueOf(0f).
        recharge_money.setText(String.valueOf(rechargeMoney));
        initBroadCast();

        // Preset path: the field is locked and the request is deferred through post. It always
        // uses the Alipay endpoint, whatever state holds.
        if(rechargeMoney>0&&!TextUtils.isEmpty(pay_type)){
            recharge_money.setEnabled(false);
            recharge_money.setFocusable(false);
            recharge_money.post(new Runnable() {
                @Override
                public void run() {
                    showProgressDialog();
                    postNewRequest(1, URL.center_alipay(), getParams());
                }
            });
        }

        return view;
    }

    /**
     * Registered on the host activity and unregistered in onDestroy; the two calls must stay
     * paired, since unregistering a receiver that is not registered throws.
     */
    private void initBroadCast() {
        receiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.MY_BROADCAST_PAY_SUCCESS");
        getActivity().registerReceiver(receiver, intentFilter);
    }

    private void destoryBroadCast() {
        getActivity().unregisterReceiver(receiver);
    }

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra counts as success, because the default is false.
            boolean isFail = intent.getBooleanExtra("isFail", false);
            if (isFail) {
                payFail();
            } else {
                paySuccess();
            }
        }

    }

    /**
     * A preset amount wins over the field text: rechargeMoney 50 sends "50.0". pay_type is sent
     * only when one was passed in.
     */
    private Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        if(rechargeMoney>0) {
            params.put("money", String.valueOf(rechargeMoney));
        }else{
            params.put("money", recharge_money.getText().toString());
        }
        if(!TextUtils.isEmpty(pay_type)) {
            params.put("pay_type", pay_type);
        }

        return params;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
            // Accepts 0 or an integer without a leading zero, optionally followed by a dot and up
            // to two digits: "12.5", "0.05" and "7." pass, while "012", "1.234" and "" fail.
            String replace = "^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$";//输入金额
            boolean matches = Pattern.compile(replace).matcher(recharge_money.getText().toString()).matches();
            if (matches) {
                // The number passed here comes back as requestType in setSuccessRequest and picks
                // how the response is parsed.
                switch (state) {
                case 1:
                    postNewRequest(1, URL.center_alipay(), getParams());
                    break;

                case 2:
                    postNewRequest(2, URL.center_wcpay(), getParams());
                    break;
                }
            } else {
                showToast(getActivity(),"请输入正确的金额");
            }
            break;

        }
    }

    /**
     * Order: dismiss the dialog, toast, post the event, refresh, pop, then notify the host.
     * Popping and notifying are wrapped separately, so an exception while popping still lets the
     * listener run.
     */
    private void paySuccess() {
        cancelProgressDialog();
        showToast(getActivity(),"支付成功");
        EventBus.getDefault().post(new RechargeSuccessEvent());
        CommonUtil.refreshPersonalInfo();
        try {
            if (getFragmentManager() != null) {
                getFragmentManager().popBackStack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Activity activityObj = getActivity();
            if (activityObj instanceof OnPopBackStackListener) {
                OnPopBackStackListener listener = (OnPopBackStackListener) activityObj;
                listener.onPopBackStack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same leaving steps as paySuccess, without the event or the info refresh.
     */
    private void payFail() {
        cancelProgressDialog();
        showToast(getActivity(),"支付失败");
        try {
            if (getFragmentManager() != null) {
                getFragmentManager().popBackStack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Activity activityObj = getActivity();
            if (activityObj instanceof OnPopBackStackListener) {
                OnPopBackStackListener listener = (OnPopBackStackListener) activityObj;
                listener.onPopBackStack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by a host activity that needs to react after the fragment leaves on either
     * outcome.
     */
    public interface OnPopBackStackListener {
        void onPopBackStack();
    }

    @Override
    public void setSuccessRequest(int requestType, final String response) {
        cancelProgressDialog();
        switch (requestType) {
            case 1:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject data = jsonObject.getJSONObject("data");
                    final String paystring = data.getString("paystring");
                    Log.e("paystring",paystring);

                    // PayTask.payV2 runs on a new thread. Its result map goes back through
                    // mHandler as what=1, so the outcome is handled on the handler's thread.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(getActivity());
                            Map<String, String> result = alipay.payV2(paystring, true);
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 2:
                try {
                    JSONObject wxJsonObject = new JSONObject(response);
                    JSONObject data = wxJsonObject.getJSONObject("data");
                    // The shared static APP_ID is replaced with the server's appid before
                    // registering, so any other reader of Constants.APP_ID sees this value from
                    // now on.
                    Constants.APP_ID = data.getString("appid");
                    PayReq payReq = new PayReq();         //new一个PayReq
                    payReq.appId = data.getString("appid");
                    payReq.partnerId = data.getString("partnerid");
                    payReq.prepayId = data.getString("prepayid");   //预支付订单
                    payReq.nonceStr = data.getString("noncestr");
                    payReq.timeStamp = data.getString("timestamp");
                    // The package field is a fixed literal; every other PayReq field comes from
                    // the server response.
                    payReq.packageValue = "Sign=WXPay";
                    payReq.sign = data.getString("sign");
                    Log.e("payReq", payReq.toString());
                    IWXAPI msgApi = WXAPIFactory.createWXAPI(getContext(), null);
                    msgApi.registerApp(Constants.APP_ID);     //将该app注册到微信
                    msgApi.sendReq(payReq);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    // 支付宝回调
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1: {

                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess();
                    } else {
                        showToast(getActivity(),"支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        handler.removeMessages(1);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The receiver lives from onCreateView until onDestroy, not just while the view exists.
        destoryBroadCast();
        super.onDestroy();
    }
}
