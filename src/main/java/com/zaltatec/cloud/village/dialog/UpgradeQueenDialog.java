/*
 * Offers two products, picked by tapping one of two text views, and requests an upgrade for the
 * chosen one after a password-confirmed payment of 1800. Each tap stores the product code, 1 or 2,
 * in product_flag and runs popInputLoginPwdDialog. That method stops at level 4, sends the user to
 * PayActivity when the stored balance is below the price, and otherwise shows a password dialog
 * whose confirm button calls GNApiManager.upgradeQueen. Either server reply hides the progress
 * indicator and closes this dialog.
 */
package com.zaltatec.cloud.village.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.PayActivity;
import com.zaltatec.cloud.village.base.ui.BaseTopActivity;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.girlnation.network.GNApiManager;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.DensityUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.io.Serializable;

/**
 * 直升女王对话框
 *
 */

public class UpgradeQueenDialog extends Dialog {
    /**
     * Hosts the progress indicator and starts PayActivity, so it must stay alive while a request
     * is pending.
     */
    final BaseTopActivity activity;
    TextView tamponTV;
    TextView maskTV;

    public UpgradeQueenDialog(BaseTopActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Created on first use and then reused; its content is set again on every run, so the view
     * fields below always point at the latest layout.
     */
    private Dialog payDialog;
    private TextView tvPayMoneyCount;
    private EditText etLoginPwd;
    private Button btnBesurePay;

    // 产品类型：1 对应 tv_tampon，2 对应 tv_mask
    private int product_flag;

    private void popInputLoginPwdDialog() {
        // Stays 0 when product_flag is neither 1 nor 2, so the flow then continues to payment.
        int level = 0;
        if (product_flag == 1) {
            level = MyConfig.getGirlNationUser().getIdentity_wsj();
        } else if (product_flag == 2) {
            level = MyConfig.getGirlNationUser().getIdentity_mm();
        }
        // Level 4 for the chosen product ends the flow with a toast and closes this dialog.
        if (level == 4) {
            ToastUtil.showToast(getContext(), "已经是女王");
            dismiss();
            return;
        }
        double payMoney = Double.parseDouble("1800");
        // The balance comes from a string, so a non-numeric value throws NumberFormatException
        // here.
        double mBalance = Double.parseDouble(MyConfig.getUserInfo().getData().getMoney());
        if (payMoney > mBalance) {
            ToastUtil.showToast(activity, "余额不足");
            Intent intent = new Intent(activity, PayActivity.class);
            intent.putExtra("CODE_ID", MyConfig.getUserId());
            // Concatenating a double yields "1800.0", not "1800", as the amount extra.
            intent.putExtra("CODE_PAY_AMOUNT", payMoney + "");
            // The result for request code 1000 goes to the activity; this dialog stays open and
            // nothing here resumes the flow.
            activity.startActivityForResult(intent, 1000);
            return;
        }
        if (payDialog == null) {
            payDialog = new Dialog(activity, R.style.custom_dialog_style);
        }
        payDialog.setContentView(R.layout.dialog_loginpwd_pay);
        tvPayMoneyCount = payDialog.findViewById(R.id.tvPayMoneyCount);//支付金额
        tvPayMoneyCount.setText("支付1800元");
        LinearLayout llBalance = payDialog.findViewById(R.id.ll_balance);//余额
        llBalance.setVisibility(View.VISIBLE);
        TextView tvBalance = payDialog.findViewById(R.id.tv_balance);//余额
        tvBalance.setText(mBalance + "");
        Button btnRecharge = payDialog.findViewById(R.id.btn_recharge);//充值
        // The recharge button opens PayActivity with type 3 and no result request, and closes only
        // the password dialog.
        btnRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PayActivity.class);
                intent.putExtra("CODE_ID", MyConfig.getUserId());
                intent.putExtra("CODE_TYPE", 3);
                activity.startActivity(intent);
                payDialog.dismiss();
            }
        });
        etLoginPwd = payDialog.findViewById(R.id.etLoginPwd);
        btnBesurePay = payDialog.findViewById(R.id.btnBesurePay);
        btnBesurePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                payDialog.dismiss();
                activity.showProgressDialog();
                // product_flag and the password text are read at the moment confirm is tapped,
                // after the password dialog has already closed.
                GNApiManager.upgradeQueen(new GWResponseListener() {
                    @Override
                    public void errorResult(Serializable resultObj, String url, int requestCode, int errorcode, String resultStr) {
                        ToastUtil.showToast(activity, resultStr + "");
                        activity.cancelProgressDialog();
                        dismiss();
                    }

                    @Override
                    public void successResult(Serializable resultObj, String url, int requestCode) {
                        ToastUtil.showToast(activity, "直升女王成功");
                        activity.cancelProgressDialog();
                        dismiss();
                    }
                }, product_flag, etLoginPwd.getText().toString());
            }
        });
        payDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upgrade_queen);
        maskTV = findViewById(R.id.tv_mask);
        tamponTV = findViewById(R.id.tv_tampon);

        // Each text view sets its product code before starting the shared flow.
        tamponTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                product_flag = 1;
                popInputLoginPwdDialog();
            }
        });
        maskTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                product_flag = 2;
                popInputLoginPwdDialog();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The attributes are edited in place, then handed to the window callback after all three
        // changes.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        //设置黑暗度
        params.dimAmount = 0.3f;
        // Moves the dialog 50dp, converted to pixels, in the negative y direction.
        params.y = -DensityUtil.dip2px(getContext(), 50);
        getWindow().getCallback().onWindowAttributesChanged(params);
    }
}
