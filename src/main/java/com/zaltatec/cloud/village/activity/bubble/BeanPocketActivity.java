/*
 * Shows the bean pocket screen with its header hidden and fills the content container with one of
 * two fragments, picked once when the view is initialised: the grown fragment when MyConfig
 * reports beans are open, otherwise the empty fragment.
 */
package com.zaltatec.cloud.village.activity.bubble;

import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.fragment.bubble.BeanPocketEmptyFragment;
import com.zaltatec.cloud.village.fragment.bubble.BeanPocketGrownFragment;

/**
 * 豆荚
 */

public class BeanPocketActivity extends BaseBeanToolbarActivity {

    private static final String FRAGMENT_ONE_TAG = "empty";

    private static final int BEAN_NORMAL = 0;    //正常
    private static final int BEAN_GROWING = 1;   //种植中
    private static final int BEAN_NONE = 2;      //未开通

    private BeanPocketEmptyFragment emptyFragment;
    private BeanPocketGrownFragment grownFragment;

    @Override
    public int viewBindLayout() {
        setHeaderVisiable(false);
        return R.layout.activity_my_bean_pocket;
    }

    @Override
    public void viewInit(LayoutInflater inflater) {
        if (getSupportFragmentManager().findFragmentById(R.id.content) != null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // commitAllowingStateLoss lets the add go through even if the activity state was already
        // saved, at the cost of the transaction being lost on a later restore.
        if(MyConfig.getBeanOpen()) {
            grownFragment = BeanPocketGrownFragment.newInstance();
            ft.add(R.id.content, grownFragment);
            ft.commitAllowingStateLoss();
        }else {
            emptyFragment = BeanPocketEmptyFragment.newInstance();
            ft.add(R.id.content, emptyFragment);
            ft.commitAllowingStateLoss();
        }
    }
}
