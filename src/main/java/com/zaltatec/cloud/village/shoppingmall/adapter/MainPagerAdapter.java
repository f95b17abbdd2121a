/*
 * Pairs a list of tab titles with a list of already built fragments for a view pager. Position i
 * shows the fragment at index i under the title at index i.
 */
package com.zaltatec.cloud.village.shoppingmall.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zaltatec.cloud.village.shoppingmall.fragment.PagerFragment;

import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {
    private List<String> data;
    private List<PagerFragment> fragments;

    public MainPagerAdapter(FragmentManager fm, List<String> data, List<PagerFragment> fragments) {
        super(fm);
        this.data = data;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // The page count follows the title list, so the fragment list must hold at least as many
        // entries for getItem to succeed at every position.
        return data.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position);
    }
}
