/*
 * Lets a user buy a chosen number of units of one wine item, identified by the CODE_ID extra.
 * viewBindId binds the views and fetches the item detail to get the unit price. Watchers keep the
 * shown total equal to count times unit price and look up the agent whose distribution number is
 * typed. goToPay checks both inputs and posts the order as form fields. On code 1 it refreshes
 * personal info and opens the mall main page; otherwise it hands the server message and the last
 * total to leftMoneyLess.
 */
package com.zaltatec.cloud.village.activity.wine;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.base.ui.BaseNewActivity;
import com.zaltatec.cloud.village.bean.RespNewBase;
import com.zaltatec.cloud.village.bean.wine.WineDetailRoot;
import com.zaltatec.cloud.village.bean.wine.WineInfo;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.model.AdminModel;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.shoppingmall.ShoppingMallCateUtil;
import com.zaltatec.cloud.village.utils.CommonUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付
 */
public class WineQrcodePayActivity extends BaseNewActivity implements TextView.OnEditorActionListener {
    private String mId;
    private ImageView ivActionMinus;
    private EditText etBuyCount;
    private ImageView ivActionAdd;
    private TextView tvPrice;
    private EditText etPeihuoBianhao;
    private Button btnPay;
    /**
     * Stays 0 until the detail response sets it, and the count watcher skips recomputing while it
     * is 0.
     */
    private float mPerPrice;//每份价格
    /**
     * Set first from the detail response and then on every count change; null until one of those
     * runs.
     */
    private String mPayAmount;//支付的总金额
    /**
     * Shows the agent found for the typed distribution number, or a not-found message.
     */
    private TextView adminTV;

    /**
     * Parses the typed distribution number as a long. A non-numeric value logs the exception and
     * leaves admin_id 0, and no request is sent for any id not above 0. For example, 12345
     * triggers a lookup by that id, while 12a45 does nothing.
     */
    private void getAdmin() {
        final String admin_code = etPeihuoBianhao.getText().toString();
        long admin_id = 0;
        try {
            admin_id = Long.parseLong(admin_code);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (admin_id > 0) {
            showProgressDialog();
            ApiManager.get_admin_by_id(new GWResponseListener() {
                // Any failure reported by the listener is shown as the agent not existing.
                @Override
                public void errorResult(Serializable errorReturnCmd, String msg, int code, int type, String resultCode) {
                    cancelProgressDialog();
                    if (!admin_code.equals(etPeihuoBianhao.getText().toString())) {
                        return;
                    }
                    adminTV.setText("代理人不存在");
                }

                @Override
                public void successResult(Serializable returnObject, String msg, int type) {
                    cancelProgressDialog();
                    if (!admin_code.equals(etPeihuoBianhao.getText().toString())) {
                        return;
                    }
                    AdminModel model = (AdminModel) returnObject;
                    // The label joins the agent's area name, the word for agent and the agent's
                    // name.
                    adminTV.setText(model.getAreaName() + "代理" + model.getName());
                }
            }, admin_id);
        }
    }

    private void sendBroadcast() {
        Intent intent = new Intent("ACTION_REFRESH_MY_PRUCHASE-8");
        sendBroadcast(intent);
    }

    /**
     * Loads the item detail once, at bind time. The base prefix is stripped from the URL, so only
     * the path after it, with the id appended, is handed to getRequest.
     */
    private void sendRequest() {
        showProgressDialog();
        String wineDetailUrl = "http://api.example/village/public/wine/wine_detail?id=" + mId;
        wineDetailUrl = wineDetailUrl.replace("http://api.example/village/public/", "");
        CommonGWService.getRequest(new Observer<String>() {
            @Override
            public void onSubscribe(final Disposable d) {
            }

            @Override
            public void onNext(final String value) {
                cancelProgressDialog();
                try {
                    // A parsed response sets the unit price and shows one unit's price as the
                    // total, whatever the count field holds. For example, final_price 12.5
                    // displays the keepFloat result of 12.5 with 2 digits.
                    WineDetailRoot root = JSON.parseObject(value, WineDetailRoot.class);
                    if (root != null) {
                        WineInfo info = root.getMsg();
                        if (info != null) {
                            mPerPrice = CommonUtil.convertStringToFloat(info.getFinal_price());
                            mPayAmount = CommonUtil.keepFloat(mPerPrice, 2);
                            tvPrice.setText(mPayAmount + "元");
                        }
                    }
                } catch (JSONException e) {
                    // When the body cannot be parsed as a WineDetailRoot, it is reparsed as the
                    // common response so its message can be shown.
                    try {
                        RespNewBase base = JSON.parseObject(value, RespNewBase.class);
                        showToast(getBaseContext(), base != null ? base.getMsg() : getString(R.string.network_error));
                    } catch (JSONException ex) {
                        showToast(getBaseContext(), getString(R.string.network_error));
                    }
                }
            }

            // A network failure only hides the dialog and shows a toast; the unit price and total
            // keep their previous values.
            @Override
            public void onError(final Throwable e) {
                cancelProgressDialog();
                showToast(getBaseContext(), getString(R.string.network_error));
            }

            @Override
            public void onComplete() {

            }
        }, wineDetailUrl);
    }

    /**
     * 去支付
     */
    @Override
    protected void goToPay() {
        // An empty count or an empty distribution number each stops with a toast before any dialog
        // appears. Neither value is checked for being numeric here, so the trimmed text is sent as
        // typed.
        String count = etBuyCount.getText().toString().trim();
        if (TextUtils.isEmpty(count)) {
            showToast(getApplicationContext(), "购买数量不能为空");
            return;
        }
        String admin_code = etPeihuoBianhao.getText().toString().trim();
        if (TextUtils.isEmpty(admin_code)) {
            showToast(getApplicationContext(), "配货编号不能为空！");
            return;
        }
        showProgressDialog();

        // Form fields are the user id from MyConfig, the item id, the count and the distribution
        // number; the separate map built below is passed alongside them to formRequest.
        Map<String, String> params = new HashMap<>();
        params.put("uid", MyConfig.getUserId());
        params.put("wineid", mId);
        params.put("count", count);
        params.put("vnumber", admin_code);
        HashMap<String, String> map = new HashMap<>();

        String url = "http://api.example/village/public/wine/pay";
        url = url.replace("http://api.example/village/public/", "");
        CommonGWService.formRequest(new Observer<String>() {
            @Override
            public void onSubscribe(final Disposable d) {

            }

            @Override
            public void onNext(final String value) {
                cancelProgressDialog();
                RespNewBase base = JSON.parseObject(value, RespNewBase.class);
                // Only code 1 counts as paid: it toasts, refreshes personal info, opens the mall
                // main page and finishes this screen. Any other code goes to leftMoneyLess with
                // the server message and the last computed total.
                if (base.getCode() == 1) {
                    showToast(getBaseContext(), base.getMsg());

                    // 刷新我的个人信息
                    CommonUtil.refreshPersonalInfo();
                    ShoppingMallCateUtil.gotoShopingMallMainActivity(WineQrcodePayActivity.this, true);
                    finish();
                } else {
                    leftMoneyLess(base.getMsg(), mPayAmount);
                }

            }

            @Override
            public void onError(final Throwable e) {
                cancelProgressDialog();
                showToast(getBaseContext(), getString(R.string.network_error));
            }

            @Override
            public void onComplete() {

            }
        }, url, map, params);
    }


    @Override
    public int viewBindLayout() {
        return R.layout.activity_wine_qrcode_pay;
    }

    @Override
    public void viewBindId() {
        // The item id must be read before sendRequest below, which appends it to the detail URL.
        mId = getIntent().getStringExtra("CODE_ID");
        ivActionMinus = (ImageView) findViewById(R.id.ivActionMinus);
        ivActionMinus.setOnClickListener(this);
        etBuyCount = (EditText) findViewById(R.id.etBuyCount);
        ivActionAdd = (ImageView) findViewById(R.id.ivActionAdd);
        ivActionAdd.setOnClickListener(this);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        etPeihuoBianhao = (EditText) findViewById(R.id.etPeihuoBianhao);
        btnPay = (Button) findViewById(R.id.btnPay);
        btnPay.setOnClickListener(this);
        adminTV = (TextView) findViewById(R.id.tv_admin);
        etPeihuoBianhao.setOnEditorActionListener(this);

        setMiddleText("支付");
        sendRequest();
        etPeihuoBianhao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Looks up the agent on every edit once the text has 5 or more characters, so
                // typing 123456 sends one lookup at 12345 and another at 123456.
                if (s.toString().length() >= 5) {
                    getAdmin();
                }
            }
        });
        etBuyCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Recomputes the total from the typed count. For example, 3 units at a unit price
                // of 12.5 gives 37.5, which is passed through keepFloat with 2 digits before
                // display.
                int count = CommonUtil.convertStringToInt(etBuyCount.getText().toString().trim());
                if (mPerPrice != 0) {
                    float amount = count * mPerPrice;
                    mPayAmount = CommonUtil.keepFloat(amount, 2);
                    tvPrice.setText(mPayAmount + "元");
                }
            }
        });
    }

    @Override
    public void viewInit(LayoutInflater mInflater) {

    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.ivActionAdd://加号
                // Adds 1 to the parsed count; setText then fires the count watcher, which updates
                // the total.
                int count = CommonUtil.convertStringToInt(etBuyCount.getText().toString()) + 1;
                etBuyCount.setText(String.valueOf(count));
                break;
            case R.id.ivActionMinus://减号
                // The minus button never sets the count below 1: at 1 the result is 0, so it
                // returns without changing the field.
                count = CommonUtil.convertStringToInt(etBuyCount.getText().toString()) - 1;
                if (count < 1) {
                    return;
                } else {
                    etBuyCount.setText(String.valueOf(count));
                }
                break;
            case R.id.btnPay://支付
                goToPay();
                break;
            default:
                // Any other view id goes to the base class click handler.
                super.onClick(view);
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the done action starts the lookup, but true is returned for every action, so the
        // editor's default handling of all actions is consumed here.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            getAdmin();
        }
        return true;
    }
}
