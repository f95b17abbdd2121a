/*
 * Runs a mobile top-up purchase as a chain of server requests numbered 1 to 6, paid through
 * WeChat. The user picks one of eight amounts and types a phone number, and onClick validates them
 * and posts request 1. Each case in setSuccessRequest reads its reply and posts the next request,
 * passing access_token, billId and myOrderId between steps through fields. After step 4 hands a
 * PayReq to WeChat, a broadcast caught by MyReceiver posts step 5 to pay the bill, and a failure
 * of step 5 makes setErrorRequest post refund request 6. The receiver is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.zaltatec.cloud.village.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseActivity;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.life.SignUtil;
import com.zaltatec.cloud.village.utils.CommonUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.wxapi.Constants;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick handles the back arrow, the pay button and the eight amount views, telling them
 * apart by view id.
 */
public class HuaFeiActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Amount views bound to ids c1 to c8 for 10, 20, 30, 50, 100, 200, 300 and 500. onClick gives
     * the chosen one money_bg_click with colorBlue and resets the other seven, so at most one
     * looks selected.
     */
    private TextView tvPrice10, tvPrice20, tvPrice30, tvPrice50, tvPrice100, tvPrice200, tvPrice300, tvPrice500;

    private Gson gson;
    private EditText input;

    /**
     * Opens the private preferences file "user", which holds the signed-in user's JSON under the
     * key "user".
     */
    private SharedPreferences mSharedPreferences;

    /**
     * 返回的用户数据
     */
    private UserResponse mUser;

    /**
     * 选择的金额
     */
    private String choosePrice = "";

    /**
     * Token read from the step 1 reply and reused to build the signed parameters of steps 2, 3 and
     * 5. It stays "" until step 1 succeeds.
     */
    private String access_token = "";

    /**
     * Bill id read from the step 3 reply. It is sent as "id" in step 4, and MyReceiver reads it
     * later to build the step 5 payment.
     */
    private String billId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups have no
        // views to find.
        setContentView(R.layout.activity_huafei);

        // Registered before the views are set up, so a pay-success broadcast can be caught for the
        // whole life of the activity until onDestroy unregisters it.
        initBroadCast();

        tvPrice10 = (TextView) findViewById(R.id.c1);
        tvPrice20 = (TextView) findViewById(R.id.c2);
        tvPrice30 = (TextView) findViewById(R.id.c3);
        tvPrice50 = (TextView) findViewById(R.id.c4);
        tvPrice100 = (TextView) findViewById(R.id.c5);
        tvPrice200 = (TextView) findViewById(R.id.c6);
        tvPrice300 = (TextView) findViewById(R.id.c7);
        tvPrice500 = (TextView) findViewById(R.id.c8);
        input = (EditText) findViewById(R.id.input);

        // Listeners go onto the same views already held in the tvPrice fields; onClick tells them
        // apart by id, not by field.
        findViewById(R.id.c1).setOnClickListener(this);
        findViewById(R.id.c2).setOnClickListener(this);
        findViewById(R.id.c3).setOnClickListener(this);
        findViewById(R.id.c4).setOnClickListener(this);
        findViewById(R.id.c5).setOnClickListener(this);
        findViewById(R.id.c6).setOnClickListener(this);
        findViewById(R.id.c7).setOnClickListener(this);
        findViewById(R.id.c8).setOnClickListener(this);

        findViewById(R.id.title_arrow).setOnClickListener(this);
        findViewById(R.id.pay).setOnClickListener(this);

        gson = new Gson();

        // If nothing is stored or the string is empty, mUser stays null, and the pay button then
        // shows the sign-in toast instead of starting the chain.
        mSharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        String info = mSharedPreferences.getString("user", "");
        if (!TextUtils.isEmpty(info)) {
            // Parsed with fastjson; getParams4 later reads the user id from mUser.getData().
            mUser = JSON.parseObject(info, UserResponse.class);
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_arrow) {
            finish();
        } else if (view.getId() == R.id.pay) {//点击充值
            // Only length and the first character are checked. A trimmed string of 11 characters
            // beginning with "1" passes, while 10 or 12 characters, or one beginning with "2",
            // gets the format toast.
            String phone = input.getText().toString().trim();
            if (phone.length() == 0) {
                ToastUtil.showToast(this, "请输入手机号");
            } else if (phone.length() == 11 &&
                    phone.startsWith("1")) {
                // Checks run in this order: an amount is chosen, WeChat is installed, a user is
                // signed in. Only when all three pass does step 1 start.
                if("".equals(choosePrice)){
                    ToastUtil.showToast(this, "请选择要充值的金额");
                }else{
                    if(!Constants.isWeixinAvilible(this)){
                        ToastUtil.showToast(this, "请检查是否安装微信");
                    }else if(mUser==null){//用户还没有登录
                        ToastUtil.showToast(this, "请先登录");
                    }else {
                        // Step 1 asks for an access token with an empty parameter map; case 1 of
                        // setSuccessRequest handles the reply.
                        postNewRequest(1, URL.getAccessToken(), getParams1());
                    }
                }
            } else {
                ToastUtil.showToast(this, "手机格式有误");
            }
        } else if (view.getId() == R.id.c1) {
            // Every amount branch stores the amount as a string, highlights its own view and
            // resets all eight others. Adding an amount means adding a field, a listener and a
            // branch, and a reset line in every branch.
            choosePrice = "10";
            tvPrice10.setBackgroundResource(R.drawable.money_bg_click);
            tvPrice20.setBackgroundResource(R.drawable.money_bg);
            tvPrice30.setBackgroundResource(R.drawable.money_bg);
            tvPrice50.setBackgroundResource(R.drawable.money_bg);
            tvPrice100.setBackgroundResource(R.drawable.money_bg);
            tvPrice200.setBackgroundResource(R.drawable.money_bg);
            tvPrice300.setBackgroundResource(R.drawable.money_bg);
            tvPrice500.setBackgroundResource(R.drawable.money_bg);
            tvPrice10.setTextColor(getResources().getColor(R.color.colorBlue));
            tvPrice20.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice30.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice50.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice100.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice200.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice300.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice500.setTextColor(getResources().getColor(R.color.colorBlack2));
        } else if (view.getId() == R.id.c2) {
            choosePrice = "20";
            tvPrice10.setBackgroundResource(R.drawable.money_bg);
            tvPrice20.setBackgroundResource(R.drawable.money_bg_click);
            tvPrice30.setBackgroundResource(R.drawable.money_bg);
            tvPrice50.setBackgroundResource(R.drawable.money_bg);
            tvPrice100.setBackgroundResource(R.drawable.money_bg);
            tvPrice200.setBackgroundResource(R.drawable.money_bg);
            tvPrice300.setBackgroundResource(R.drawable.money_bg);
            tvPrice500.setBackgroundResource(R.drawable.money_bg);
            tvPrice10.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice20.setTextColor(getResources().getColor(R.color.colorBlue));
            tvPrice30.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice50.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice100.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice200.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice300.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice500.setTextColor(getResources().getColor(R.color.colorBlack2));
        } else if (view.getId() == R.id.c3) {
            choosePrice = "30";
            tvPrice10.setBackgroundResource(R.drawable.money_bg);
            tvPrice20.setBackgroundResource(R.drawable.money_bg);
            tvPrice30.setBackgroundResource(R.drawable.money_bg_click);
            tvPrice50.setBackgroundResource(R.drawable.money_bg);
            tvPrice100.setBackgroundResource(R.drawable.money_bg);
            tvPrice200.setBackgroundResource(R.drawable.money_bg);
            tvPrice300.setBackgroundResource(R.drawable.money_bg);
            tvPrice500.setBackgroundResource(R.drawable.money_bg);
            tvPrice10.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice20.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice30.setTextColor(getResources().getColor(R.color.colorBlue));
            tvPrice50.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice100.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice200.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice300.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice500.setTextColor(getResources().getColor(R.color.colorBlack2));
        } else if (view.getId() == R.id.c4) {
            choosePrice = "50";
            tvPrice10.setBackgroundResource(R.drawable.money_bg);
            tvPrice20.setBackgroundResource(R.drawable.money_bg);
            tvPrice30.setBackgroundResource(R.drawable.money_bg);
            tvPrice50.setBackgroundResource(R.drawable.money_bg_click);
            tvPrice100.setBackgroundResource(R.drawable.money_bg);
            tvPrice200.setBackgroundResource(R.drawable.money_bg);
            tvPrice300.setBackgroundResource(R.drawable.money_bg);
            tvPrice500.setBackgroundResource(R.drawable.money_bg);
            tvPrice10.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice20.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice30.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice50.setTextColor(getResources().getColor(R.color.colorBlue));
            tvPrice100.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice200.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice300.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice500.setTextColor(getResources().getColor(R.color.colorBlack2));
        } else if (view.getId() == R.id.c5) {
            choosePrice = "100";
            tvPrice10.setBackgroundResource(R.drawable.money_bg);
            tvPrice20.setBackgroundResource(R.drawable.money_bg);
            tvPrice30.setBackgroundResource(R.drawable.money_bg);
            tvPrice50.setBackgroundResource(R.drawable.money_bg);
            tvPrice100.setBackgroundResource(R.drawable.money_bg_click);
            tvPrice200.setBackgroundResource(R.drawable.money_bg);
            tvPrice300.setBackgroundResource(R.drawable.money_bg);
            tvPrice500.setBackgroundResource(R.drawable.money_bg);
            tvPrice10.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice20.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice30.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice50.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice100.setTextColor(getResources().getColor(R.color.colorBlue));
            tvPrice200.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice300.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice500.setTextColor(getResources().getColor(R.color.colorBlack2));
        } else if (view.getId() == R.id.c6) {
            choosePrice = "200";
            tvPrice10.setBackgroundResource(R.drawable.money_bg);
            tvPrice20.setBackgroundResource(R.drawable.money_bg);
            tvPrice30.setBackgroundResource(R.drawable.money_bg);
            tvPrice50.setBackgroundResource(R.drawable.money_bg);
            tvPrice100.setBackgroundResource(R.drawable.money_bg);
            tvPrice200.setBackgroundResource(R.drawable.money_bg_click);
            tvPrice300.setBackgroundResource(R.drawable.money_bg);
            tvPrice500.setBackgroundResource(R.drawable.money_bg);
            tvPrice10.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice20.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice30.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice50.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice100.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice200.setTextColor(getResources().getColor(R.color.colorBlue));
            tvPrice300.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice500.setTextColor(getResources().getColor(R.color.colorBlack2));
        } else if (view.getId() == R.id.c7) {
            choosePrice = "300";
            tvPrice10.setBackgroundResource(R.drawable.money_bg);
            tvPrice20.setBackgroundResource(R.drawable.money_bg);
            tvPrice30.setBackgroundResource(R.drawable.money_bg);
            tvPrice50.setBackgroundResource(R.drawable.money_bg);
            tvPrice100.setBackgroundResource(R.drawable.money_bg);
            tvPrice200.setBackgroundResource(R.drawable.money_bg);
            tvPrice300.setBackgroundResource(R.drawable.money_bg_click);
            tvPrice500.setBackgroundResource(R.drawable.money_bg);
            tvPrice10.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice20.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice30.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice50.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice100.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice200.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice300.setTextColor(getResources().getColor(R.color.colorBlue));
            tvPrice500.setTextColor(getResources().getColor(R.color.colorBlack2));
        } else if (view.getId() == R.id.c8) {
            choosePrice = "500";
            tvPrice10.setBackgroundResource(R.drawable.money_bg);
            tvPrice20.setBackgroundResource(R.drawable.money_bg);
            tvPrice30.setBackgroundResource(R.drawable.money_bg);
            tvPrice50.setBackgroundResource(R.drawable.money_bg);
            tvPrice100.setBackgroundResource(R.drawable.money_bg);
            tvPrice200.setBackgroundResource(R.drawable.money_bg);
            tvPrice300.setBackgroundResource(R.drawable.money_bg);
            tvPrice500.setBackgroundResource(R.drawable.money_bg_click);
            tvPrice10.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice20.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice30.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice50.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice100.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice200.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice300.setTextColor(getResources().getColor(R.color.colorBlack2));
            tvPrice500.setTextColor(getResources().getColor(R.color.colorBlue));
        }
    }

    /**
     * Body for the token request: always an empty map.
     */
    private Map<String, String> getParams1() {
        Map<String, String> params = new HashMap<>();
        return params;
    }

    /**
     * Builds the signed item lookup for step 2. The timestamp is in milliseconds, and "sign" is
     * put last so it is computed from the entries already in the map. If SignUtil.sign throws
     * IOException, the map goes out without "sign".
     */
    private Map<String, String> getParams2(String access_token, String mobile, String choosePrice) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "qianmi.elife.recharge.mobile.getItemInfo");
        params.put("access_token", access_token);
        params.put("format", "json");
        params.put("appKey", "YOUR_APP_KEY");
        params.put("v", "1.1");
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("mobileNo", mobile);
        params.put("rechargeAmount", choosePrice);
        try {
            params.put("sign", SignUtil.sign(params, "YOUR_APP_SECRET"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Builds the signed bill creation for step 3. Mobile and price here come from the step 2
     * reply, not from the input field, and itemId names the item that step returned.
     */
    private Map<String, String> getParams3(String access_token, String mobile, String price, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "qianmi.elife.recharge.mobile.createBill");
        params.put("access_token", access_token);
        params.put("format", "json");
        params.put("appKey", "YOUR_APP_KEY");
        params.put("v", "1.1");
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("mobileNo", mobile);
        params.put("rechargeAmount", price);
        params.put("itemId", id);
        try {
            params.put("sign", SignUtil.sign(params, "YOUR_APP_SECRET"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Body for step 4 sent to URL.center_wcpay2(): id is the billId and money is the saleAmount
     * from step 3. rid is the user id, which needs mUser non-null; the login check in onClick
     * ensures that before the chain starts.
     */
    private Map<String, String> getParams4(String id, String saleprice) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("money", saleprice);
        params.put("rid", mUser.getData().getId());
        return params;
    }

    /**
     * Builds the signed bill payment for step 5, using the token from step 1 and the bill id from
     * step 3. Signing follows the same put-last order as getParams2.
     */
    private Map<String, String> getParams5(String access_token, String billId) {
        Map<String, String> params = new HashMap<>();
        params.put("method", "qianmi.elife.recharge.base.payBill");
        params.put("access_token", access_token);
        params.put("format", "json");
        params.put("appKey", "YOUR_APP_KEY");
        params.put("v", "1.1");
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("billId", billId);
        try {
            params.put("sign", SignUtil.sign(params, "YOUR_APP_SECRET"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Failure callback for any request code; the progress dialog is closed first for every code.
     */
    @Override
    public void setErrorRequest(int requestCode, String result) {
        cancelProgressDialog();
        // Only a failed step 5 starts a refund. It passes the order id that step 4 stored, so a
        // refund can carry an empty id if step 4 never succeeded.
        if (requestCode == 5) {//支付失败--退款
            postNewRequest(6, URL.tui(), getParams6(myOrderId));
        }else if(requestCode == 6){//退款失败
            // Codes 1 to 4 and 6 all end here with the same toast, and no further request is
            // posted, so the chain stops.
            showToast(this, "服务器响应失败，请稍后再试");
        }else{
            showToast(this, "服务器响应失败，请稍后再试");
        }
    }


    /**
     * Success callback. Each case parses its reply, stores what later steps need and posts the
     * next request code, giving the order 1, 2, 3, 4, then 5 from the broadcast.
     */
    @Override
    public void setSuccessRequest(int requestCode, String result) {
        cancelProgressDialog();
        switch (requestCode) {
            case 1:
                try {
                    // The phone number is read from the input again at this point, so a number
                    // edited while step 1 was pending is the one sent to step 2.
                    JSONObject object = new JSONObject(result.toString());
                    access_token = object.getJSONObject("data").getString("access_token");
                    String mobile = input.getText().toString().trim();
                    postNewRequest(2, URL.chong(), getParams2(access_token, mobile, choosePrice));
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(this, "服务器响应失败，请稍后再试");
                }
                break;
            case 2:
                try {
                    JSONObject object = new JSONObject(result.toString());
                    // All three values come from the "data" object; a missing key throws
                    // JSONException, and the catch shows the toast and stops the chain.
                    String price = object.getJSONObject("data").getString("advicePrice");
                    String mobile = object.getJSONObject("data").getString("mobileNo");
                    String id = object.getJSONObject("data").getString("itemId");
                    postNewRequest(3, URL.chong(), getParams3(access_token, mobile, price, id));
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(this, "服务器响应失败，请稍后再试");
                }
                break;
            case 3:
                try {
                    JSONObject object = new JSONObject(result.toString());
                    String saleprice = object.getJSONObject("data").getString("saleAmount");
                    // Kept in a field because the receiver needs it for step 5 after WeChat
                    // returns.
                    billId = object.getJSONObject("data").getString("billId");
                    postNewRequest(4, URL.center_wcpay2(), getParams4(billId, saleprice));//支付
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(this, "服务器响应失败，请稍后再试");
                }
                break;
            case 4:
                try {
                    JSONObject json = new JSONObject(result.toString());
                    // Only the "data" object is used; json is parsed but never read.
                    JSONObject object = new JSONObject(result).getJSONObject("data");
                    // Stored for getParams6, so a failed step 5 can refund this order.
                    myOrderId = object.getString("order");
                    // The shared Constants.APP_ID is replaced with the server's appid before
                    // registerApp below uses it.
                    Constants.APP_ID = object.getString("appid");
                    PayReq payReq = new PayReq();
                    payReq.appId = object.getString("appid");
                    payReq.partnerId = object.getString("partnerid");
                    payReq.prepayId = object.getString("prepayid");
                    payReq.nonceStr = object.getString("noncestr");
                    payReq.timeStamp = object.getString("timestamp");
                    // Fixed package value the WeChat pay request carries, unlike the other fields,
                    // which all come from the server.
                    payReq.packageValue = "Sign=WXPay";
                    payReq.sign = object.getString("sign");
                    Log.e("payReq", payReq.toString());
                    // The API is created with a null app id and then registered with the appid
                    // from the reply before sendReq.
                    IWXAPI mWXApi = WXAPIFactory.createWXAPI(this.getBaseContext(), null);
                    mWXApi.registerApp(Constants.APP_ID);
                    mWXApi.sendReq(payReq);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(this, "服务器响应失败，请稍后再试");
                }
                break;
            case 5:
                try {
                    // The reply is parsed only to check it is JSON. If parsing throws, neither the
                    // success toast nor the profile refresh happens.
                    JSONObject object = new JSONObject(result.toString());
                    showToast(this, "支付成功");
                    CommonUtil.refreshPersonalInfo();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 6://支付失败退款
                try {
                    JSONObject object = new JSONObject(result.toString());
                    // Shown after refund request 6 succeeds; as in case 5, a reply that fails to
                    // parse shows nothing.
                    showToast(this, "系统充值失败，钱已经退款到你的村村通钱包余额里，请查看！");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }



    /**
     * Listens for the custom action MY_BROADCAST_PAY_SUCCESS; whatever sends it after WeChat
     * payment triggers step 5.
     */
    private void initBroadCast(){
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.MY_BROADCAST_PAY_SUCCESS");
        registerReceiver(receiver,filter);
    }

    private void destoryBroadCast(){
        // Pairs with initBroadCast; onDestroy calls it before super.onDestroy so the receiver
        // never outlives the activity.
        unregisterReceiver(receiver);
    }

    private MyReceiver receiver;
    @Override
    public void onDestroy() {
        destoryBroadCast();
        super.onDestroy();
    }
    /**
     * Inner class, so onReceive can use the activity's fields and postNewRequest directly.
     */
    private class MyReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Uses the access_token and billId fields as they are when the broadcast arrives. They
            // are "" if steps 1 and 3 have not succeeded in this activity.
            postNewRequest(5, URL.chong(), getParams5(access_token, billId));//充值
        }
    }


    /**
     * Order id from the step 4 reply's "order" field; stays "" until step 4 succeeds.
     */
    private String myOrderId = "";
    /**
     * Refund body for request 6 with the single key "orderid"; it is sent unsigned, unlike the
     * step 2, 3 and 5 maps.
     */
    private Map<String, String> getParams6(String order) {
        Map<String, String> params = new HashMap<>();
        params.put("orderid", order);
        return params;
    }
}
