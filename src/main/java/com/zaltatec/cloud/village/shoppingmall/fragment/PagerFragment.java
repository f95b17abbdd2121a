/*
 * Shows a two-column product grid inside an InnerRecyclerView1 and toasts the position of any
 * tapped item. onCreateView inflates the layout and reads the optional title argument. It gives
 * the list a maximum y equal to the status bar, tab bar and title bar heights added together, and
 * registers this fragment as the list's intercept listener. initView then sets the layout manager,
 * adapter, spacing and click handling, in that order.
 */
package com.zaltatec.cloud.village.shoppingmall.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.baseui.widget.GridSpacingItemDecoration;
import com.zaltatec.cloud.village.shoppingmall.adapter.GoodGridAdapter;
import com.zaltatec.cloud.village.shoppingmall.widget.InnerRecyclerView1;
import com.zaltatec.cloud.village.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class PagerFragment extends Fragment implements InnerRecyclerView1.NeedIntercepectListener {
    private String title;
    private InnerRecyclerView1 mRv;
    private GridLayoutManager gridLayoutManager;
    private int height;
    private float downY;
    private float downX;
    private GoodGridAdapter adapter;

    public static PagerFragment newInstance(String title) {
        PagerFragment pagerFragment = new PagerFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        pagerFragment.setArguments(args);
        return pagerFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are not resolved against a
        // container.
        View view = View.inflate(getContext(), R.layout.fragment_pager, null);
        mRv = (InnerRecyclerView1) view.findViewById(R.id.rv);
        mRv.setNestedScrollingEnabled(true);
        // The title is optional; without arguments it stays null.
        if (getArguments() != null) {
            title = getArguments().getString("title");
        }
        // If the platform has no status bar dimen id, its height counts as 0.
        int statuBarResourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statuBarHeightPixelSize = 0;
        if (statuBarResourceId > 0) {
            statuBarHeightPixelSize = getResources().getDimensionPixelSize(statuBarResourceId);
        }
        // For example, a 60px status bar, 90px tab bar and 120px title bar give the list a max y
        // of 270px.
        height = statuBarHeightPixelSize + getResources().getDimensionPixelSize(R.dimen.tab_layout_height) + getResources().getDimensionPixelSize(R.dimen.title_height);
        mRv.setMaxY(height);
        mRv.setNeedIntercepectListener(this);
        initView();
        return view;
    }

    private void initView() {
        // The span count of 2 must match the 2 passed to the spacing decoration below.
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRv.setLayoutManager(gridLayoutManager);
        adapter = new GoodGridAdapter(getContext());
        adapter.bindToRecyclerView(mRv);
        mRv.setAdapter(adapter);
        int dip2px = DensityUtil.dip2px(getContext(), 10);
        // Adds 10dp spacing across the two columns, converted to pixels for this screen.
        mRv.addItemDecoration(new GridSpacingItemDecoration(2, dip2px, false));
        setData();
        setOItemClicker();
    }


    private void setData() {
        List<String> strings = new ArrayList<String>();
        strings.add("item1");
        strings.add("item2");
        strings.add("item3");
        strings.add("item4");
        strings.add("item5");
        strings.add("item6");
    }

    private void setOItemClicker() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap only shows the item's position in a short toast.
                Toast.makeText(getContext(), "点击：" + position, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void needIntercepect(boolean isNeedIntercepect) {

    }

    /**
     * Picks the axis with the larger movement, and that movement's sign selects one of two codes.
     * For example, dx 5 and dy -3 return 114, while dx -2 and dy 2 return 116, since equal
     * magnitudes fall to the vertical branch.
     */
    private int getOrientation(float dx, float dy) {
        if (Math.abs(dx) > Math.abs(dy)) {
            return dx > 0 ? 114 : 108;
        } else {
            return dy > 0 ? 98 : 116;
        }
    }

}
