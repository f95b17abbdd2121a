/*
 * Shows a scrollable tab screen with one GoodGridFragment per shopping-mall category from the
 * launching Intent, opening on the tab at selectedIndex. The category list drives three
 * index-aligned arrays of equal size: titles from names, fragment classes, and argument Bundles.
 */
package com.zaltatec.cloud.village.shoppingmall.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.baseui.BaseTabHostActivity;
import com.zaltatec.cloud.village.shoppingmall.fragment.GoodGridFragment;
import com.zaltatec.cloud.village.shoppingmall.model.ShoppingMallCateModel;

import java.util.ArrayList;

public class ShoppingMallCateActivity extends BaseTabHostActivity {

    private ArrayList<ShoppingMallCateModel> shoppingMallCateList;
    private int selectedIndex;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Both extras are read before super.onCreate, so they are already set if the base class
        // calls the getters while it is created; the category list must not be null.
        shoppingMallCateList = (ArrayList<ShoppingMallCateModel>) getIntent().getSerializableExtra("shoppingMallCateList");
        // Defaults to 0, the first tab.
        selectedIndex = getIntent().getIntExtra("selectedIndex", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    public String[] getTitleList() {
        int size = shoppingMallCateList.size();
        String[] titles = new String[size];
        for (int i = 0; i < size; i++) {
            titles[i] = shoppingMallCateList.get(i).getName();
        }
        return titles;
    }

    @Override
    public Class[] getFragmentList() {
        // Every tab uses the same fragment class; tabs differ only in their Bundle.
        int size = shoppingMallCateList.size();
        Class[] classes = new Class[size];
        for (int i = 0; i < size; i++) {
            classes[i] = GoodGridFragment.class;
        }
        return classes;
    }

    @Override
    public Bundle[] getBundles() {
        int size = shoppingMallCateList.size();
        Bundle[] bundles = new Bundle[size];
        for (int i = 0; i < size; i++) {
            bundles[i] = new Bundle();
            // Each tab's fragment gets its category id under "type", at the same index as its
            // title.
            bundles[i].putString("type", shoppingMallCateList.get(i).getId());
        }
        return bundles;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.shopping_mall_cate_coordinator_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Scrollable mode lets many categories fit; the indicator is set next, and then the
        // selected tab.
        setTabMode(TabLayout.MODE_SCROLLABLE);
        setIndicator(20);
        setCurrentItem(selectedIndex);
    }

    @Override
    public String getNewTitle() {
        return "分类";
    }
}
