/*
 * Shows the freight module's about page by supplying the about layout and setting the toolbar
 * title, with no other behaviour.
 */
package com.zaltatec.cloud.village.activity.traffic;

import android.os.Bundle;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity;

/**
 * 货运通关于
 */
public class TrafficAboutActivity extends BaseToolbarActivity {
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("关于货运通");
    }
}
