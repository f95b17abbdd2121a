/*
 * Lets the user start changing their phone number. It shows the current mobile number from cached
 * user info and takes a new number. After a confirmation dialog, it asks ApiManager to send a
 * verification code to that number. On success it opens ChangePhoneActivity with the number and
 * closes itself.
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
import com.zaltatec.cloud.village.base.ConfirmDialogFragment;
import com.zaltatec.cloud.village.base.ui.BaseActivity;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.io.Serializable;

public class SendVerifyCodeActivity extends BaseActivity {
    private TextView curPhoneTV;
    private EditText phoneET;
    private Button sendVerifyCodeBtn;
    private TextView title_name;
    private ImageView title_arrow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_verify_code);

        findViewById();
    }

    /**
     * Overloads Activity's findViewById(int); it binds the views and sets their click handlers.
     */
    private void findViewById() {
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("更换手机号");
        title_arrow = (ImageView) findViewById(R.id.title_arrow);
        title_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        curPhoneTV = (TextView) findViewById(R.id.tv_cur_phone);
        // Concatenating with "" turns the cached value into text, whatever its type.
        curPhoneTV.setText(MyConfig.getUserInfo().getData().getMobile() + "");
        phoneET = (EditText) findViewById(R.id.et_phone);
        sendVerifyCodeBtn = (Button) findViewById(R.id.btn_send_verify_code);
        sendVerifyCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is not trimmed and only emptiness is checked, so a value of spaces
                // passes.
                final String phone = phoneET.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(getApplicationContext(), "手机号不能为空");
                    return;
                }

                // The code is requested only when the dialog's confirm button is pressed.
                ConfirmDialogFragment.show(getSupportFragmentManager(), "确认手机号\n我们将发送验证码短信到这个号码：" + phone,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showProgressDialog();
                                ApiManager.sendVerifyCode(new GWResponseListener() {
                                    @Override
                                    public void errorResult(Serializable mData, String mMsg, int type, int mStatusCode, String mErrorMsg) {
                                        // Shows the server's error text; if it is null, the toast
                                        // reads "null".
                                        ToastUtil.showToast(getApplicationContext(), mErrorMsg + "");
                                        cancelProgressDialog();
                                    }

                                    @Override
                                    public void successResult(Serializable mData, String mMsg, int type) {
                                        cancelProgressDialog();
                                        ToastUtil.showToast(getApplicationContext(), "验证码发送成功");
                                        Intent intent = new Intent(SendVerifyCodeActivity.this, ChangePhoneActivity.class);
                                        // The request used the raw number; the "+86 " prefix is
                                        // added only for the next screen.
                                        intent.putExtra("phone", "+86 " + phone);
                                        startActivity(intent);
                                        // Finishing here keeps this screen out of the back stack
                                        // behind ChangePhoneActivity.
                                        finish();
                                    }
                                }, phone);
                            }
                        }, null);
            }
        });
    }
}
