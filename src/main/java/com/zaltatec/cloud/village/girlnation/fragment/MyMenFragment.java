/*
 * A paged list screen that asks GNApiManager.getMyMenList for rows, filtered by product_flag, and
 * hands the returned List to the inherited doSuc. initView registers the fragment on the top
 * GirlNationMainActivity. The activity can then call switchContent to flip product_flag between 1
 * and 2 and reload from the first page. The request closes the progress dialog whether it succeeds
 * or fails. Item and child clicks do nothing.
 */
package com.zaltatec.cloud.village.girlnation.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseListFragment;
import com.zaltatec.cloud.village.base.ui.BaseTopActivity;
import com.zaltatec.cloud.village.girlnation.GirlNationMainActivity;
import com.zaltatec.cloud.village.girlnation.adapter.MyMenListAdapter;
import com.zaltatec.cloud.village.girlnation.network.GNApiManager;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.SysUtils;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;

import java.io.Serializable;
import java.util.List;

public class MyMenFragment extends BaseListFragment {

    /**
     * Sent with every getMyMenList request. switchContent only toggles 1 and 2; any other value
     * set through setProduct_flag stays as it is but still triggers a reload.
     */
    private int product_flag = 1;

    public int getProduct_flag() {
        return product_flag;
    }

    public void setProduct_flag(int product_flag) {
        this.product_flag = product_flag;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_my_men_list;
    }

    @Override
    protected void initView(View mView) {
        super.initView(mView);
        ((GirlNationMainActivity) BaseTopActivity.getTopActivity()).myMenFragment = MyMenFragment.this;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new MyMenListAdapter();
    }

    @Override
    public void itemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void itemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void getData() {
        // On success the raw payload is passed on unchanged. On error only the dialog is closed,
        // so the list keeps whatever it showed before.
        GNApiManager.getMyMenList(new GWResponseListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void successResult(Serializable result, String message, int tag) {
                //取消加载框
                cancelProgressDialog();

                // Unchecked raw cast; the element type is not checked here, and the annotation
                // above only silences the warning.
                List data = (List) result;
                doSuc(data, 1000);
            }

            @Override
            public void errorResult(Serializable result, String errorMsg, int errorCode, int tag, String data) {
                //取消加载框
                cancelProgressDialog();
            }
        }, product_flag);
    }

    @Override
    protected void setRecyclerView(RecyclerView recyclerView) {
        // The parent set-up runs first so that rvList exists before a 1dp divider in gray_line
        // colour, converted to pixels by SysUtils.dip2px, is added.
        super.setRecyclerView(recyclerView);
        //添加分隔线
        Context mContext = getContext();
        rvList.addItemDecoration(new SimpleDividerItemDecoration(
                mContext, getResources().getColor(R.color.gray_line), SysUtils.dip2px(mContext, 1)));
    }

    public void switchContent() {
        // Example: 1 becomes 2 and 2 becomes 1. The inherited page index is then reset to 1 so the
        // new filter starts from the first page.
        if (product_flag == 1) {
            product_flag = 2;
        } else if (product_flag == 2) {
            product_flag = 1;
        }
        mPageIndex = 1;
        getData();
    }
}
