/*
 * Runs a mobile data top-up purchase as a chain of numbered requests whose responses arrive in
 * setSuccessRequest and setErrorRequest, each step starting the next. Tapping pay validates the
 * phone number, chosen data size, WeChat install and login, then fetches an access token (1),
 * lists matching data items (2), creates a bill for the first item (3), obtains WeChat payment
 * parameters (4) and opens WeChat pay. A pay-success broadcast triggers paying the bill (5), and
 * if that request fails a refund is requested (6). Steps share state through fields: access_token,
 * billId and myOrderId are filled by earlier steps and read by later ones.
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
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.wxapi.Constants;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：手机流量充值
 */

public class LiuLiangActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The eight selectable data-size options; every tap restyles all eight so that exactly one
     * looks selected.
     */
    private TextView flowOption1,flowOption2,flowOption3,flowOption4,flowOption5,flowOption6,flowOption7,flowOption8;
    /**
     * Empty until an option is tapped; the pay handler refuses to start while it is still empty,
     * and its value is sent as the "flow" parameter when listing items.
     */
    private String chooseLiuLiang="";
    private Gson gson;
    /**
     * Null when no stored user string exists; the pay handler checks for null before the flow
     * starts, so getParams4 can dereference it.
     */
    private UserResponse mUser;
    private SharedPreferences mSharedPreferences;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it receives pay-success broadcasts
     * for the whole life of the activity.
     */
    private MyReceiver receiver;
    /**
     * Holds the phone number; steps 1 and 2 read it again from the field instead of keeping a
     * copy, so the value at the moment each response arrives is what gets sent.
     */
    private EditText input;
/**
 * Filled from the step 1 response and reused by steps 2, 3 and 5, so all later signed requests
 * carry the same token.
 */
private String access_token="";//上网access_token
    /**
     * Set from the step 3 response and read by the broadcast receiver when it pays the bill in
     * step 5; before step 3 it is still the empty string.
     */
    private String billId="";
    /**
     * Set in step 4 and used only by the refund request sent when step 5 fails.
     */
    private String myOrderId="";//支付接口返回的订单id

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liuliang);
        // Registers the pay-success receiver before anything else, so onDestroy always has a
        // receiver to unregister.
        initBroadCast();

        // Keeps references to the options so each click branch can reset the backgrounds and text
        // colours of all of them.
        flowOption1 = (TextView) findViewById(R.id.c1);
        flowOption2 = (TextView) findViewById(R.id.c2);
        flowOption3 = (TextView) findViewById(R.id.c3);
        flowOption4 = (TextView) findViewById(R.id.c4);
        flowOption5 = (TextView) findViewById(R.id.c5);
        flowOption6 = (TextView) findViewById(R.id.c6);
        flowOption7 = (TextView) findViewById(R.id.c7);
        flowOption8 = (TextView) findViewById(R.id.c8);
        input = (EditText) findViewById(R.id.input);

        // All eight options, the back arrow and the pay button share this activity as listener;
        // onClick tells them apart by view id.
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
        mSharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        // The "user" preference stores the logged-in user as JSON; an empty default means nobody
        // has logged in and mUser stays null.
        String string = mSharedPreferences.getString("user", "");
        if (!TextUtils.isEmpty(string)) {//防止用户还没有登录，然后跳进来
            mUser = JSON.parseObject(string, UserResponse.class);
        }



    }


    //用于获取access_token
    private Map<String, String> getParams1() {
        // Step 1 sends no parameters, so the token request is an empty map.
        Map<String, String> myMap=new HashMap<>();
        return myMap;
    }


    //提交订单
    private Map<String, String> getParams3(String accessToken, String mobileNo,String itemId) {
        // Builds the signed createBill request for step 3 from the token, the phone number and the
        // itemId chosen in step 2.
        Map<String, String> map = new HashMap<>();
        map.put("method", "qianmi.elife.mobile.flow.createBill");
        map.put("access_token",accessToken);
        map.put("format", "json");
        map.put("appKey", "YOUR_APP_KEY");
        map.put("v", "1.1");
        // Current time in milliseconds as a decimal string, set fresh each time a request is
        // built.
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("mobileNo",mobileNo);
        map.put("itemId",itemId);
        try {
            // All other entries are put before signing so the map given to SignUtil.sign is
            // complete; only "sign" itself is added afterwards.
            String sign = SignUtil.sign(map, "YOUR_APP_SECRET");
            map.put("sign", sign);
        } catch (IOException e) {
            // If signing throws IOException the trace is printed and the map is returned without a
            // "sign" entry, so the request is still sent.
            e.printStackTrace();
        }
        return map;
    }
    //用于支付
    private Map<String, String> getParams4(String id,String money) {
        // Step 4 parameters: the bill id and sale amount from step 3, plus the logged-in user's
        // id.
        Map<String, String> map = new HashMap<>();
        map.put("id",id);
        map.put("money",money);
        // Safe to dereference only because onClick refuses to start the flow while mUser is null.
        map.put("rid",mUser.getData().getId());
        return map;
    }
    //用于上网支付
    private Map<String, String> getParams5(String accessToken, String billId) {
        // Builds the signed payBill request that the broadcast receiver sends as step 5, using the
        // stored token and bill id.
        Map<String, String> map = new HashMap<>();
        map.put("method", "qianmi.elife.recharge.base.payBill");
        map.put("access_token",accessToken);
        map.put("format", "json");
        map.put("appKey", "YOUR_APP_KEY");
        map.put("v", "1.1");
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("billId",billId);
        try {
            String sign = SignUtil.sign(map, "YOUR_APP_SECRET");
            map.put("sign", sign);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return map;
    }


    //用于退款，带上myOrderId

    private Map<String, String> getParams6(String orderId) {
        // Refund request for step 6; the key is "orderid" and the value is the order id saved in
        // step 4.
        Map<String, String> map = new HashMap<>();
        map.put("orderid", orderId);
        return map;
    }






    /**
     * Handles the back arrow, the pay button and the eight option views; only the pay branch
     * starts network work.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_arrow) {//返回键
            finish();
        }else if(v.getId()==R.id.pay){//充值
            // Despite its name this holds the entered phone number, and it is what the checks
            // below validate.
            String money=input.getText().toString().trim();
            if(money.length()==0){
                ToastUtil.showToast(this,"请输入手机号");
                return;
            }
            // Only length and first character are checked: "13800000000" passes (11 characters,
            // starts with "1"), while "2380000000" fails both on length and on prefix.
            if(money.length()!=11||!money.startsWith("1")){
                ToastUtil.showToast(this,"手机格式有误");
                return;
            }
            // Each check below returns early with a toast, in order: data size chosen, WeChat
            // installed, user logged in; only after all pass is step 1 sent.
            if("".equals(chooseLiuLiang)){
                ToastUtil.showToast(this,"请选择要充值的流量");
                return;
            }
            if(!Constants.isWeixinAvilible(this)){//未安装微信
                showToast(this, "请检查是否安装微信");
                return;
            }

            if(mUser==null){//用户还没有登录
                showToast(this, "请先登录");
                return;
            }

            //请求获取access_token
            postNewRequest(1, URL.getAccessToken(), getParams1());

        }

        else if (v.getId() == R.id.c1) {
            // Each option branch stores its size ("30M" for c1 up to "3000M" for c8) and then
            // highlights only its own view.
            chooseLiuLiang="30M";
            flowOption1.setBackgroundResource(R.drawable.money_bg_click);
            flowOption2.setBackgroundResource(R.drawable.money_bg);
            flowOption3.setBackgroundResource(R.drawable.money_bg);
            flowOption4.setBackgroundResource(R.drawable.money_bg);
            flowOption5.setBackgroundResource(R.drawable.money_bg);
            flowOption6.setBackgroundResource(R.drawable.money_bg);
            flowOption7.setBackgroundResource(R.drawable.money_bg);
            flowOption8.setBackgroundResource(R.drawable.money_bg);

            // Text colour follows the same pattern as the background: blue for the tapped option,
            // colorBlack2 for the other seven.
            flowOption1.setTextColor(getResources().getColor(R.color.colorBlue));
            flowOption2.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption3.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption4.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption5.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption6.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption7.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption8.setTextColor(getResources().getColor(R.color.colorBlack2));
        } else if (v.getId() == R.id.c2) {
            // Same restyling as c1 but with the second option highlighted; the branches differ
            // only in the size string and which index is highlighted.
            chooseLiuLiang="100M";
            flowOption1.setBackgroundResource(R.drawable.money_bg);
            flowOption2.setBackgroundResource(R.drawable.money_bg_click);
            flowOption3.setBackgroundResource(R.drawable.money_bg);
            flowOption4.setBackgroundResource(R.drawable.money_bg);
            flowOption5.setBackgroundResource(R.drawable.money_bg);
            flowOption6.setBackgroundResource(R.drawable.money_bg);
            flowOption7.setBackgroundResource(R.drawable.money_bg);
            flowOption8.setBackgroundResource(R.drawable.money_bg);

            flowOption1.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption2.setTextColor(getResources().getColor(R.color.colorBlue));
            flowOption3.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption4.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption5.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption6.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption7.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption8.setTextColor(getResources().getColor(R.color.colorBlack2));
        } else if (v.getId() == R.id.c3) {
            chooseLiuLiang="300M";
            flowOption1.setBackgroundResource(R.drawable.money_bg);
            flowOption2.setBackgroundResource(R.drawable.money_bg);
            flowOption3.setBackgroundResource(R.drawable.money_bg_click);
            flowOption4.setBackgroundResource(R.drawable.money_bg);
            flowOption5.setBackgroundResource(R.drawable.money_bg);
            flowOption6.setBackgroundResource(R.drawable.money_bg);
            flowOption7.setBackgroundResource(R.drawable.money_bg);
            flowOption8.setBackgroundResource(R.drawable.money_bg);

            flowOption1.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption2.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption3.setTextColor(getResources().getColor(R.color.colorBlue));
            flowOption4.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption5.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption6.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption7.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption8.setTextColor(getResources().getColor(R.color.colorBlack2));
        }
        else if (v.getId() == R.id.c4) {
            chooseLiuLiang="500M";
            flowOption1.setBackgroundResource(R.drawable.money_bg);
            flowOption2.setBackgroundResource(R.drawable.money_bg);
            flowOption3.setBackgroundResource(R.drawable.money_bg);
            flowOption4.setBackgroundResource(R.drawable.money_bg_click);
            flowOption5.setBackgroundResource(R.drawable.money_bg);
            flowOption6.setBackgroundResource(R.drawable.money_bg);
            flowOption7.setBackgroundResource(R.drawable.money_bg);
            flowOption8.setBackgroundResource(R.drawable.money_bg);

            flowOption1.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption2.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption3.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption4.setTextColor(getResources().getColor(R.color.colorBlue));
            flowOption5.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption6.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption7.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption8.setTextColor(getResources().getColor(R.color.colorBlack2));
        }
        else if (v.getId() == R.id.c5) {
            chooseLiuLiang="700M";
            flowOption1.setBackgroundResource(R.drawable.money_bg);
            flowOption2.setBackgroundResource(R.drawable.money_bg);
            flowOption3.setBackgroundResource(R.drawable.money_bg);
            flowOption4.setBackgroundResource(R.drawable.money_bg);
            flowOption5.setBackgroundResource(R.drawable.money_bg_click);
            flowOption6.setBackgroundResource(R.drawable.money_bg);
            flowOption7.setBackgroundResource(R.drawable.money_bg);
            flowOption8.setBackgroundResource(R.drawable.money_bg);

            flowOption1.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption2.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption3.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption4.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption5.setTextColor(getResources().getColor(R.color.colorBlue));
            flowOption6.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption7.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption8.setTextColor(getResources().getColor(R.color.colorBlack2));
        }
        else if (v.getId() == R.id.c6) {
            chooseLiuLiang="1000M";
            flowOption1.setBackgroundResource(R.drawable.money_bg);
            flowOption2.setBackgroundResource(R.drawable.money_bg);
            flowOption3.setBackgroundResource(R.drawable.money_bg);
            flowOption4.setBackgroundResource(R.drawable.money_bg);
            flowOption5.setBackgroundResource(R.drawable.money_bg);
            flowOption6.setBackgroundResource(R.drawable.money_bg_click);
            flowOption7.setBackgroundResource(R.drawable.money_bg);
            flowOption8.setBackgroundResource(R.drawable.money_bg);

            flowOption1.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption2.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption3.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption4.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption5.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption6.setTextColor(getResources().getColor(R.color.colorBlue));
            flowOption7.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption8.setTextColor(getResources().getColor(R.color.colorBlack2));
        }
        else if (v.getId() == R.id.c7) {
            chooseLiuLiang="2000M";
            flowOption1.setBackgroundResource(R.drawable.money_bg);
            flowOption2.setBackgroundResource(R.drawable.money_bg);
            flowOption3.setBackgroundResource(R.drawable.money_bg);
            flowOption4.setBackgroundResource(R.drawable.money_bg);
            flowOption5.setBackgroundResource(R.drawable.money_bg);
            flowOption6.setBackgroundResource(R.drawable.money_bg);
            flowOption7.setBackgroundResource(R.drawable.money_bg_click);
            flowOption8.setBackgroundResource(R.drawable.money_bg);

            flowOption1.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption2.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption3.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption4.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption5.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption6.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption7.setTextColor(getResources().getColor(R.color.colorBlue));
            flowOption8.setTextColor(getResources().getColor(R.color.colorBlack2));
        }
        else if (v.getId() == R.id.c8) {
            chooseLiuLiang="3000M";
            flowOption1.setBackgroundResource(R.drawable.money_bg);
            flowOption2.setBackgroundResource(R.drawable.money_bg);
            flowOption3.setBackgroundResource(R.drawable.money_bg);
            flowOption4.setBackgroundResource(R.drawable.money_bg);
            flowOption5.setBackgroundResource(R.drawable.money_bg);
            flowOption6.setBackgroundResource(R.drawable.money_bg);
            flowOption7.setBackgroundResource(R.drawable.money_bg);
            flowOption8.setBackgroundResource(R.drawable.money_bg_click);

            flowOption1.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption2.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption3.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption4.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption5.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption6.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption7.setTextColor(getResources().getColor(R.color.colorBlack2));
            flowOption8.setTextColor(getResources().getColor(R.color.colorBlue));
        }

    }

    /**
     * Dispatches each successful response by the index it was posted with; steps 1 to 4 each post
     * the next step, and any JSON failure stops the chain with an error toast.
     */
    @Override
    public void setSuccessRequest(int index, String response) {
        // Called first for every index, before the response is parsed.
        cancelProgressDialog();
        switch (index) {

            case 1://获取access_Token
                try {
                    JSONObject jsonObject=new JSONObject(response.toString());
                    JSONObject jsonData=jsonObject.getJSONObject("data");
                    // The token is read from data.access_token and kept in the field because steps
                    // 3 and 5 need it again later.
                    access_token=jsonData.getString("access_token");
                    // Step 2 lists items matching the phone number and the size string chosen on
                    // screen.
                    String mobileNo=input.getText().toString().trim();
                    //请求获取查询首次提交流量订单接口
                    postNewRequest(2, URL.chong(),getParams2(access_token,mobileNo,chooseLiuLiang));
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(this, "服务器响应失败，请稍后再试");
                }
                break;
            case 2://获取到所有流量，并且提交第一次流量订单
                try {
                    JSONObject jsonObject=new JSONObject(response.toString());
                    JSONObject jsonObject1=jsonObject.getJSONObject("mobile_flow_items_list2_response");
                    JSONObject jsonItems=jsonObject1.getJSONObject("items");
                    // Items are read from mobile_flow_items_list2_response.items.item; a missing
                    // key throws JSONException and falls through to the error toast.
                    JSONArray jsonArray=jsonItems.getJSONArray("item");
                    //判断是否存在:如果该数组为0，说明没有商品了
                    if(jsonArray.length()>0){
                        // Only the first listed item is ordered; the others are ignored.
                        JSONObject jsonObject2=jsonArray.getJSONObject(0);
                        String itemId=jsonObject2.getString("itemId");
                        String mobileNo=input.getText().toString().trim();
                        //开始提交第一次流量订单
                        postNewRequest(3, URL.chong(),getParams3(access_token,mobileNo,itemId));
                    }else{
                        // An empty item array ends the flow here with a "no supply" toast, and no
                        // bill is created.
                        showToast(this, "没有货源");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(this, "服务器响应失败，请稍后再试");
                }
                break;
            case 3://第一次下单成功
                try {
                    JSONObject jsonObject=new JSONObject(response.toString());
                    JSONObject jsonObject1=jsonObject.getJSONObject("mobile_charge_create_bill_response");
                    JSONObject jsonItems=jsonObject1.getJSONObject("orderDetailInfo");
                    // saleAmount is passed on unchanged as the "money" value of the payment
                    // request, so the charged amount comes from the created bill.
                    String saleAmount=jsonItems.getString("saleAmount");
                    // Kept in a field because the broadcast receiver needs it for step 5 after
                    // WeChat returns.
                    billId=jsonItems.getString("billId");

                    postNewRequest(4, URL.center_wcpay2(),getParams4(billId,saleAmount));
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(this, "服务器响应失败，请稍后再试");
                }
                break;
            case 4://将要去支付
                try {
                    JSONObject resultJson = new JSONObject(response.toString());
                    // Payment parameters sit under the "data" object of the step 4 response.
                    JSONObject jsonObject = new JSONObject(response).getJSONObject("data");
                    // Saved so a failed step 5 can ask for a refund of this order.
                    myOrderId=jsonObject.getString("order");//记录我的订单号
                    // The shared Constants.APP_ID is overwritten with the app id from the server,
                    // and registerApp below uses that value.
                    Constants.APP_ID=jsonObject.getString("appid");
                    PayReq payReq = new PayReq();
                    //appid
                    payReq.appId = jsonObject.getString("appid");
                    //商户号
                    payReq.partnerId = jsonObject.getString("partnerid");
                    //预支付订单
                    payReq.prepayId = jsonObject.getString("prepayid");
                    //随机串，防重发
                    payReq.nonceStr = jsonObject.getString("noncestr");
                    //时间戳，防重发
                    payReq.timeStamp = jsonObject.getString("timestamp");
                    //商家根据财付通文档填写的数据和签名
                    payReq.packageValue = "Sign=WXPay";
                    //商家根据微信开放平台文档对数据做的签名
                    payReq.sign = jsonObject.getString("sign");
                    Log.e("payReq", payReq.toString());
                    // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
                    final IWXAPI msgApi = WXAPIFactory.createWXAPI(getBaseContext(), null);
                    // The app is registered with WeChat before sendReq so the payment request is
                    // accepted.
                    msgApi.registerApp(Constants.APP_ID);
                    // Opens WeChat pay; completion is not reported here but through the
                    // pay-success broadcast handled by MyReceiver.
                    msgApi.sendReq(payReq);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(this, "服务器响应失败，请稍后再试");
                }
                break;

            case 5://微信支付结束,流量账单支付成功

                try {
                    // The success toast appears only if the step 5 response parses as JSON;
                    // otherwise the trace is printed and nothing is shown.
                    JSONObject jsonObject=new JSONObject(response.toString());
                    showToast(this,"支付成功");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 6://系统充值失败，退款完成
                try {
                    // As in step 5, the refund toast is shown only when the response parses as
                    // JSON.
                    JSONObject response1=new JSONObject(response.toString());
                    showToast(this, "系统充值失败，钱已经退款到你的村村通钱包余额里，请查看！");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;

        }
    }


    @Override
    public void onDestroy() {
        // Unregisters before calling super, matching the registration made in onCreate.
        destoryBroadCast();
        super.onDestroy();
    }



    /**
     * 初始化广播
     */
    private void initBroadCast(){
        // Listens for the custom pay-success action, registered on this activity's context at
        // runtime.
        receiver=new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.MY_BROADCAST_PAY_SUCCESS");
        registerReceiver(receiver, filter);
    }
    /**
     * 销毁广播
     */
    private void destoryBroadCast(){
        // Paired with initBroadCast; unregisterReceiver throws IllegalArgumentException if the
        // receiver is not registered, so the two must stay paired.
        unregisterReceiver(receiver);

    }

    /**
     * 收到支付成功的广播，开始请求上网接口
     */
    private class MyReceiver extends BroadcastReceiver {
        /**
         * Any matching broadcast, at any point in the activity's life, sends step 5 with whatever
         * access_token and billId currently hold.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            //开始请求上网接口
            postNewRequest(5, URL.chong(),getParams5(access_token,billId));
        }
    }


    /**
     * Handles failed requests by index: a failed bill payment (5) triggers a refund, and every
     * other index only shows a generic failure toast.
     */
    @Override
    public void setErrorRequest(int index, String string) {
        // Dismissed for every index, just as in setSuccessRequest.
        cancelProgressDialog();
        // A refund is requested only when step 5 fails; failures at steps 1 to 4 need none, since
        // payment in WeChat happens only after step 4 succeeds.
        if (index == 5) {//系统充值不成功，开始退款
            postNewRequest(6, URL.tui(), getParams6(myOrderId));
        } else if (index == 6) {//退款请求失败
            // A failed refund request is not retried; the user only sees the generic failure
            // message.
            showToast(this, "服务器响应失败，请稍后再试");
        }else{//请求失败
            showToast(this, "服务器响应失败，请稍后再试");
        }
    }
    /**
     * 查询可充值流量商品的请求参数
     *
     * @return Map<key ,value>
     */
    private Map<String, String> getParams2(String accessToken, String mobileNo,String flow) {
        // Builds the signed request for step 2, listing items for the given phone number and data
        // size.
        Map<String, String> map = new HashMap<>();
        map.put("method", "qianmi.elife.mobile.flow.items.list2");
        map.put("access_token",accessToken);
        map.put("format", "json");
        map.put("appKey", "YOUR_APP_KEY");
        map.put("v", "1.1");
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("mobileNo",mobileNo);
        // The flow value is the size string chosen on screen, such as "500M" when the fourth
        // option was tapped.
        map.put("flow",flow);
        try {
            // Signed after every other entry is put; an IOException leaves the map without a
            // "sign" entry.
            String sign = SignUtil.sign(map, "YOUR_APP_SECRET");
            map.put("sign", sign);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return map;
    }

}
