/*
 * Shows the signed-in user's wallet balance and lets the user open recharge, withdrawal and
 * history screens or launch related activities. On creation it wires the views, asks the server
 * for the balance (request code 1) and for user info (request code 3). Both answers, plus the
 * withdrawal result (code 2), arrive in setSuccessRequest, which tells them apart by request code.
 * Sub-screens are fragments placed in the content frame while the main wallet panel is hidden. The
 * title text records whether a fragment is open, so back navigation either finishes the activity
 * or pops the back stack. A pop asked for after the state is saved is held until
 * onResumeFragments.
 */
package com.zaltatec.cloud.village.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.DataModeObserverImpl;
import com.zaltatec.cloud.village.base.StatusModeObserverImpl;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseActivity;
import com.zaltatec.cloud.village.base.ui.BaseFragment;
import com.zaltatec.cloud.village.cardcoupon.CardCouponRechargeActivity;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.fragment.RechargeFragment;
import com.zaltatec.cloud.village.fragment.RechargeRecordFragment;
import com.zaltatec.cloud.village.fragment.WithdrawalsFragment;
import com.zaltatec.cloud.village.fragment.WithdrawalsRecordFragment;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.utils.StringUtils;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for its own view clicks and for the back-stack callbacks of the recharge and withdrawal
 * fragments.
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener, WithdrawalsFragment.OnPopBackStackListener,
        RechargeFragment.OnPopBackStackListener {

    private Button btn_recharge, btn_withdrawals;

    private LinearLayout linear_recharge_record, linear_withdrawals_record, linear_my_wallet, linear_exchange;

    private LinearLayout linear_ShareWalletRecord;

    private FrameLayout content;

    /**
     * Stores the "user" JSON string; getParams_2 reads it and setSuccessRequest writes it back
     * with the new balance.
     */
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor editor;

    /**
     * Assigned only in getParams_2 when a stored user string exists; every fragment branch of
     * onClick reads its data field.
     */
    private UserResponse mUser;
    /**
     * Filled from the user-info answer (code 3), and only when its status is "9000".
     */
    private String sale_money;

    private String user;
    private Gson gson;

    /**
     * Holds the fragment most recently put into the content frame.
     */
    private BaseFragment curFragment;

    private TextView bindAlipayTV;

    private TextView title_name;

    private ImageView title_arrow;

    private RelativeLayout title_layout;

    /**
     * Also creates the preferences and editor, so it must run before initView, whose getParams_2
     * reads mSharedPreferences.
     */
    private void findViewById() {

        mSharedPreferences = getSharedPreferences("user", Context.MODE_PRIVATE);
        editor = mSharedPreferences.edit();

        gson = new Gson();

        title_layout = (RelativeLayout) findViewById(R.id.title_layout);

        title_arrow = (ImageView) findViewById(R.id.title_arrow);

        title_arrow.setOnClickListener(this);

        title_name = (TextView) findViewById(R.id.title_name);
        // This exact title string acts as navigation state: onBackProcess finishes only while the
        // title equals it.
        title_name.setText("我的钱包");

        my_wallet_money = (TextView) findViewById(R.id.my_wallet_money);

        linear_recharge_record = (LinearLayout) findViewById(R.id.linear_recharge_record);
        linear_recharge_record.setOnClickListener(this);

        linear_withdrawals_record = (LinearLayout) findViewById(R.id.linear_withdrawals_record);
        linear_withdrawals_record.setOnClickListener(this);

        btn_recharge = (Button) findViewById(R.id.btn_recharge);
        btn_withdrawals = (Button) findViewById(R.id.btn_withdrawals);

        findViewById(R.id.linear_exchange).setOnClickListener(this);

        linear_ShareWalletRecord = (LinearLayout) findViewById(R.id.linear_ShareWalletRecord);

        linear_ShareWalletRecord.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyWalletActivity.this, PayIncomeListActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.linear_card_coupon).setOnClickListener(this);
        btn_recharge.setOnClickListener(this);
        btn_withdrawals.setOnClickListener(this);
        linear_my_wallet = (LinearLayout) findViewById(R.id.linear_my_wallet);
        content = (FrameLayout) findViewById(R.id.content);

        bindAlipayTV = (TextView) findViewById(R.id.tv_bind_alipay);
        // A bound account is shown in parentheses after the label; an empty value leaves the plain
        // label.
        String alipay = MyConfig.getUserInfo().getData().getAlipay();
        if (!TextUtils.isEmpty(alipay)) {
            bindAlipayTV.setText("支付宝绑定(" + alipay + ")");
        } else {
            bindAlipayTV.setText("支付宝绑定");
        }
        findViewById(R.id.linear_bind_alipay).setOnClickListener(this);
    }

    private TextView my_wallet_money;

    private void initView() {
        getUser_2();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 获得我的信息参数
     */
    public Map<String, String> getParams_2() {
        user = mSharedPreferences.getString("user", "");
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(user)) {
            mUser = JSON.parseObject(user, UserResponse.class);
            params.put("id", mUser.data.secret);
        }
        return params;
    }

    /**
     * 获取我的信息
     */
    public void getUser_2() {
        // Request code 1 sends the reply to the balance branch of setSuccessRequest.
        postNewRequest(1, URL.center_money(), getParams_2());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        // Views must exist before the balance reply can be shown, so wiring comes before both
        // requests.
        findViewById();
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            restoreFragmentState();
        }
        initView();
        sendRequest();
    }

    private void restoreFragmentState() {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.content);
        if (f instanceof RechargeFragment) {
            title_name.setText("充值");
        } else if (f instanceof WithdrawalsFragment) {
            title_name.setText("提现");
        } else if (f instanceof RechargeRecordFragment) {
            title_name.setText("充值记录");
        } else {
            title_name.setText("提现记录");
        }
        linear_my_wallet.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Each fragment case follows the same steps: replace content, set the title, hide the
        // wallet panel and push under one back-stack name. commitAllowingStateLoss avoids an
        // exception when the click lands after the state is saved.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (v.getId()) {
            case R.id.btn_recharge:
                curFragment = RechargeFragment.newInstance(mUser.data.id);
                transaction.replace(R.id.content, curFragment);
                title_name.setText("充值");
                linear_my_wallet.setVisibility(View.GONE);
                transaction.addToBackStack("钱包");
                transaction.commitAllowingStateLoss();
                break;
            case R.id.btn_withdrawals:
                // The withdrawal screen receives the money value cached by the last balance
                // refresh.
                curFragment = WithdrawalsFragment.newInstance(mUser.data.id, mUser.data.money);
                transaction.replace(R.id.content, curFragment);
                title_name.setText("提现");
                linear_my_wallet.setVisibility(View.GONE);
                transaction.addToBackStack("钱包");
                transaction.commitAllowingStateLoss();
                break;
            case R.id.linear_recharge_record:
                curFragment = RechargeRecordFragment.newInstance(mUser.data.id);
                transaction.replace(R.id.content, curFragment);
                title_name.setText("充值记录");
                linear_my_wallet.setVisibility(View.GONE);
                transaction.addToBackStack("钱包");
                transaction.commitAllowingStateLoss();
                break;
            case R.id.linear_withdrawals_record:
                curFragment = WithdrawalsRecordFragment.newInstance(mUser.data.id);
                transaction.replace(R.id.content, curFragment);
                title_name.setText("提现记录");
                linear_my_wallet.setVisibility(View.GONE);
                transaction.addToBackStack("钱包");
                transaction.commitAllowingStateLoss();
                break;
            // The title arrow and the hardware back key share one path, so both pop a fragment
            // before leaving.
            case R.id.title_arrow:
                onBackProcess();
                break;
            case R.id.linear_bind_alipay:
                Intent intent = new Intent(this, CheckPasswordActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.linear_exchange:
                startActivity(new Intent(this, ExchangeActivity.class));
                break;
            case R.id.linear_card_coupon:
                startActivity(new Intent(this, CardCouponRechargeActivity.class));
                break;
        }
    }

    private void onBackProcess() {
        // Example: with the recharge fragment open the title is "充值", so this pops; on the main
        // wallet title it finishes.
        if ("我的钱包".equals(title_name.getText().toString())) {
            finish();
        } else {
            popBackStackProcess();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The repeat-count check stops a held key from popping several screens. Returning true
        // consumes the event so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackProcess();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setSuccessRequest(int requestCode, String result) {
        // The progress dialog is dismissed whatever the request code.
        cancelProgressDialog();
        if (requestCode == 1) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                Log.d("money", jsonObject1.getString("money"));
                mUser.data.money = new JSONObject(result).getJSONObject("data").getString("money");
                my_wallet_money.setText(mUser.data.money);
                user = gson.toJson(mUser);
                editor.putString("user", user);
                editor.commit();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (requestCode == 2) {
            cancelProgressDialog();
            // An empty reply ends handling without a toast.
            if (StringUtils.isEmpty(result)) {
                return;
            }
            try {
                JSONObject object = new JSONObject(result);
                JSONObject data = object.getJSONObject("data");
                String stat = data.getString("stat");
                String info = data.getString("info");

                // Both outcomes show the server's info text; only a non-"0" stat also refreshes
                // the balance and user info.
                if ("0".equals(stat)) {
                    ToastUtil.showToast(getApplicationContext(), info);
                } else {
                    ToastUtil.showToast(getApplicationContext(), info);
                    getUser_2();
                    sendRequest();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 3) {
            try {
                JSONObject object = new JSONObject(result);
                String status = object.getString("status");
                // Any other status leaves sale_money unchanged; a missing key raises
                // JSONException, which is only logged.
                if ("9000".equals(status)) {
                    JSONObject data = object.getJSONObject("data");
                    if (data != null) {
                        sale_money = data.getString("sale_money");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setErrorRequest(int requestCode, String error) {
        cancelProgressDialog();

    }

    @Override
    public void onPopBackStack() {
        popBackStackProcess();
    }

    private void popBackStackProcess() {
        // Popping the back stack after onSaveInstanceState throws IllegalStateException, so the
        // pop is recorded and replayed from onResumeFragments.
        if (!isCallablePopBackStack) {
            isHasPendingPopBackStack = true;
            return;
        }
        // Restoring the title lets the next back press finish the activity; the balance is
        // reloaded because the fragment may have changed it.
        title_name.setText("我的钱包");
        FragmentManager fm = getSupportFragmentManager();
        fm.popBackStack();
        linear_my_wallet.setVisibility(View.VISIBLE);
        getUser_2();
    }

    /**
     * 提现请求
     */
    private void onRequest(Context context, String sale_money) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", MyConfig.getUserId());
        if (Double.valueOf(sale_money) <= 0) {
            ToastUtil.showToast(getApplicationContext(), "提现金额不足");
            return;
        } else {
            showProgressDialog();
            params.put("sale_money", String.valueOf(Double.valueOf(sale_money)));
            Map<String, String> headers = new HashMap<String, String>();
            // formRequest is given the path with the base prefix removed.
            String url2 = URL.getShareMoneyTX().replace("http://cm2.village.example/village/public/", "");
            CommonGWService.formRequest(new DataModeObserverImpl(context, this, 2), url2, headers, params);
        }
    }

    /**
     * Set when a pop was asked for while pops were blocked; onResumeFragments clears it after
     * replaying.
     */
    boolean isHasPendingPopBackStack;

    /**
     * False between onSaveInstanceState and onResume, while fragment transactions would fail.
     */
    boolean isCallablePopBackStack = true;

    @Override
    protected void onResume() {
        super.onResume();
        isCallablePopBackStack = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        isCallablePopBackStack = false;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResumeFragments() {
        // By now fragments are resumed and state is no longer saved, so a deferred pop can run.
        // The flag is cleared only after it runs.
        super.onResumeFragments();
        if (isHasPendingPopBackStack) {
            popBackStackProcess();
            isHasPendingPopBackStack = false;
        }
    }

    private void sendRequest() {
        // The user id is passed as the rid query parameter; the base prefix is removed before the
        // GET, whose reply comes back as request code 3.
        String url = "http://cm2.village.example/village/public/center/userinfo?rid=" + MyConfig.getUserId();
        String url2 = url.replace("http://cm2.village.example/village/public/", "");
        CommonGWService.getRequest(new StatusModeObserverImpl(this, this, 3), url2);
    }
}
