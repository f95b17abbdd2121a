/*
 * Shows orders in two swipeable tabs, with unfinished orders first and finished ones second. When
 * viewInit runs, initFragmentList builds both child fragments and puts them in the shared
 * mFragmentList. It then attaches a PageAdapter that reads from that list to the pager, links the
 * tab strip to the pager, and styles the tabs in initTabsValue. Tab titles come from each child
 * fragment's type, not from its position.
 */
package com.zaltatec.cloud.village.fragment.share;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.Unbinder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.fragment.NewBaseFragment;
import com.zaltatec.cloud.village.fragment.order.OrderOverFragment;
import com.zaltatec.cloud.village.fragment.order.OrderUnderwayFragment;
import com.zaltatec.cloud.village.utils.DeviceUtil;
import com.zaltatec.cloud.village.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 共享-订单界面
 */
public class ShareOrderFragment extends NewBaseFragment {
    @BindView(R.id.tabs) PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R.id.pager) ViewPager mViewPager;
    Unbinder unbinder;
    private List<Fragment> mFragmentList;

    public String mCurrentId;
    public String mVideoId;
    private Bundle bundle;
    private int matchStatus = -1;

    /**
     * Serves pages straight from mFragmentList, using the child fragment manager so the pages
     * belong to this fragment.
     */
    public class PageAdapter extends FragmentPagerAdapter {
        PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Returns zero until initFragmentList has filled the list, so the pager has no pages
            // before then.
            return null == mFragmentList ? 0 : mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the fragment class, so reordering the list keeps each label with its
            // page, and any other fragment type gets a null title.
            if (mFragmentList.get(position) instanceof OrderOverFragment) {
                return "已结束";
            } else if (mFragmentList.get(position) instanceof OrderUnderwayFragment) {
                return "未完成";
            }
            return null;
        }

    }

    /**
     * Both bound views must already be non-null, since this method configures them directly.
     */
    private void initFragmentList() {
        mFragmentList = new ArrayList<Fragment>();

        Fragment fragmentOver = new OrderOverFragment();
        bundle = new Bundle();
        fragmentOver.setArguments(bundle);

        Fragment fragmentUnderway = new OrderUnderwayFragment();
        bundle = new Bundle();
        fragmentUnderway.setArguments(bundle);
        // The adding order sets the tab order: index 0 is the unfinished tab and index 1 is the
        // finished one.
        mFragmentList.add(fragmentUnderway);
        mFragmentList.add(fragmentOver);

        PageAdapter pagerAdapter = new PageAdapter(getChildFragmentManager());

        mViewPager.setAdapter(pagerAdapter);
        mPagerSlidingTabStrip.setVisibility(View.VISIBLE);
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        mPagerSlidingTabStrip.setAllCaps(false);
        // With only two pages, a limit of two keeps both fragments alive while the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(2);
        initTabsValue();

    }
    private void initTabsValue() {

        //选项的字体颜色
        mPagerSlidingTabStrip.setTextSize(13);
        mPagerSlidingTabStrip.setTextColor(getResources().getColor(R.color.order_tab_text_normal));
        mPagerSlidingTabStrip.setSelectedTextColor(getResources().getColor(R.color.order_tab_text_select));

        //去掉竖线
        mPagerSlidingTabStrip.setDividerWidth(0);
        //游标的宽度
        mPagerSlidingTabStrip.setIndicatorWidth(DeviceUtil.getScreenWidth(getActivity())/9);
        mPagerSlidingTabStrip.setShouldExpand(true);

    }


    @Override
    public View viewBindLayout(LayoutInflater inflater) {
        // Inflating with no parent means the root element's layout params are not applied from a
        // container.
        return inflater.inflate(R.layout.fragment_share_order,null);
    }

    @Override
    public void viewBindId(View rootView) {


    }

    @Override
    public void viewInit(LayoutInflater inflater) {
        // The pager is set up here rather than in viewBindId, which is left empty.
        initFragmentList();
    }




}
