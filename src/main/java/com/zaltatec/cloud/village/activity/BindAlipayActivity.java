/*
 * Lets the user bind an Alipay account: the name, account and confirmation fields are checked in
 * order, stopping at the first failure with a toast, and then submitted through
 * ApiManager.bindAlipay together with the password from the launching intent and the stored real
 * name. On success the personal info is refreshed, the screen closes and a confirmation toast
 * appears; on failure the server error message is shown. If the user info already has an Alipay
 * name, the name field is filled and locked.
 */
package com.zaltatec.cloud.village.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.base.ui.BaseActivity;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.CommonUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.io.Serializable;

public class BindAlipayActivity extends BaseActivity {
    private ImageView title_arrow;
    private TextView title_name;
    private EditText alipayNameET, alipayAccountET, alipayAccountConfirmET;
    private Button bindAliPayBtn;
    /**
     * Taken from the "password" intent extra and passed unchanged to the bind request; null when
     * the extra is absent.
     */
    private String password;

    /**
     * Must run after setContentView, since it looks up and wires views of activity_bind_alipay.
     */
    private void findViewById(){
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("绑定支付宝");
        title_arrow = (ImageView) findViewById(R.id.title_arrow);
        title_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        alipayNameET = (EditText) findViewById(R.id.et_alipay_name);
        alipayAccountET = (EditText) findViewById(R.id.et_alipay_account);
        alipayAccountConfirmET = (EditText) findViewById(R.id.et_confirm_alipay_account);
        bindAliPayBtn = (Button) findViewById(R.id.btn_bind_alipay);
        bindAliPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = alipayNameET.getText().toString();
                String account = alipayAccountET.getText().toString();
                String confirmAccount = alipayAccountConfirmET.getText().toString();

                if(TextUtils.isEmpty(name)){
                    ToastUtil.showToast(getApplicationContext(), "名字不能为空");
                    return;
                }

                if(TextUtils.isEmpty(account)){
                    ToastUtil.showToast(getApplicationContext(), "支付宝账号不能为空");
                    return;
                }

                if(TextUtils.isEmpty(confirmAccount)){
                    ToastUtil.showToast(getApplicationContext(), "确认支付宝账号不能为空");
                    return;
                }

                // Exact string comparison, so "abc" and "abc " count as different accounts.
                if(!account.equals(confirmAccount)){
                    ToastUtil.showToast(getApplicationContext(), "两次输入的支付宝账号不一致");
                    return;
                }

                // Every response path below cancels this dialog before acting.
                showProgressDialog();

                ApiManager.bindAlipay(new GWResponseListener() {
                    @Override
                    public void errorResult(Serializable result, String message, int requestType, int errorCode, String errorMsg) {
                        cancelProgressDialog();
                        // Concatenating with "" makes a null message show as the text "null"
                        // instead of failing.
                        ToastUtil.showToast(getApplicationContext(), "" + errorMsg);
                    }

                    @Override
                    public void successResult(Serializable result, String loadingString, int requestType) {
                        cancelProgressDialog();
                        // Refreshing before finish lets the screen that returns see the newly
                        // bound account.
                        CommonUtil.refreshPersonalInfo();
                        finish();
                        ToastUtil.showToast(getApplicationContext(), "支付宝绑定成功");
                    }
                }, password, MyConfig.getUserInfo().getData().getRealname(), name, account);
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bind_alipay);
        password = getIntent().getStringExtra("password");
        findViewById();
        String alipayName = MyConfig.getUserInfo().getData().getAlipay_name();
        // An existing Alipay name cannot be edited; the locked field still supplies the name that
        // is sent.
        if(!TextUtils.isEmpty(alipayName)){
            alipayNameET.setEnabled(false);
            alipayNameET.setText(alipayName);
        }
    }

}
