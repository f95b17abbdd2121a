/*
 * Verifies the user's current password before a sensitive step, then moves on to the next screen.
 * The "type" extra chooses the step. CHANGE_PHONE_TYPE, the default, leads to
 * SendVerifyCodeActivity. BIND_ALIPAY_TYPE leads to BindAlipayActivity and passes the password
 * along. onCreate reads the type and calls the no-argument findViewById helper, whose button
 * handler calls ApiManager.checkPassword and navigates on success.
 */
package com.zaltatec.cloud.village.activity;

import android.content.Intent;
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
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.io.Serializable;

/**
 *
 * 校验密码
 *
 */

public class CheckPasswordActivity extends BaseActivity {

    //校验密码的入口,更换手机号
    public static final int CHANGE_PHONE_TYPE = 0;
    //校验密码的入口,绑定支付宝
    public static final int BIND_ALIPAY_TYPE = 1;

    private TextView title_name;
    private ImageView title_arrow;
    private EditText passwordET;
    private Button checkBtn;

    /**
     * Entry point chosen by the caller; a value other than the two constants passes verification
     * but starts no screen, and this activity stays open.
     */
    private int type = CHANGE_PHONE_TYPE;

    /**
     * Binds views of activity_check_password, so setContentView must come first.
     */
    private void findViewById(){
        title_name=(TextView)findViewById(R.id.title_name);
        title_name.setText("校验密码");
        title_arrow=(ImageView)findViewById(R.id.title_arrow);
        title_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        checkBtn = (Button) findViewById(R.id.btn_check_password);

        checkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // passwordET is assigned at the end of this method but read only here at click
                // time, so it is set before any click can happen. The value is final so the
                // success callback can forward it.
                final String password = passwordET.getText().toString();

                if(TextUtils.isEmpty(password)){
                    ToastUtil.showToast(getApplicationContext(),"密码不能为空");
                    return;
                }

                showProgressDialog();
                ApiManager.checkPassword(new GWResponseListener() {
                    @Override
                    public void successResult(Serializable bean, String note, int code) {
                        cancelProgressDialog();
                        ToastUtil.showToast(getApplicationContext(),"校验密码成功");

                        // Each branch finishes this screen, so Back does not return to the
                        // password step.
                        if(type == CHANGE_PHONE_TYPE){
                            startActivity(new Intent(CheckPasswordActivity.this,SendVerifyCodeActivity.class));
                            finish();
                        }else if(type == BIND_ALIPAY_TYPE){
                            Intent intent = new Intent(CheckPasswordActivity.this,BindAlipayActivity.class);
                            intent.putExtra("password",password);
                            startActivity(intent);
                            finish();
                        }

                    }

                    @Override
                    public void errorResult(Serializable bean, String note, int code, int errcode, String errmsg) {
                        // The server's errmsg is not shown; every failure gets the same toast.
                        cancelProgressDialog();
                        ToastUtil.showToast(getApplicationContext(),"校验密码失败");
                    }
                },password);
            }
        });

        passwordET = (EditText) findViewById(R.id.et_password);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_password);

        // A missing extra falls back to CHANGE_PHONE_TYPE, matching the field's default.
        type = getIntent().getIntExtra("type",CHANGE_PHONE_TYPE);

        findViewById();
    }
}
