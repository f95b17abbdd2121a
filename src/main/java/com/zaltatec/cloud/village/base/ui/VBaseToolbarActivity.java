/*
 * Toolbar activity base. It turns off hasHeader before the parent onCreate, and in initView it
 * finds the title view and makes the back button call backProcess, finishing the activity unless
 * that returns true.
 */
package com.zaltatec.cloud.village.base.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;

public abstract class VBaseToolbarActivity extends VBaseTopActivity {

    TextView toolbarTitle;

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (isShowTitle()) {
            toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
            findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!backProcess()) {
                        finish();
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        hasHeader = false;
        super.onCreate(savedInstanceState);
    }

    /**
     * 标题是否需要显示
     * @return
     */
    protected boolean isShowTitle() {
        return true;
    }

    /**
     * 设置标题
     * @param title
     */
    protected void setTitle(String title) {
        // This setTitle(String) is an overload beside Activity's setTitle(CharSequence), so a call
        // with a CharSequence argument goes to the platform method instead; before initView, or
        // with isShowTitle false, it does nothing.
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }
    }

    protected boolean backProcess() {
        return false;
    }
}
