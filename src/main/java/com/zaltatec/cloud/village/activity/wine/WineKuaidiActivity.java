/*
 * Shows the activity_wine_kuaidi layout with no view binding or setup of its own; both hooks are
 * left empty.
 */
package com.zaltatec.cloud.village.activity.wine;

import android.view.LayoutInflater;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseNewActivity;

public class WineKuaidiActivity extends BaseNewActivity {
    @Override
    public int viewBindLayout() {
        return R.layout.activity_wine_kuaidi;
    }

    @Override
    public void viewBindId() {

    }

    @Override
    public void viewInit(LayoutInflater mInflater) {

    }
}
