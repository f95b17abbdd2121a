/*
 * Lets the user confirm a phone number change by entering a verification code. onCreate reads the
 * "phone" extra, then the no-argument findViewById helper binds the views, shows that number and
 * wires the submit button, which calls ApiManager.changePhone with the code. On success the user
 * is logged out and the app restarts from BeginActivity. On failure the server's message is shown
 * and the screen stays open.
 */
package com.zaltatec.cloud.village.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.base.ui.BaseActivity;
import com.zaltatec.cloud.village.base.ui.BaseTopActivity;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.io.Serializable;

/**
 *
 * 更换手机号
 *
 */

public class ChangePhoneActivity extends BaseActivity {

    private TextView title_name;
    private TextView phoneTV;
    private EditText codeET;
    private ImageView title_arrow;

    /**
     * Number from the "phone" extra, used only for display; it must be read before findViewById()
     * runs, because that method puts it into phoneTV.
     */
    private String phone;

    /**
     * Overload of Activity.findViewById with no arguments; it binds views of
     * activity_change_phone, so setContentView must have run first.
     */
    private void findViewById(){
        title_name=(TextView)findViewById(R.id.title_name);
        title_name.setText("更换手机号");
        title_arrow=(ImageView)findViewById(R.id.title_arrow);
        title_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        phoneTV = (TextView)findViewById(R.id.tv_phone);
        phoneTV.setText(phone);
        codeET = (EditText)findViewById(R.id.et_code);

        findViewById(R.id.btn_change_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = codeET.getText().toString();

                // An empty code is rejected locally and sends no request; any other input is sent
                // unchanged.
                if(TextUtils.isEmpty(code)){
                    ToastUtil.showToast(getApplicationContext(),"验证码不能为空");
                    return;
                }
                showProgressDialog();
                ApiManager.changePhone(new GWResponseListener() {
                    @Override
                    public void successResult(Serializable bean, String note, int code) {
                        cancelProgressDialog();
                        ToastUtil.showToast(getApplicationContext(),"更换手机号成功");

                        //清空登录信息
                        MyConfig.logout(getApplicationContext());

                        //重启应用
                        Intent intent = new Intent(ChangePhoneActivity.this,BeginActivity.class);
                        // The new activity is started before finishAll closes the activities
                        // BaseTopActivity tracks, so the app comes back at BeginActivity with the
                        // ad splash turned off.
                        intent.putExtra("isShowAdSplash",false);
                        startActivity(intent);
                        BaseTopActivity.finishAll();
                    }

                    @Override
                    public void errorResult(Serializable bean, String note, int code, int errcode, String errmsg) {
                        // Joining with an empty string turns a null errmsg into the text "null"
                        // instead of failing.
                        ToastUtil.showToast(getApplicationContext(),""+errmsg);
                        cancelProgressDialog();
                    }
                },code);
            }
        });
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);

        phone = getIntent().getStringExtra("phone");

        findViewById();
    }
}
