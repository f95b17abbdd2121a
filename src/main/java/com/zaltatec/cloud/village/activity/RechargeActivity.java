package com.zaltatec.cloud.village.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseActivity;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.fragment.RechargeFragment;

/**
 * Recharges the user's balance on its own screen (from the xiangqi page when the balance is too
 * low, and from the card-coupon page). "rechargeMoney" (float) and "pay_type" fix the amount and
 * start the Alipay order at once; without them the user types the amount. The screen closes when
 * the payment ends, paid or not.
 */
public class RechargeActivity extends BaseActivity implements RechargeFragment.OnPopBackStackListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ((TextView) findViewById(R.id.title_name)).setText("充值");
        findViewById(R.id.title_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RechargeFragment fragment = RechargeFragment.newInstance(MyConfig.getUserId(),
                getIntent().getFloatExtra("rechargeMoney", 0), getIntent().getStringExtra("pay_type"));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content, fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onPopBackStack() {
        finish();
    }
}
