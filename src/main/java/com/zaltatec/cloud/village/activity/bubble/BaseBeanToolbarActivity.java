/*
 * Base for bean screens with a toolbar: back closes the screen, setTitle fills the title view, and
 * viewInit passes the toolbar container to initImmerse. All three views are filled when viewBindId
 * binds the activity, so setTitle and viewInit depend on that bind having run.
 */
package com.zaltatec.cloud.village.activity.bubble;

import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltatec.cloud.village.R;

public abstract class BaseBeanToolbarActivity extends BaseBubbleActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_container)
    Toolbar toolbarContainer;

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

    @Override
    public void viewInit(LayoutInflater inflater) {
        initImmerse(toolbarContainer);
    }
}
