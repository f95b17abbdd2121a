/*
 * Fragment base holding a ViewPager reference that the owner sets through setViewPager; it stays
 * null until then.
 */
package com.zaltatec.cloud.village.base.baseui;

import android.support.v4.view.ViewPager;

public abstract class ViewPagerChildFragment extends BaseFragment {
    protected ViewPager viewPager;

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }
}
