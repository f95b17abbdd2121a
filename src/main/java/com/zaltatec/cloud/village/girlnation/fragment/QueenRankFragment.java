/*
 * A paged ranking screen that calls GNApiManager.getQueenRankList with product_flag. On success it
 * writes queen_count into the bound tv_queen_num and feeds queen_info to the inherited doSuc.
 * initView registers the fragment on the top GirlNationMainActivity so the activity can call
 * switchContent, which toggles product_flag between 1 and 2, resets paging and reloads. The
 * progress dialog is closed on both success and error. Item clicks do nothing.
 */
package com.zaltatec.cloud.village.girlnation.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseListFragment;
import com.zaltatec.cloud.village.base.ui.BaseTopActivity;
import com.zaltatec.cloud.village.girlnation.GirlNationMainActivity;
import com.zaltatec.cloud.village.girlnation.adapter.QueenRankListAdapter;
import com.zaltatec.cloud.village.girlnation.model.GirlNationUserModel;
import com.zaltatec.cloud.village.girlnation.model.QueenRankResp;
import com.zaltatec.cloud.village.girlnation.network.GNApiManager;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.SysUtils;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;

import java.io.Serializable;
import java.util.List;

public class QueenRankFragment extends BaseListFragment {

    /**
     * Assigned by QueenRankFragment_ViewBinding and set back to null by its unbind, which is why
     * successResult checks for null before writing to it.
     */
    @BindView(R.id.tv_queen_num)
    TextView tv_queen_num;

    /**
     * Passed to every getQueenRankList call. Only switchContent changes it between 1 and 2, and
     * any other value is left unchanged there.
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
        return R.layout.fragment_queen_rank_list;
    }

    @Override
    protected void initView(View mView) {
        super.initView(mView);
        ((GirlNationMainActivity) BaseTopActivity.getTopActivity()).queenRankFragment = QueenRankFragment.this;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new QueenRankListAdapter();
    }

    @Override
    public void itemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void itemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void getData() {
        GNApiManager.getQueenRankList(new GWResponseListener() {
            @Override
            public void successResult(Serializable result, String message, int tag) {
                //取消加载框
                cancelProgressDialog();

                // The payload must be a QueenRankResp. Example: queen_count 12 is shown as "12"
                // through string concatenation.
                QueenRankResp data = (QueenRankResp) result;
                // If the view is already unbound when the reply arrives, the count is skipped but
                // the list is still handed to doSuc.
                if (null != tv_queen_num) {
                    tv_queen_num.setText("" + data.getQueen_count());
                }
                List<GirlNationUserModel> queenInfo = data.getQueen_info();
                doSuc(queenInfo, 1000);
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
        super.setRecyclerView(recyclerView);
        //添加分隔线
        Context mContext = getContext();
        rvList.addItemDecoration(new SimpleDividerItemDecoration(
                mContext, getResources().getColor(R.color.gray_line), SysUtils.dip2px(mContext, 1)));
    }

    public void switchContent() {
        // Flips 1 to 2 or 2 to 1, resets the inherited page index to 1, and fetches again.
        if (product_flag == 1) {
            product_flag = 2;
        } else if (product_flag == 2) {
            product_flag = 1;
        }
        mPageIndex = 1;
        getData();
    }
}
