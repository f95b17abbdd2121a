/*
 * Shows a fixed operation-guide screen: activity_driver_operation_guide holds all the content, and
 * initView only sets the toolbar title.
 */
package com.zaltatec.cloud.village.activity.traffic;

import android.os.Bundle;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity;

public class TrafficOperationGuideActivity extends BaseToolbarActivity {
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_driver_operation_guide;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("操作指南");
    }
}
