/*
 * Lets the user top up or pay an amount through Alipay or WeChat. Intent extras give an optional
 * amount and a type. When an amount is given, the user's balance is subtracted from it and the
 * remainder fills a locked amount field; the balance comes first from the cache and then from the
 * server. The confirm button checks the field, then either calls ApiManager's share-type endpoints
 * or posts through postNewRequest, whose replies are handled in setSuccessRequest. Alipay results
 * come back through mHandler and WeChat success through a registered broadcast; both end in
 * paySuccess, which adds the paid amount to the cached balance and finishes with RESULT_OK.
 */
package com.zaltatec.cloud.village.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.alipay.PayResult;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseNewActivity;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.model.AlipayModel;
import com.zaltatec.cloud.village.model.WechtModel;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.CommonUtil;
import com.zaltatec.cloud.village.utils.MyLog;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.wxapi.Constants;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseNewActivity {

    /**
     * Intent extra keys read by getIntentData. CODE_TYPE carries one of the three type values
     * below; a missing extra yields 0, which matches none of them.
     */
    public static final String CODE_TYPE = "CODE_TYPE";
    public static final String CODE_PAY_AMOUNT = "CODE_PAY_AMOUNT";
    public static final int SHARE_RECHARGE_TYPE = 1;
    public static final int TRAFFIC_RECHARGE_TYPE = 2;
    public static final int DEFAULT_RECHARGE_TYPE = 3;

    private Button btn_confirm;
    private ImageView ali_gou;
    private ImageView wx_gou;
    private LinearLayout recharge_alipay;
    private LinearLayout recharge_wxpay;
    /**
     * Selected payment method: 1 for Alipay, 2 for WeChat. It starts at 1, so Alipay is used until
     * the WeChat row is tapped.
     */
    private int state = 1;

    private MyReceiver receiver;
    private String id;
    /**
     * Amount parsed from the amount field just before an order request. paySuccess adds it to the
     * cached balance, so it stays 0 when success is reached without a request.
     */
    private double rechargeMoney;
    private EditText recharge_money;
    private EditText etYuEMoney;
    private LinearLayout layoutYuE;
    private TextView moneyLabelTV;
    /**
     * mPayAmount is the raw extra and mPayAmountF its float value. An mPayAmountF of 0 means there
     * is nothing fixed to pay, which hides the balance row and changes the confirm logic.
     */
    private String mPayAmount;
    private float mPayAmountF;
    private int mType;
    /**
     * The balance as a float and the remainder still to pay (mPayAmountF minus the balance). Both
     * are set only in refreshViewData, and only when an amount was given.
     */
    private float yuEAmount;
    private float mFinalPay;
    private TextView tvTxtAliPay;
    private TextView tvTxtWeixin;

    private void getIntentData() {
        mPayAmount = getIntent().getStringExtra(CODE_PAY_AMOUNT);
        mPayAmountF = CommonUtil.convertStringToFloat(mPayAmount);
        mType = getIntent().getIntExtra(CODE_TYPE, 0);
    }

    @Override
    public int viewBindLayout() {
        // getIntentData runs here so the amount and type fields are already set when viewBindId
        // and viewInit read them.
        getIntentData();
        return R.layout.activity_pay_direct;
    }

    //广播接受者
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            paySuccess("微信支付");
        }
    }

    //广播
    private void initBroadCast() {
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.MY_BROADCAST_PAY_SUCCESS");
        // Registered in viewBindId and unregistered in onDestroy. The two calls must stay paired,
        // because unregisterReceiver throws for a receiver that is not registered.
        registerReceiver(receiver, filter);
    }

    private void destoryBroadCast() {
        unregisterReceiver(receiver);
    }

    @Override
    public void viewInit(LayoutInflater inflater) {
        // An empty amount extra titles the screen as a recharge; any other value titles it as a
        // payment.
        if (TextUtils.isEmpty(mPayAmount)) {
            setMiddleText("充值");
        } else {
            setMiddleText("支付");
        }
        getBaseLayout().getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setViewData();
    }

    private void setViewData() {
        // With a fixed amount to pay, refreshViewData fills the field and it is locked here so the
        // user cannot change it.
        if (!TextUtils.isEmpty(mPayAmount)) {
            tvTxtAliPay.setText("支付宝支付");
            tvTxtWeixin.setText("微信支付");
            recharge_money.setEnabled(false);
            recharge_money.setFocusable(false);
        }
    }

    @Override
    public void viewBindId() {

        // Account id that getParams_2 sends as "id" in the non-share order requests.
        id = getIntent().getStringExtra("CODE_ID");

        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        // Dims the button background to an alpha of 120 out of 255.
        btn_confirm.getBackground().setAlpha(120);
        btn_confirm.setOnClickListener(this);

        recharge_alipay = (LinearLayout) findViewById(R.id.recharge_alipay);
        recharge_alipay.setOnClickListener(this);

        recharge_wxpay = (LinearLayout) findViewById(R.id.recharge_wxpay);
        recharge_wxpay.setOnClickListener(this);

        ali_gou = (ImageView) findViewById(R.id.ali_gou);
        wx_gou = (ImageView) findViewById(R.id.wx_gou);

        tvTxtWeixin = (TextView) findViewById(R.id.wx_tv);
        tvTxtAliPay = (TextView) findViewById(R.id.ali_tv);

        recharge_money = (EditText) findViewById(R.id.recharge_money);
        // Share-type recharges show a bonus hint; every other type shows a hint about amounts
        // under 200.
        if (mType == SHARE_RECHARGE_TYPE) {
            recharge_money.setHint("充10元送10元，充50送80，充100送200");
        } else {
            recharge_money.setHint("低于200元请用支付宝");
        }

        etYuEMoney = (EditText) findViewById(R.id.etYuEMoney);
        layoutYuE = (LinearLayout) findViewById(R.id.layoutYuE);

        moneyLabelTV = (TextView) findViewById(R.id.tv_money_label);

        // With mType 0 (no extra), the label keeps the text from the layout.
        if (mType == SHARE_RECHARGE_TYPE || mType == TRAFFIC_RECHARGE_TYPE
                || mType == DEFAULT_RECHARGE_TYPE) {
            moneyLabelTV.setText("金额");
        }
        initBroadCast();
        // Fills the view from the cached balance at once; sendRequest then does the same with the
        // balance the server returns.
        refreshViewData(MyConfig.getUserInfo().getData().getMoney());
        sendRequest();
    }

    private void refreshViewData(String yueAmount) {
        // With no amount to pay, the balance row is hidden and mFinalPay keeps its previous value,
        // which is 0 on the first call.
        if (mPayAmountF == 0) {
            layoutYuE.setVisibility(View.GONE);
        } else {
            layoutYuE.setVisibility(View.VISIBLE);
            etYuEMoney.setText(yueAmount);
            yuEAmount = CommonUtil.convertStringToFloat(yueAmount);
            // Example: an amount of 30 and a balance of "12.5" give mFinalPay 17.5, which the
            // field then shows through reservedDecimal with 2 places. A balance above the amount
            // gives a negative value, which the pattern in onClick rejects on confirm.
            mFinalPay = mPayAmountF - yuEAmount;
        }
        // Share and traffic recharges with a zero remainder leave the field empty for the user to
        // type an amount; other types show the formatted mFinalPay.
        if (mFinalPay == 0 && (mType == SHARE_RECHARGE_TYPE || mType == TRAFFIC_RECHARGE_TYPE)) {
            recharge_money.setText("");
        } else {
            String mPay = CommonUtil.reservedDecimal(mFinalPay, 2);
            recharge_money.setText(mPay);
        }
    }

    private void sendRequest() {
        Map<String, String> param = new HashMap<>();//请求参数
        Map<String, String> header = new HashMap<>();//请求头
        // The user's secret goes in the "id" header. The URL has its host prefix stripped so that
        // only the relative path is passed to formRequest.
        header.put("id", MyConfig.getUserInfo().getData().getSecret());
        String requestUrl = URL.center_money().replace("http://cm2.host.example/village/public/", "");
        CommonGWService.formRequest(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // Reads data.money from the reply and recomputes the amounts; any parse failure is
                // only printed, so the cached balance stays shown.
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject data = jsonObject.getJSONObject("data");
                    String money = data.getString("money");
                    refreshViewData(money);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Network errors are ignored, and the screen keeps the cached balance.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }, requestUrl, param, header);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.recharge_alipay: //支付宝布局
                state = 1;
                ali_gou.setVisibility(View.VISIBLE);
                wx_gou.setVisibility(View.GONE);
                break;
            case R.id.recharge_wxpay: //微信布局
                state = 2;
                ali_gou.setVisibility(View.GONE);
                wx_gou.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_confirm: //支付按钮
                // With no amount to pay and a type other than share or traffic, confirming counts
                // as paid at once, without any request, and reports the selected method.
                if (mPayAmountF == 0) {
                    if (!(mType == SHARE_RECHARGE_TYPE || mType == TRAFFIC_RECHARGE_TYPE)) {
                        if (state == 1) {
                            paySuccess("支付宝支付");
                        } else if (state == 2) {
                            paySuccess("微信支付");
                        }
                        return;
                    }
                }

                // Accepts a whole number without leading zeros, or 0, optionally followed by a
                // point and up to two digits. "12.5", "0.99" and "7." pass; "012", "3.456" and ""
                // fail. An invalid value stops here with a toast.
                Pattern pattern = Pattern.compile("^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$");
                Matcher matcher = pattern.matcher(recharge_money.getText().toString());
                if (!matcher.matches()) {
                    showToast(getBaseContext(), "请输入正确的金额");
                    break;
                }
                // Share recharges create the order through ApiManager and start the payment client
                // from the returned model. Every other type posts the amount and id through
                // postNewRequest, with flag 1 for Alipay or 2 for WeChat; these are the values
                // setSuccessRequest switches on.
                if (state == 1) {
                    if (mType == SHARE_RECHARGE_TYPE) {
                        showProgressDialog();
                        final String rechargeMoneyStr = recharge_money.getText().toString();
                        rechargeMoney = Double.parseDouble(rechargeMoneyStr);
                        ApiManager.alipayByTuiguang(new GWResponseListener() {
                            @Override
                            public void successResult(Serializable responseObj, String version, int requestType) {
                                cancelProgressDialog();
                                AlipayModel model = (AlipayModel) responseObj;
                                // Hands the order string to alipay, which runs the payment on a
                                // background thread.
                                alipay(model.getPaystring());
                            }

                            @Override
                            public void errorResult(Serializable responseObj, String version, int requestType, int errorCode, String errorMsg) {
                                cancelProgressDialog();
                            }
                        }, rechargeMoneyStr);
                    } else {
                        Map<String, String> params = getParams_2();
                        postNewRequest(1, URL.center_alipay(), params);
                    }
                } else if (state == 2) {
                    if (mType == SHARE_RECHARGE_TYPE) {
                        showProgressDialog();
                        final String rechargeMoneyStr = recharge_money.getText().toString();
                        rechargeMoney = Double.parseDouble(rechargeMoneyStr);
                        ApiManager.wechatByTuiguang(new GWResponseListener() {
                            @Override
                            public void successResult(Serializable responseObj, String version, int requestType) {
                                cancelProgressDialog();
                                WechtModel model = (WechtModel) responseObj;
                                // Constants.APP_ID is a shared static that is overwritten with
                                // each order's app id before the API registers with it. The return
                                // value of sendReq is only logged; this activity learns of WeChat
                                // success only through MyReceiver.
                                Constants.APP_ID = model.getAppid();
                                PayReq payReq = new PayReq();
                                payReq.appId = model.getAppid();
                                payReq.partnerId = model.getPartnerid();
                                payReq.prepayId = model.getPrepayid();
                                payReq.nonceStr = model.getNoncestr();
                                payReq.timeStamp = model.getTimestamp();
                                payReq.packageValue = "Sign=WXPay";
                                payReq.sign = model.getSign();
                                Log.e("payReq", payReq.toString());
                                IWXAPI api = WXAPIFactory.createWXAPI(getBaseContext(), null);
                                api.registerApp(Constants.APP_ID);
                                boolean callback = api.sendReq(payReq);
                                Log.e("callback", callback + "");
                            }

                            @Override
                            public void errorResult(Serializable responseObj, String version, int requestType, int errorCode, String errorMsg) {
                                cancelProgressDialog();
                                // Errors on the share-type WeChat path show the server message;
                                // the Alipay path above only closes the dialog.
                                ToastUtil.showToast(getApplicationContext(), errorMsg + "");
                            }
                        }, rechargeMoneyStr);
                    } else {
                        Map<String, String> params_2 = getParams_2();
                        postNewRequest(2, URL.center_wcpay(), params_2);
                    }
                }
                break;
        }
    }

    /**
     * Reads the field already checked by the pattern in onClick, stores it in rechargeMoney, and
     * returns it with the account id as the form body.
     */
    private Map<String, String> getParams_2() {
        String rechargeMoneyStr = recharge_money.getText().toString();
        rechargeMoney = Double.parseDouble(rechargeMoneyStr);
        Map<String, String> params_2 = new HashMap<String, String>();
        params_2.put("id", id);
        params_2.put("money", rechargeMoneyStr);
        return params_2;
    }

    @Override
    public void setSuccessRequest(int flag, String str) {
        // A flag 1 reply carries data.paystring for Alipay. A flag 2 reply carries the WeChat
        // order fields, which are copied one by one into a PayReq. JSON errors are only printed,
        // and no payment starts.
        cancelProgressDialog();
        switch (flag) {
            case 1: //支付宝-------------------------------------------
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    JSONObject datas = jsonObject.getJSONObject("data");
                    String orderStr = datas.getString("paystring");
                    Log.e("paystring", orderStr);
                    alipay(orderStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 2: //微信-------------------------------------------
                try {
                    JSONObject obj = new JSONObject(str);
                    JSONObject data = obj.getJSONObject("data");

                    // Builds the same request as the share-type WeChat reply, but reads the fields
                    // from JSON keys instead of a model.
                    Constants.APP_ID = data.getString("appid");
                    PayReq payReq = new PayReq();
                    payReq.appId = data.getString("appid");
                    payReq.partnerId = data.getString("partnerid");
                    payReq.prepayId = data.getString("prepayid");
                    payReq.nonceStr = data.getString("noncestr");
                    payReq.timeStamp = data.getString("timestamp");
                    payReq.packageValue = "Sign=WXPay";
                    payReq.sign = data.getString("sign");
                    Log.e("payReq", payReq.toString());
                    IWXAPI api = WXAPIFactory.createWXAPI(getBaseContext(), null);
                    api.registerApp(Constants.APP_ID);

                    boolean callback = api.sendReq(payReq);
                    Log.e("callback", callback + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    //支付宝---------------
    private void alipay(final String paystring) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the user leaves the Alipay flow, so it runs on a new thread.
                // The result map is posted to mHandler, which is created with the activity and so
                // handles it on the main thread.
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(paystring, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread thread = new Thread(payRunnable);
        thread.start();
    }

    public interface OnPopBackStackListener {
        void onPopBackStack();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // Only this exact result status counts as success. Any other status shows a
                    // failure toast and keeps the screen open.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess("支付宝支付");
                    } else {//支付失败
                        showToast(getBaseContext(), "支付失败");
                    }
                    break;
            }
        }
    };

    private void paySuccess(String type) {
        MyLog.e(TAG, "type:" + type + "; ");
        Log.d("1608", type);
        if (mType == SHARE_RECHARGE_TYPE || mType == TRAFFIC_RECHARGE_TYPE) {
            String rechargeMoneyStr = recharge_money.getText().toString();
        }
        ToastUtil.showToast(this, "支付成功");
        // Adds the amount recorded at confirm to the cached balance; getMoney() must hold a
        // numeric string, or parseDouble throws. Example: a cached "12.5" plus 17.5 stores "30.0".
        double userMoney = Double.parseDouble(MyConfig.getUserInfo().getData().getMoney()) + rechargeMoney;
        MyConfig.getUserInfo().getData().setMoney(String.valueOf(userMoney));
        CommonUtil.refreshPersonalInfo();
        // RESULT_OK tells the caller the payment went through before this screen closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver before the base teardown, matching initBroadCast.
        destoryBroadCast();
        super.onDestroy();
    }
}
