/*
 * Hosts a set of child fragments in a ViewPager with a TabLayout above it, built from the arrays a
 * subclass returns. initView builds the pager adapter from those arrays and links the tabs to the
 * pager. When getResList gives layouts, it swaps in custom tab views whose text colour and image
 * follow the selection. The setIndicator methods post work to the TabLayout that reaches its
 * private tab strip by reflection, then resizes each tab and sets its margins. The layout must
 * contain main_tab and main_viewpager, which the generated binding fills before initView runs.
 */
package com.zaltatec.cloud.village.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.adapter.MFragmentPagerAdapter;
import com.zaltatec.cloud.village.utils.DensityUtil;

import java.lang.reflect.Field;

/**
 * 使用BaseTabHostFragment
 * 子类需实现三个方法
 * Fragment class
 * Bundle数组
 * 标题数组
 * 可选：子布局
 */

public abstract class BaseTabHostFragment extends VBaseToolbarFragment {

    @BindView(R.id.main_tab)
    public TabLayout mainTab;
    @BindView(R.id.main_viewpager)
    public ViewPager mainViewpager;

    /**
     * Built in initView and kept so setCustomTabView can ask it for each tab's custom view.
     */
    private MFragmentPagerAdapter mAdapter;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_tabhost;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mAdapter = new MFragmentPagerAdapter(getChildFragmentManager(), getFragmentList(), getTitleList(), getResList(), getBundles(), mainViewpager);
        mainViewpager.setAdapter(mAdapter);
        // Keeps up to three pages on each side of the current page alive, so with four tabs or
        // fewer every page stays created while swiping.
        mainViewpager.setOffscreenPageLimit(3);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so custom views
        // must be set after this call, not before.
        mainTab.setupWithViewPager(mainViewpager);
        mainTab.setTabMode(TabLayout.MODE_FIXED);
        if (getResList() != null) {
            setCustomTabView();
        }
    }

    /**
     * 实现此方法返回子类Fragment数组
     */
    protected abstract Class[] getFragmentList();

    /**
     * 实现此方法返回Bundle数据
     */
    protected abstract Bundle[] getBundles();

    /**
     * 实现此方法返回标题数组
     */
    protected abstract String[] getTitleList();

    /**
     * 实现此方法返回自定义布局数组
     */
    protected int[] getResList() {
        //返回null
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mainTab = null;
    }


    public void setCurrentItem(int index) {
        // The TabLayout follows the pager through the link made by setupWithViewPager, so the tab
        // selection moves too.
        mainViewpager.setCurrentItem(index);
    }

    protected void setCustomTabView() {
        final Context context = getContext();
        for (int i = 0; i < mainTab.getTabCount(); i++) {
            TabLayout.Tab tab = mainTab.getTabAt(i);
            if (tab != null) {
                // getTabView supplies the view for index i; the lookups below expect it to hold
                // tv_header, and iv_img where an image is wanted.
                tab.setCustomView(mAdapter.getTabView(i));
            }
        }
        // Assumes at least one tab. Tab 0 is already selected when the listener below is added, so
        // its colour and image are set by hand here. The listener changes text colour and image
        // visibility; an unselected image goes back to the visibility the layout gave it.
        View view = mainTab.getTabAt(0).getCustomView();
        TextView tvHeader = (TextView) view.findViewById(R.id.tv_header);
        ImageView ivImage = (ImageView) view.findViewById(R.id.iv_img);
        tvHeader.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        // Read from tab 0 only and then applied to every tab on unselect, so all custom tab
        // layouts should start with the same image visibility.
        final int hiddenVisibility = ivImage.getVisibility();
        ivImage.setVisibility(View.VISIBLE);

        mainTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // tv_header is used without a null check, so every custom tab view needs one;
                // iv_img is optional.
                TextView tvHeader = (TextView) tab.getCustomView().findViewById(R.id.tv_header);
                tvHeader.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                ImageView ivImage = (ImageView) tab.getCustomView().findViewById(R.id.iv_img);
                if (ivImage != null) {
                    ivImage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tvHeader = (TextView) tab.getCustomView().findViewById(R.id.tv_header);
                tvHeader.setTextColor(ContextCompat.getColor(context, R.color.text_black));
                ImageView ivImage = (ImageView) tab.getCustomView().findViewById(R.id.iv_img);
                if (ivImage != null) {
                    ivImage.setVisibility(hiddenVisibility);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public void setIndicator(final int margin) {
        // post runs the change on the UI thread once the TabLayout is attached, so the tabs
        // already exist by then.
        mainTab.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(margin, margin, mainTab);
            }
        });
    }

    public void setIndicator(final int leftD, final int rightD) {
        mainTab.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(leftD, rightD, mainTab);
            }
        });
    }

    /**
     * getDeclaredField looks only at the runtime class itself, so a TabLayout subclass or a
     * library without mTabStrip ends in a printed NoSuchFieldException and no change.
     */
    private void setIndicator(int leftDip, int rightDip, TabLayout tabs) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
            LinearLayout ll_tab = (LinearLayout) tabStrip.get(tabs);
            // Margins arrive in dip and are turned into pixels once, then the same pair is applied
            // to each tab.
            int left = DensityUtil.dip2px(getContext(), leftDip);
            int right = DensityUtil.dip2px(getContext(), rightDip);
            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                Field mTextView = child.getClass().getDeclaredField("mTextView");
                mTextView.setAccessible(true);
                TextView mTextViewValue = (TextView) mTextView.get(child);
                child.setPadding(0, 0, 0, 0);
                mTextViewValue.setLines(1);
                //取具体的值
                int width = mTextViewValue.getWidth();
                // A width of 0 means the text view has not been laid out yet; measure(0, 0) passes
                // UNSPECIFIED both ways, so the measured width is the single-line label's natural
                // width.
                if (width == 0) {
                    mTextViewValue.measure(0, 0);
                    width = mTextViewValue.getMeasuredWidth();
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                // Each tab becomes exactly as wide as its label, with the margins as the only
                // space around it.
                params.width = width;
                params.leftMargin = left;
                params.rightMargin = right;
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }
}
