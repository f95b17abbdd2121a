/*
 * Entry to freight certification, opened by ToActivityUtil.goToTrafficMainActivity when the user
 * has no freight role yet ("未开通" or empty). The user picks a role: driver certification opens
 * TrafficAuthDriverActivity, distribution-station certification opens
 * TrafficAuthDistributionStationActivity. Back closes the screen.
 */
package com.zaltatec.cloud.village.activity.traffic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity;

public class TrafficAuthMainActivity extends BaseToolbarActivity {

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_traffic_auth_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("货运认证");
        findViewById(R.id.rl_auth_driver).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TrafficAuthMainActivity.this, TrafficAuthDriverActivity.class));
            }
        });
        findViewById(R.id.rl_auth_distribution_station).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TrafficAuthMainActivity.this, TrafficAuthDistributionStationActivity.class));
            }
        });
    }
}
