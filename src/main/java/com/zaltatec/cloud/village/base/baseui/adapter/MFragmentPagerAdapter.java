/*
 * Builds ViewPager pages by reflectively creating one fragment per class, driven by parallel
 * arrays indexed by page position: classes, titles, optional icon resources and optional argument
 * bundles. getItem creates a fresh instance, stores it in the public fragments array, attaches its
 * bundle and gives ViewPagerChildFragment pages the pager. Since destroyItem does nothing, pages
 * that leave the offscreen range are not detached by the superclass. setTabView fills a custom tab
 * view from the same title and icon arrays.
 */
package com.zaltatec.cloud.village.base.baseui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.baseui.ViewPagerChildFragment;
import com.zaltatec.cloud.village.utils.CommonUtils;

public class MFragmentPagerAdapter extends FragmentPagerAdapter {

    private Class<? extends Fragment>[] mClasses;
    private String[] mTitlesId;
    private int[] mImgRessId;
    private Bundle[] mBundles;
    public Fragment[] fragments;
    private ViewPager viewPager;

    public MFragmentPagerAdapter(FragmentManager fm, Class[] classes, String[] titlesId, Bundle[] bundles, ViewPager viewPager) {
        // Passing null for the icons makes setTabView leave the tab's image untouched.
        this(fm, classes, titlesId, null, bundles, viewPager);
    }

    public MFragmentPagerAdapter(FragmentManager fm, Class[] classes, String[] titlesId, int[] imgResId, Bundle[] bundles, ViewPager viewPager) {
        super(fm);
        mClasses = classes;
        mTitlesId = titlesId;
        mImgRessId = imgResId;
        mBundles = bundles;
        this.viewPager = viewPager;
        // classes must be non-null here; the slots are filled lazily as getItem creates pages.
        fragments = new Fragment[classes.length];
    }

    @Override
    public int getCount() {
        // The page count comes from the classes alone, so titles, bundles and icons must each have
        // at least this many entries.
        if (!CommonUtils.isEmpty(mClasses)) {
            return mClasses.length;
        }
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        try {
            if (!CommonUtils.isEmpty(mClasses)) {
                // Needs a public no-argument constructor; otherwise an exception carrying the cause
                // is thrown.
                Fragment fragment = mClasses[position].newInstance();
                // Holds the latest instance made for each position, so callers can reach a live
                // page by index.
                fragments[position] = fragment;
                // Bundles line up with classes by index; an individual entry may still be null.
                if (!CommonUtils.isEmpty(mBundles)) {
                    fragment.setArguments(mBundles[position]);
                }
                if (fragment instanceof ViewPagerChildFragment) {
                    ((ViewPagerChildFragment) fragment).setViewPager(viewPager);
                }
                return fragment;
            }
        } catch (InstantiationException e) {
            // Both reflective failures are rethrown unchecked, carrying the class name and the
            // cause.
            throw new RuntimeException("Cannot instantiate " + mClasses[position].getName(), e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot instantiate " + mClasses[position].getName(), e);
        }
        // Reached only when the class array is empty.
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    //返回POSITION_NONE，刷新数据时页面会重新创建
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are used as literal strings, not resource ids.
        return mTitlesId[position];
    }

    public void setTabView(View view, int position) {
        ((TextView) view.findViewById(R.id.tv_header)).setText(mTitlesId[position]);
        // Icons are optional as a whole array; when present it must be indexed like the titles.
        if (mImgRessId != null) {
            ((ImageView) view.findViewById(R.id.iv_img)).setImageResource(mImgRessId[position]);
        }
    }
}
