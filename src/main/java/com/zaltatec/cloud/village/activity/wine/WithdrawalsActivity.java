/*
 * Shows the withdrawal screen: it sets the layout and toolbar title, makes the back icon finish
 * the activity, and places a WithdrawalsFragment built from the current user id and money into the
 * content container.
 */
package com.zaltatec.cloud.village.activity.wine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseActivity;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.fragment.WithdrawalsFragment;

public class WithdrawalsActivity extends BaseActivity {

    private TextView title_name;
    private ImageView title_arrow;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals);
        findViewById();
    }

    /**
     * This no-argument private method is separate from the framework's findViewById(int), which it
     * calls; it must run after setContentView so the toolbar views exist.
     */
    private void findViewById() {
        title_name = (TextView) findViewById(R.id.toolbar_title);
        title_name.setText("提现");
        title_arrow = (ImageView) findViewById(R.id.back);
        title_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WithdrawalsActivity.this.finish();
            }
        });
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content, WithdrawalsFragment.newInstance(MyConfig.getUserId(), MyConfig.getUserInfo().getData().getMoney()));
        // commitAllowingStateLoss lets the transaction go through even after the activity state
        // has been saved, though that transaction may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }
}
