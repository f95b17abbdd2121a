/*
 * Abstract activity with a fixed layout of a TabLayout above a ViewPager, whose pages come from
 * subclass-supplied fragment classes, titles, optional tab resources and argument bundles.
 * initView passes those four lists to MFragmentPagerAdapter, attaches the adapter to the pager and
 * links the tabs to it. When getResList returns non-null, each tab also gets a custom view from
 * the adapter. setIndicator narrows each tab to its text width by reading private TabLayout fields
 * through reflection, so it must run after setupWithViewPager.
 */
package com.zaltatec.cloud.village.base.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity;
import com.zaltatec.cloud.village.adapter.MFragmentPagerAdapter;
import com.zaltatec.cloud.village.utils.DensityUtil;

import java.lang.reflect.Field;

/**
 * 适合少数页面布局简单的Activity类
 *
 */
public abstract class BaseTabHostActivity extends BaseToolbarActivity {

    @BindView(R.id.main_tab)
    protected TabLayout mainTab;

    @BindView(R.id.main_viewpager)
    public ViewPager mainViewpager;


    /**
     * Created in initView; getFragment and setCustomTabView dereference it, so calling either
     * earlier throws a NullPointerException.
     */
    protected MFragmentPagerAdapter mAdapter;

    public Fragment getFragment(int i){
        return mAdapter.getItem(i);
    }


    // 设置fragment的list
    protected abstract Class[] getFragmentList();

    // 设置title的list
    protected abstract String[] getTitleList();

    // 设置tab的view对应的资源,为null的时候只用普通控件
    protected int[] getResList(){return null;}

    protected abstract Bundle[] getBundles();

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_tabhost;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mAdapter = new MFragmentPagerAdapter(getSupportFragmentManager(), getFragmentList(),getTitleList(),getResList(),getBundles(),mainViewpager);
        mainViewpager.setAdapter(mAdapter);
        // Keeps three pages on each side of the current one alive, so with up to four tabs no page
        // is destroyed when switching.
        mainViewpager.setOffscreenPageLimit(3);
        mainTab.setupWithViewPager(mainViewpager);
        mainTab.setTabMode(TabLayout.MODE_FIXED);
        if (getResList() != null) {
            setCustomTabView();
        }
    }

    public void setCurrentItem(int i){
        mainViewpager.setCurrentItem(i);
    }
    protected void setCustomTabView() {
        getApplicationContext();

        // Runs after setupWithViewPager has created one tab per adapter page; null tabs are
        // skipped.
        for (int i = 0; i < mainTab.getTabCount(); i++) {
            TabLayout.Tab tab = mainTab.getTabAt(i);
            if (tab != null) {
                View view = mAdapter.getTabView(i);

                tab.setCustomView(view);
            }
        }
    }

    /**
     * 设置 TabLayout 的 indicator 长度
     * @param margin 左右外边距
     * 该设置的前提: mTabLayout.setupWithViewPager(); 方法必须在 setIndicator 前使用。
     */
    public void setIndicator(final int margin) {
        // 当布局完成管理 Indicator
        mainTab.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(margin,mainTab);
            }
        });
    }

    /**
     * 设置 TabLayout 的 indicator 长度
     * @param margin 左右外边距
     * 该设置的前提: mTabLayout.setupWithViewPager(); 方法必须在 setIndicator 前使用。
     */
    public void setIndicator(int margin,TabLayout tabs) {
        // Reaches the private mTabStrip and each tab view's mTextView. If either field is missing,
        // the exception is printed and the tabs not yet processed stay unchanged.
        try {
            Class<?> tabLayout = tabs.getClass();
            Field tabStrip = tabLayout.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);

            LinearLayout llTab = (LinearLayout) tabStrip.get(tabs);
            int left = DensityUtil.dip2px(this, margin);
            int right = DensityUtil.dip2px(this, margin);

            for (int i = 0; i < llTab.getChildCount(); i++) {
                View child = llTab.getChildAt(i);
                Field mTextViewField = child.getClass().getDeclaredField("mTextView");
                mTextViewField.setAccessible(true);

                TextView mTextView = (TextView) mTextViewField.get(child);
                child.setPadding(0, 0, 0, 0);

                // 设置 TextView 文字长度，为实际内容宽度
                int width = mTextView.getWidth();
                // A width of 0 means the text has not been laid out yet, so measure(0, 0) with
                // UNSPECIFIED specs gives its natural width instead.
                if (width == 0) {
                    mTextView.measure(0, 0);
                    width = mTextView.getMeasuredWidth();
                }
                // 设置 Layout 的属性
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                // The tab view, and with it the indicator drawn under it, becomes exactly the text
                // width, with the margin in dp converted to pixels on each side.
                params.width = width;
                //设置左右外边距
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
