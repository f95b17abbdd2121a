/*
 * Hosts three tabs with no title bar: join, create and auction, backed in that order by
 * AddCommunityListFragment, CreateCommunityFragment and CommunityAuctionListFragment. Titles,
 * fragment classes and bundles are three parallel arrays of three entries each, so adding a tab
 * means extending all three at the same position.
 */
package com.zaltatec.cloud.village.chat.fragment;

import android.os.Bundle;
import android.view.View;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseTabHostFragment;

/**
 * 群组主界面
 */

public class CommunityMainFragment extends BaseTabHostFragment {
    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_community_main;
    }

    @Override
    protected boolean isShowTitle() {
        return false;
    }

    @Override
    protected String[] getTitleList() {
        return new String[]{"加入", "创建", "拍卖"};
    }

    @Override
    protected Class[] getFragmentList() {
        return new Class[]{
                AddCommunityListFragment.class,
                CreateCommunityFragment.class,
                CommunityAuctionListFragment.class,
        };
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setIndicator(40);
    }

    @Override
    protected Bundle[] getBundles() {
        // Each bundle carries a "state" string, and the second and third each hold two
        // comma-separated values.
        Bundle bundle0 = new Bundle();
        bundle0.putString("state", "0");

        Bundle bundle1 = new Bundle();
        bundle1.putString("state", "2,3");

        Bundle bundle2 = new Bundle();
        bundle2.putString("state", "4,5");
        return new Bundle[]{bundle0, bundle1, bundle2};
    }
}
