/*
 * Builds a scrollable tab strip of share categories, each tab hosting a ShareMainListFragment, and
 * handles taps on five shortcut layouts. onCreateView captures the category list from MyApp before
 * the base tab host builds its view. getTitleList, getCateIdList and getBundles then derive
 * parallel arrays from that list, and index i of each array describes the same tab. When no
 * categories are available, two default titles and two matching ids are used instead, so every
 * array still has the same length.
 */
package com.zaltatec.cloud.village.fragment.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.chat.ChatHomeActivity;
import com.zaltatec.cloud.village.activity.share.ZhongTouActivity;
import com.zaltatec.cloud.village.base.MyApp;
import com.zaltatec.cloud.village.base.ui.BaseTabHostFragment;
import com.zaltatec.cloud.village.model.ShareCateModel;
import com.zaltatec.cloud.village.shoppingmall.ShoppingMallCateUtil;
import com.zaltatec.cloud.village.utils.JumpUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.util.ArrayList;

public class OldShareMainFragment extends BaseTabHostFragment {

    /**
     * Same list object as MyApp.mInstance.sortedShareCates, not a copy; null or empty selects the
     * defaults in both getTitleList and getCateIdList.
     */
    private ArrayList<ShareCateModel> shareCateList;

    @OnClick(R.id.layoutBean)
    public void bean() {
        JumpUtil.jumpBeanHomeActivity(getActivity());
    }

    @OnClick(R.id.layoutWineBuy)
    public void wine() {
        ShoppingMallCateUtil.gotoShopingMallMainActivity(getActivity());
    }

    @OnClick(R.id.layoutIM)
    public void im() {
        startActivity(new Intent(getActivity(), ChatHomeActivity.class));
    }

    @OnClick(R.id.layout3PlusN)
    public void _3PlusN() {
        startActivity(new Intent(getActivity(), ZhongTouActivity.class));
    }

    @OnClick(R.id.layoutFreightTraffic)
    public void freightTraffic(){
        ToastUtil.showToast(getContext(),getString(R.string.developing_please_wait));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Assigned before delegating to super, so any title, fragment or bundle lookup made while
        // the view is built sees the categories rather than the defaults.
        shareCateList = MyApp.mInstance.sortedShareCates;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_share_main_tabhost;
    }

    @Override
    protected void initView(View parentView) {
        super.initView(parentView);
        mainTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        setIndicator(18, 0);
        setCurrentItem(0);
    }

    @Override
    protected Class[] getFragmentList() {
        // one list fragment per title, including the default titles
        Class[] fragments = new Class[getTitleList().length];

        // Every slot holds the same class; the tabs differ only by the Bundle at the same index
        // from getBundles.
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = ShareMainListFragment.class;
        }
        return fragments;
    }

    @Override
    protected String[] getTitleList() {
        if (shareCateList == null || shareCateList.size() == 0) {
            return new String[]{"服装", "美食"};
        }

        String[] titles = new String[shareCateList.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = shareCateList.get(i).getTname();
        }

        return titles;
    }

    /**
     * Must use the same empty test as getTitleList, because getBundles indexes both arrays by
     * title position. For example, 3 categories give 3 titles and 3 ids, while no categories give
     * the two defaults paired by index.
     */
    protected Integer[] getCateIdList() {
        if (shareCateList == null || shareCateList.size() == 0) {
            return new Integer[]{47, 48};
        }

        Integer[] cateIds = new Integer[shareCateList.size()];
        for (int i = 0; i < cateIds.length; i++)
            cateIds[i] = shareCateList.get(i).getTid();

        return cateIds;
    }

    @Override
    protected Bundle[] getBundles() {
        String[] titles = getTitleList();
        Integer[] cateIds = getCateIdList();

        Bundle[] bundles = new Bundle[titles.length];
        for (int i = 0; i < titles.length; i++) {
            bundles[i] = ShareMainListFragment.getBundle(titles[i], cateIds[i]);
        }
        return bundles;
    }

}
