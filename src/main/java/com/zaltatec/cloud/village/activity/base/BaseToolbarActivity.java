/*
 * Gives toolbar screens a bound title view and a back button that closes the activity. onCreate
 * binds the views once the superclass has run, onDestroy releases them, and setTitle writes into
 * the bound title view, so it only works between those two calls.
 */
package com.zaltatec.cloud.village.activity.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.TVBaseTopActivity;

public abstract class BaseToolbarActivity extends TVBaseTopActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    protected Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy with no completed bind, and a second unbind would throw.
        if (unbinder != null) unbinder.unbind();
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    protected void setTitle(String title) {
        toolbarTitle.setText(title);
    }
}
