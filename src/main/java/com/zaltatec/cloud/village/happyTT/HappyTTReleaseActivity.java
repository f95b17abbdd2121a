/*
 * Shows HappyTTReleaseFragment across the activity's whole content view.
 */
package com.zaltatec.cloud.village.happyTT;

import android.os.Bundle;

import com.zaltatec.cloud.village.base.ui.BaseActivity;

/**
 * 发布奖品: hosts HappyTTReleaseFragment, which holds the whole release form.
 */
public class HappyTTReleaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment by itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new HappyTTReleaseFragment())
                    .commit();
        }
    }
}
