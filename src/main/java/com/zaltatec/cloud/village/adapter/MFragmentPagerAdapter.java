package com.zaltatec.cloud.village.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.zaltatec.cloud.village.R;

/**
 * The base.baseui pager (pages built by reflection from the class array) plus getTabView, which
 * makes the custom tab view (title, and image when an image array was given) for the tab at a
 * position.
 */
public class MFragmentPagerAdapter extends com.zaltatec.cloud.village.base.baseui.adapter.MFragmentPagerAdapter {

    private ViewPager viewPager;

    public MFragmentPagerAdapter(FragmentManager fm, Class[] classes, String[] titlesId, int[] imgResId, Bundle[] bundles, ViewPager viewPager) {
        super(fm, classes, titlesId, imgResId, bundles, viewPager);
        this.viewPager = viewPager;
    }

    public View getTabView(int position) {
        View view = LayoutInflater.from(viewPager.getContext()).inflate(R.layout.custom_tab_view_recycler_item, null);
        setTabView(view, position);
        return view;
    }
}
