/*
 * Builds the mall home screen: one tab per category, taken from the serialized category list in
 * the arguments. Each tab is a GoodGridFragment that gets that category's id as its type. The
 * screen also has a banner, a search box and a drop-down category overlay. The list is read in
 * onCreateView before the base view is created, and the tab titles, fragment classes and bundles
 * each size their arrays from it. initView wires the controls and finally requests banners, whose
 * reply arrives in successResult. The overlay is an AbsoluteLayout that the more-categories button
 * toggles, with isPopowindowShowing tracking its state.
 */
package com.zaltatec.cloud.village.shoppingmall.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.baseui.BaseTabHostFragment;
import com.zaltatec.cloud.village.base.baseui.util.DeviceUtil;
import com.zaltatec.cloud.village.base.ui.BaseTopActivity;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.shoppingmall.activity.ShoppingMallCateActivity;
import com.zaltatec.cloud.village.shoppingmall.activity.ShoppingMallSearchResultActivity;
import com.zaltatec.cloud.village.shoppingmall.adapter.ShoppingMallCateListAdapter;
import com.zaltatec.cloud.village.shoppingmall.model.ShoppingMallCateModel;
import com.zaltatec.cloud.village.shoppingmall.network.SMApiManager;
import com.zaltatec.cloud.village.utils.DensityUtil;
import com.zaltatec.cloud.village.utils.GlideImageLoader;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewShoppingMallMainFragment extends BaseTabHostFragment implements GWResponseListener {
    /**
     * Passed whole to the category screen along with the tapped index, so that screen shows the
     * same list.
     */
    private ArrayList<ShoppingMallCateModel> shoppingMallCateList;
    private LinearLayout llCate;
    private RecyclerView rvCateList;
    private EditText etSearch;
    private AbsoluteLayout alPopwindow;
    private CoordinatorLayout clLayout;
    /**
     * Mirrors whether the overlay is visible. Every path that shows or hides the overlay updates
     * it, so the more button toggles correctly.
     */
    private boolean isPopowindowShowing = false;
    private Banner banner;

    @Override
    public void errorResult(Serializable errorResult, String method, int errorType, int errorMsgId, String errorMsg) {
        // A failed banner load leaves the banner without images, and no message is shown.
        if (method.equals("wine/banners")) {


        }
    }

    @Override
    public void successResult(Serializable successResult, String method, int successType) {
        if (method.equals("wine/banners")) {
            List<String> banners = (List<String>) successResult;
            // banner paths come back relative to the image host
            for (int i = 0; i < banners.size(); i++) {
                // The host is joined to the path as given, with no slash added between them; for
                // example "/b1.jpg" becomes the host followed by "/b1.jpg".
                banners.set(i,"http://images.mall.example"+banners.get(i));
            }
            banner.setImages(banners)
                    .setImageLoader(new GlideImageLoader())
                    .start();
            //Banner监听事件
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // A banner tap only shows a toast with the slide position, using the top
                    // activity as the context.
                    ToastUtil.showToast(BaseTopActivity.getTopActivity(), "点击 " + position);
                }
            });

        }

    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The back arrow is hidden by default in the shared layout; here it is shown and finishes
        // the host activity.
        view.findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        clLayout = (CoordinatorLayout) view.findViewById(R.id.cl_layout);
        alPopwindow = (AbsoluteLayout) view.findViewById(R.id.al_popwindow);
        rvCateList = (RecyclerView) view.findViewById(R.id.rv_cate_list);
        LinearLayoutManager layoutManage = new LinearLayoutManager(getContext());
        rvCateList.setLayoutManager(layoutManage);
        ShoppingMallCateListAdapter cateListAdapter = new ShoppingMallCateListAdapter();
        rvCateList.setAdapter(cateListAdapter);
        rvCateList.addItemDecoration(new SimpleDividerItemDecoration(getContext(), getResources().getColor(R.color.gray_line),
                DensityUtil.dip2px(getContext(), (float) 0.5)));
        // The drop-down lists the same categories as the tabs, in the same order.
        cateListAdapter.setNewData(shoppingMallCateList);
        cateListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Opens the category screen with the full list and the tapped index. It then hides
                // the overlay and clears the flag, so the next tap on the more button opens it
                // again.
                Intent intent = new Intent(getActivity(), ShoppingMallCateActivity.class);
                intent.putExtra("shoppingMallCateList", shoppingMallCateList);
                intent.putExtra("selectedIndex", position);
                getActivity().startActivity(intent);
                alPopwindow.setVisibility(View.GONE);
                isPopowindowShowing = false;
            }
        });
        llCate = (LinearLayout) view.findViewById(R.id.ll_cate);
        // With more than five categories the drop-down is capped at 250dp high; with five or fewer
        // it keeps the layout's height.
        if (shoppingMallCateList.size() > 5) {
            ViewGroup.LayoutParams layoutParams = llCate.getLayoutParams();
            layoutParams.height = DeviceUtil.dp2px(getContext(), 250);
            llCate.setLayoutParams(layoutParams);
        }
        etSearch = (EditText) view.findViewById(R.id.et_search);
        view.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShoppingMallSearchResultActivity.class);
                // The text is sent as typed, even when empty, and the results screen reads it
                // under "keyword".
                intent.putExtra("keyword", etSearch.getText().toString());
                startActivity(intent);
            }
        });
        setTabMode(TabLayout.MODE_SCROLLABLE);
        setIndicator(20);
        // Looked up before getBanners is called at the end of this method, so the reply handler
        // finds it set.
        banner = (Banner) view.findViewById(R.id.banner);
        // Tapping the drop-down itself or the overlay around it closes both and clears the flag.
        llCate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alPopwindow.setVisibility(View.GONE);
                isPopowindowShowing = false;
            }
        });
        alPopwindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alPopwindow.setVisibility(View.GONE);
                isPopowindowShowing = false;
            }
        });
        view.findViewById(R.id.iv_more_cate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPopowindowShowing) {
                    alPopwindow.requestFocus();
                    clLayout.clearFocus();
                    alPopwindow.setVisibility(View.VISIBLE);
                    // The button's position in the window is used to place the drop-down below the
                    // tabs.
                    int[] xy = new int[2];
                    v.getLocationInWindow(xy);
                    // This cast holds only while ll_cate sits directly inside an AbsoluteLayout in
                    // the inflated layout.
                    AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) llCate.getLayoutParams();
                    int titleHeight = getResources().getDimensionPixelSize(R.dimen.title_height);
                    int tabLayoutHeight = getResources().getDimensionPixelSize(R.dimen.tab_layout_height);
                    // Status bar height comes from the platform dimen resource; if the lookup
                    // finds no id, it counts as 0.
                    int statuBarResourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                    int statuBarHeightPixelSize = 0;
                    if (statuBarResourceId > 0) {
                        statuBarHeightPixelSize = getResources().getDimensionPixelSize(statuBarResourceId);
                    }
                    int dip2px = DensityUtil.dip2px(getContext(), 8);
                    // The window y becomes a y inside the overlay by subtracting the title bar and
                    // status bar, and is then pushed down one and a half tab heights. For example,
                    // button y 300, title 120, status 60 and tab 90 give 300 - 120 - 60 + 90 + 45
                    // = 255.
                    params.y = xy[1] - titleHeight - statuBarHeightPixelSize + tabLayoutHeight + tabLayoutHeight / 2;
                    llCate.setLayoutParams(params);
                    isPopowindowShowing=true;
                } else {
                    // Closing reverses the opening focus steps and hands focus back to the main
                    // layout.
                    alPopwindow.clearFocus();
                    clLayout.requestFocus();
                    alPopwindow.setVisibility(View.GONE);
                    isPopowindowShowing = false;
                }
            }
        });
        // Banners are requested once each time the view is set up.
        SMApiManager.getBanners(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments() must be non-null and hold this list, or the size calls in the tab methods
        // below throw.
        shoppingMallCateList = (ArrayList<ShoppingMallCateModel>) getArguments().getSerializable("shoppingMallCateList");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.shopping_mall_main_coordinator_fragment;
    }

    @Override
    public String[] getTitleList() {
        // Titles are in list order, so title i names the tab that gets bundle i.
        String[] titles = new String[(shoppingMallCateList.size())];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = shoppingMallCateList.get(i).getName();
        }
        return titles;
    }

    @Override
    public Class[] getFragmentList() {
        Class[] clsFragments = new Class[shoppingMallCateList.size()];
        for (int i = 0; i < clsFragments.length; i++) {
            // Every tab uses the same grid fragment class; only their bundles differ.
            clsFragments[i] = GoodGridFragment.class;
        }
        return clsFragments;
    }

    @Override
    public Bundle[] getBundles() {
        Bundle[] bundles = new Bundle[shoppingMallCateList.size()];
        for (int i = 0; i < bundles.length; i++) {
            bundles[i] = new Bundle();
            // The category id becomes the grid's "type", which GoodGridFragment uses in place of
            // any keyword.
            bundles[i].putString("type", shoppingMallCateList.get(i).getId());
        }
        return bundles;
    }
}
