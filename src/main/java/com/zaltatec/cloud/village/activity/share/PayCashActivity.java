/*
 * Lets the user pay a deposit amount through WeChat Pay or Alipay and shows the current deposit.
 * On each resume it posts request 888 to refresh the account. It then stores the raw reply under
 * "user" in the "user" preferences and redraws the deposit label from UserCenter. Pressing pay
 * posts 111 for WeChat or 222 for Alipay with the entered amount. setSuccessRequest turns the 111
 * reply into a PayReq sent to WeChat. For the 222 reply it runs Alipay's payV2 on a worker thread,
 * whose result is posted back to mHandler on the main thread.
 */
package com.zaltatec.cloud.village.activity.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.alipay.PayResult;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseNewActivity;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.user.UserCenter;
import com.zaltatec.cloud.village.utils.CommonUtil;
import com.zaltatec.cloud.village.utils.StringUtils;
import com.zaltatec.cloud.village.utils.ToActivityUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.wxapi.Constants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayCashActivity extends BaseNewActivity implements View.OnClickListener {

    @BindView(R.id.iv_hongyuan)
    ImageView ivHongyuan;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_my_wallet)
    TextView tvMyWallet;
    @BindView(R.id.tv_tixian)
    TextView tvTixian;
    @BindView(R.id.cb_alipay)
    CheckBox cbAlipay;
    @BindView(R.id.cb_weixin)
    CheckBox cbWeixin;
    @BindView(R.id.pay)
    TextView pay;

    private UserResponse userResponse;

    /**
     * Message code that the Alipay worker thread sends and that mHandler matches.
     */
    private final int WEIXIN = 1;
    private final int ALIPAY = 2;

    /**
     * Private "user" preferences; the one editor below is reused for every 888 reply.
     */
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor editor;

    @Override
    public void viewBindId() {
        ButterKnife.bind(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void viewInit(LayoutInflater inflater) {
        setMiddleText("缴纳押金");

        mSharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        editor = mSharedPreferences.edit();


        // Checking one box unchecks the other, but unchecking re-checks nothing, so both boxes can
        // end up clear.
        cbAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbWeixin.setChecked(false);
                }
            }
        });

        cbWeixin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbAlipay.setChecked(false);
                }
            }
        });

        initPay();

    }

    @Override
    public int viewBindLayout() {
        return R.layout.activity_share_pay;
    }


    @OnClick({R.id.tv_tixian, R.id.pay})
    void clickLayout(View view) {
        switch (view.getId()) {
            case R.id.tv_tixian:
                ToActivityUtil.goToTxActivity(this);
                break;
            case R.id.pay:
                // Only emptiness is checked here; the amount goes to the server exactly as typed.
                String money = etMoney.getText().toString().trim();
                if (StringUtils.isEmpty(money)) {
                    ToastUtil.showToast(this, "押金不能为空");
                    return;
                }
                // Any state other than the WeChat box checked, including neither box, takes the
                // Alipay path.
                if (cbWeixin.isChecked()) {
                    gotoWeiXinPay(money);
                } else {
                    gotoAliPay(money);
                }
                break;

        }
    }


    public void gotoAliPay(String money) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", UserCenter.getInstance(this).getId());
        map.put("yajin", money);
        // Code 222 routes the reply to the Alipay branch of setSuccessRequest.
        postNewRequest2(222, URL.getPayAlipay(), map);
    }

    public void gotoWeiXinPay(String money) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", UserCenter.getInstance(this).getId());
        map.put("yajin", money);
        // Code 111 routes the reply to the WeChat branch, which builds the PayReq.
        postNewRequest2(111, URL.getPayWeiXin(), map);
    }


    @Override
    protected void handleHeaderEventLeft() {
        super.handleHeaderEventLeft();
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the deposit label is refreshed each time this screen comes back
        // to the front.
        userResponse = UserCenter.getInstance(this).getUserInfo();
        Map<String, String> map = new HashMap<>();
        map.put("secret", userResponse.getSecret());
        postNewRequest(888, URL.account_secret(), map);
    }

    @Override
    public void setErrorRequest(int requestCode, String response) {
        // Only dismisses the dialog, so a failed request shows no message on this screen.
        cancelProgressDialog();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setSuccessRequest(int requestCode, String response) {
        cancelProgressDialog();
        if (111 == requestCode) {
            try {
                JSONObject object = new JSONObject(response);
                JSONObject data = object.getJSONObject("data");
                // Stored globally before registerApp below, which registers with this same id.
                Constants.APP_ID = data.getString("appid");//微信appid
                PayReq payReq = new PayReq();
                payReq.appId = data.getString("appid");
                payReq.partnerId = data.getString("partnerid");
                payReq.prepayId = data.getString("prepayid");
                payReq.nonceStr = data.getString("noncestr");
                payReq.timeStamp = data.getString("timestamp");
                // Fixed value that WeChat Pay's request format uses for the package field.
                payReq.packageValue = "Sign=WXPay";
                payReq.sign = data.getString("sign");
                Log.e("payReq", payReq.toString());

                // Created with a null app id; the id is supplied through registerApp just before
                // the request is sent.
                IWXAPI api = WXAPIFactory.createWXAPI(getBaseContext(), null);
                // 将该app注册到微信
                api.registerApp(Constants.APP_ID);
                api.sendReq(payReq);
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.showToast(this, "支付失败");
            }

        } else if (222 == requestCode) {
            try {
                JSONObject object = new JSONObject(response);
                JSONObject data = object.getJSONObject("data");
                final String payInfo = data.getString("paystring");
                Log.e("paystring", payInfo);

                // 支付宝支付
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        // payV2 blocks until the payment ends, so it runs on this separate thread;
                        // the second argument asks the SDK to show its loading indicator.
                        PayTask alipay = new PayTask(PayCashActivity.this);
                        Map<String, String> result = alipay.payV2(payInfo, true);
                        Message msg = new Message();
                        // The result map travels as msg.obj and is cast back to a map in mHandler.
                        msg.what = WEIXIN;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.showToast(this, "支付失败");
            }

        } else if (888 == requestCode) {
            // commit writes synchronously, so the stored reply is in place before the label reads
            // the user info again.
            editor.putString("user", response);
            editor.commit();
            // Shows the deposit as "我的押金：" followed by the amount and " 元".
            tvMyWallet.setText("我的押金：" + UserCenter.getInstance(this).getUserInfo().getYajin() + " 元");
        }
    }

    /**
     * Created on the main thread, so handleMessage runs there and can safely update views and show
     * toasts.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WEIXIN:
                    // Wraps the Alipay result map so that resultStatus can be read from it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast(PayCashActivity.this, "支付成功");
                        // After a successful payment the personal info is refreshed; the fragment
                        // back stack is then popped.
                        CommonUtil.refreshPersonalInfo();
                        getFragmentManager().popBackStack();
                    } else {
                        showToast(PayCashActivity.this, "支付失败");
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };

    private void initPay() {

    }


}
