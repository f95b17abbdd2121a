/*
 * Headerless screen that shows the popup image layout; it hides the header while supplying the
 * layout and does no setup in viewInit.
 */
package com.zaltatec.cloud.village.activity.bubble;

import android.view.LayoutInflater;
import android.widget.ImageView;

import butterknife.BindView;

import com.zaltatec.cloud.village.R;

public class BeanGamePopupActivity extends BaseBubbleActivity {
    @BindView(R.id.iv_popup)
    ImageView ivPopup;

    @Override
    public int viewBindLayout() {
        setHeaderVisiable(false);
        return R.layout.dialog_prop_popup;
    }

    @Override
    public void viewInit(LayoutInflater inflater) {

    }
}
