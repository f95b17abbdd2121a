/*
 * Connects a TabLayout to a ViewPager whose pages come from an IBaseTabHost, and restyles the tab
 * headers. initView must run first. It looks up the tab strip and pager, builds an
 * MFragmentPagerAdapter from the host's fragments, titles, images and bundles, and links the tabs
 * to the pager in fixed mode. The two styling methods give every tab the
 * custom_tab_view_recycler_item layout, let the adapter fill it, style tab 0 as selected, and add
 * a listener that restyles tabs as the selection moves. setIndicator posts a reflection-based pass
 * that narrows each tab to its text width and adds side margins.
 */
package com.zaltatec.cloud.village.base.baseui;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.baseui.adapter.MFragmentPagerAdapter;
import com.zaltatec.cloud.village.base.baseui.custominterface.IBaseTabHost;
import com.zaltatec.cloud.village.utils.DensityUtil;

import java.lang.reflect.Field;

/**
 * Description:自定义TabLayout逻辑
 */

public class BaseTabHostCommon {

    /**
     * Host that supplies the page fragments, titles, icons and bundles; initView queries it.
     */
    private IBaseTabHost iBaseTabHost;

    public BaseTabHostCommon(Context context, IBaseTabHost iBaseTabHost) {
        this.context = context;
        this.iBaseTabHost = iBaseTabHost;
    }

    /**
     * 获取当前可见fragment的位置
     */
    public int getCurrentItem() {
        // Valid only after initView has set mainViewpager.
        return mainViewpager.getCurrentItem();
    }

    /**
     * 获取Fragment数组
     */
    public Fragment[] getFragments() {
        // Returns the adapter's own array, so changes made through it reach the adapter.
        return mAdapter.fragments;
    }

    /**
     * 初始化TabLayout和ViewPager
     */
    public void initView(FragmentManager fragmentManager, View view) {
        // Views are looked up only while unset, so a later call with a different root view keeps
        // the widgets found first.
        if (mainTab == null) {
            mainTab = (TabLayout) view.findViewById(R.id.main_tab);
        }
        if (mainViewpager == null) {
            mainViewpager = (ViewPager) view.findViewById(R.id.main_viewpager);
        }
        // A new adapter is built on every call from the host's current lists.
        mAdapter = new MFragmentPagerAdapter(fragmentManager, iBaseTabHost.getFragmentList(), iBaseTabHost
                .getTitleList(), iBaseTabHost.getImgResList(), iBaseTabHost.getBundles(), mainViewpager);
        mainViewpager.setAdapter(mAdapter);
        // setupWithViewPager creates one tab per adapter page, so the custom tab views can only be
        // attached after this line.
        mainTab.setupWithViewPager(mainViewpager);
        mainTab.setTabMode(TabLayout.MODE_FIXED);
        // Image-and-text tabs are applied automatically only when the host returns an image list;
        // text-only styling has to be requested through setFontCustomTabView.
        if (iBaseTabHost.getImgResList() != null) {
            setImgCustomTabView();
        }

    }

    /**
     * 设置当前页
     */
    public void setCurrentItem(int page) {
        mainViewpager.setCurrentItem(page);
    }

    /**
     * 设置自定义头部文字tab，传入字体
     */
    public void setFontCustomTabView(final float fontSelectedSize, final boolean isSelectedBold, final float fontSize, final
    boolean isBold) {
        for (int i = 0; i < mainTab.getTabCount(); i++) {
            TabLayout.Tab tab = mainTab.getTabAt(i);
            if (tab != null) {
                // The layout is inflated into the tab first, and then the adapter fills that view
                // for position i.
                tab.setCustomView(R.layout.custom_tab_view_recycler_item);
                mAdapter.setTabView(tab.getCustomView(), i);
                View view = tab.getCustomView();
                ((ImageView) view.findViewById(R.id.iv_img)).setVisibility(View.GONE);
                TextView textView = (TextView) view.findViewById(R.id.tv_header);
                textView.setTextColor(ContextCompat.getColor(context, R.color.text_black));
                textView.setTextSize(fontSize);
                if (isBold) {
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    textView.setTypeface(Typeface.DEFAULT);
                }
            }
        }
        // 设置自定义头部文字tab第一个为当前选中的值
        View mView = mainTab.getTabAt(0).getCustomView();
        // The listener added below reacts only to later selection changes, so tab 0 gets the
        // selected style here. With the defaults (18, true, 16, true), tab 0 shows 18sp bold and
        // the rest show 16sp bold.
        TextView textView = (TextView) mView.findViewById(R.id.tv_header);
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_black));
        textView.setTextSize(fontSelectedSize);
        if (isSelectedBold) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            textView.setTypeface(Typeface.DEFAULT);
        }
        ((ImageView) mView.findViewById(R.id.iv_img)).setVisibility(View.GONE);
        // 自定义切换Tab，字体变大
        mainTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Sizes are given in sp, since setTextSize(float) uses that unit. The colour is
            // text_black in both states, so only size and weight mark the selection. Each call to
            // this method adds one more listener, and earlier ones stay registered.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_header);
                textView.setTextSize(fontSelectedSize);
                if (isSelectedBold) {
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    textView.setTypeface(Typeface.DEFAULT);
                }
                textView.setTextColor(ContextCompat.getColor(context, R.color.text_black));
            }

            // Restores the unselected size and weight chosen by the caller.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_header);
                textView.setTextSize(fontSize);
                if (isBold) {
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    textView.setTypeface(Typeface.DEFAULT);
                }
                textView.setTextColor(ContextCompat.getColor(context, R.color.text_black));
            }

            // Reselecting the current tab changes nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * 设置自定义图像+文字tab
     */
    public void setImgCustomTabView() {
        // Uses the same layout and adapter fill as the text-only variant, but the image views are
        // left as the adapter set them.
        for (int i = 0; i < mainTab.getTabCount(); i++) {
            TabLayout.Tab tab = mainTab.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.custom_tab_view_recycler_item);
                mAdapter.setTabView(tab.getCustomView(), i);
            }
        }
        // Tab 0 is marked selected by hand because the listener below only fires on later changes.
        View mView = mainTab.getTabAt(0).getCustomView();
        TextView tvTitle = (TextView) mView.findViewById(R.id.tv_header);
        ImageView ivImg = (ImageView) mView.findViewById(R.id.iv_img);
        // Only tab 0's image is forced visible here.
        ivImg.setVisibility(View.VISIBLE);
        // 设置自定义头部文字tab第一个为当前选中的值
        tvTitle.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        // 自定义切换Tab
        mainTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Selection is shown by colour alone: colorPrimary when selected, text_black when not.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tvTitle = (TextView) tab.getCustomView().findViewById(R.id.tv_header);
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tvTitle = (TextView) tab.getCustomView().findViewById(R.id.tv_header);
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.text_black));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 设置TabLayout下标大小
     *
     * @param margins 左右边距(dp)
     */
    public void setIndicator(final int margins) {
        // Posting defers the work until the TabLayout has been laid out, so the text views have
        // real widths.
        mainTab.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(margins, margins, mainTab);
            }
        });

    }

    /**
     * 设置TabLayout下标大小
     *
     * @param left  左边距(dp)
     * @param right 右边距(dp)
     */
    public void setIndicator(final int left, final int right) {
        // Same deferred pass as the one-argument form, with separate left and right margins in dp.
        mainTab.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(left, right, mainTab);
            }
        });

    }

    // 通过反射取得tab条和每个tab的TextView，把tab宽度设为文字宽度并设置左右边距
    private void setIndicator(int left, int right, TabLayout tabs) {
        // Reads the private tab strip of the TabLayout class by reflection, then each tab view's
        // private text field, and resizes each tab to fit its text.
        Class<?> tablayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tablayout.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
            LinearLayout ll_tab = (LinearLayout) tabStrip.get(tabs);
            // Margins arrive in dp and are converted to pixels for the layout params.
            left = DensityUtil.dip2px(context, left);
            right = DensityUtil.dip2px(context, right);
            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                Field textField = child.getClass().getDeclaredField("mTextView");
                textField.setAccessible(true);
                TextView mTextView = (TextView) textField.get(child);
                // Padding is cleared so the tab's width matches its text exactly.
                child.setPadding(0, 0, 0, 0);
                mTextView.setLines(1);

                // A width of 0 means the view has not been laid out yet; measure(0, 0) asks for an
                // unspecified size, which yields the text's natural width.
                int width = mTextView.getWidth();
                if (width == 0) {
                    mTextView.measure(0, 0);
                    width = mTextView.getMeasuredWidth();
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                // For example, a 120px-wide title with 10dp margins at density 2 gets a 120px-wide
                // tab with 20px on each side, taking 160px in the strip.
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

    private Context context;
    /**
     * Created anew by each initView call.
     */
    private MFragmentPagerAdapter mAdapter;

    /**
     * Public and assigned by initView; subclasses read mainTab directly, for example to change the
     * tab mode.
     */
    public TabLayout mainTab;
    public ViewPager mainViewpager;
}
