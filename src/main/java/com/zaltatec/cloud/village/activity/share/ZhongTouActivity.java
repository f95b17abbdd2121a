/*
 * Shows a screen titled from a string resource whose body is a single ZhongTouFragment created
 * with the argument "false".
 */
package com.zaltatec.cloud.village.activity.share;

import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseNewActivity;
import com.zaltatec.cloud.village.fragment.ZhongTouFragment;

public class ZhongTouActivity extends BaseNewActivity {

    @Override
    public void viewInit(LayoutInflater inflater) {
        setMiddleText(getString(R.string._3_add_n));
        findViewById();
    }

    @Override
    public void viewBindId() {
    }


    @Override
    public int viewBindLayout() {
        return R.layout.activity_fragment;
    }


    /**
     * 加载 初始化
     */
    private void findViewById() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Replace drops any fragment already in the content container, so only this one remains.
        ft.replace(R.id.content, ZhongTouFragment.newInstance("false"));
        // Commits even after state has been saved, so the change can be lost if the activity is
        // then restored.
        ft.commitAllowingStateLoss();
    }
}
