/*
 * Freight help page, opened from the "帮助" row of the driver and distribution-station "mine"
 * pages. It lists the freight info pages: the operation guide (TrafficOperationGuideActivity) and
 * the about page (TrafficAboutActivity).
 */
package com.zaltatec.cloud.village.activity.traffic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity;

public class TrafficHelpMainActivity extends BaseToolbarActivity {

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_traffic_help_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("帮助");
        findViewById(R.id.rl_operation_guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TrafficHelpMainActivity.this, TrafficOperationGuideActivity.class));
            }
        });
        findViewById(R.id.rl_about_traffic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TrafficHelpMainActivity.this, TrafficAboutActivity.class));
            }
        });
    }
}
