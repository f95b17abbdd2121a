/*
 * Adds a bound nested scroll view and, unless isNeedLoadMore is false when viewInit runs, calls
 * onLoadMoreRequested whenever the user scrolls to the very bottom. The default handler does
 * nothing, so subclasses override it to fetch more.
 */
package com.zaltatec.cloud.village.activity.bubble;

import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.BaseUserBeanActivity;

public abstract class BaseNestedScrollViewNestingActivity extends BaseUserBeanActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.nested_sv)
    NestedScrollView nestedSV;

    protected boolean isNeedLoadMore = true;

    @Override
    public void viewInit(LayoutInflater inflater) {//设置自动加载更多
        super.viewInit(inflater);
        if (isNeedLoadMore) initLoadMore();
    }

    protected void initLoadMore() {
        nestedSV.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Bottom means scrollY equals the first child's height minus the viewport's, e.g.
                // 2000 and 800 give 1200; the view must have a child and nestedSV must be bound by
                // then.
                if (scrollY == view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight()) {
                    onLoadMoreRequested();
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
    }
}
