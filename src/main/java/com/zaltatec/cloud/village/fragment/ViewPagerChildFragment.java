/*
 * Base for fragments placed in a ViewPager; the pager reference stays null until setViewPager is
 * called.
 */
package com.zaltatec.cloud.village.fragment;

import android.support.v4.view.ViewPager;

import com.zaltatec.cloud.village.base.ui.BaseFragment;

/**
 * ViewPager子Fragment抽象类
 */

public abstract class ViewPagerChildFragment extends BaseFragment {

    protected ViewPager viewPager;

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setViewPager(ViewPager viewPager){
        this.viewPager = viewPager;
    }
}
