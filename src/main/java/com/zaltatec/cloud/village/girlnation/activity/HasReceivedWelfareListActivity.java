/*
 * Shows the welfare items the user has already received, built on BaseListActivity's list
 * handling. getAdapter supplies the row adapter. getData fetches the whole list through
 * GNApiManager and passes the result to doSuc or the error to doError. A tap on a row, or on any
 * child view in it, opens GirlNationReceiveDetailActivity for that item's order. Items without an
 * order id only show a toast.
 */
package com.zaltatec.cloud.village.girlnation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseListActivity;
import com.zaltatec.cloud.village.girlnation.adapter.HasReceivedWelfareListAdapter;
import com.zaltatec.cloud.village.girlnation.model.WelfareModel;
import com.zaltatec.cloud.village.girlnation.network.GNApiManager;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.SysUtils;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;

import java.io.Serializable;
import java.util.List;

/**
 * 福利列表
 */

public class HasReceivedWelfareListActivity extends BaseListActivity {

    @Override
    public BaseQuickAdapter getAdapter() {
        return new HasReceivedWelfareListAdapter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("领取过的福利");
    }

    @Override
    public void getData() {
        GNApiManager.getHasReceivedWelfareList(new GWResponseListener() {
            @Override
            public void successResult(Serializable obj, String token, int code) {
                List<WelfareModel> list = (List<WelfareModel>) obj;
                // The cast assumes the listener delivers a List of WelfareModel; 1000 is the same
                // value MyStockListActivity passes to doSuc, while ReceiveWelfareListActivity
                // passes 100.
                doSuc(list, 1000);
            }

            @Override
            public void errorResult(Serializable obj, String token, int code, int errorCode, String msg) {
                // Only the server message is kept; code and errorCode are dropped before the base
                // class handles the failure.
                doError(new Exception(msg));
            }
        });
    }

    @Override
    public void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Child-view taps and row taps share one handler, so they behave the same.
        itemClickProcess(position);
    }

    @Override
    public void itemClick(BaseQuickAdapter adapter, View view, int position) {
        itemClickProcess(position);
    }

    @Override
    protected void setRecyclerView(RecyclerView recyclerView) {
        super.setRecyclerView(recyclerView);
        Context context = getApplicationContext();

        // Adds a 1dp divider in gray_line; dip2px converts the dp value to pixels for the current
        // screen density.
        rvList.addItemDecoration(new SimpleDividerItemDecoration(
                context,
                getResources().getColor(R.color.gray_line),
                SysUtils.dip2px(context, 1)));
    }

    private void itemClickProcess(int position) {
        // position indexes the adapter's current data, so it must refer to an item that is still
        // in that list.
        WelfareModel item = (WelfareModel) mAdapter.getData().get(position);

        // An order id of 0 or below means no order exists yet; for example, 0 shows a toast asking
        // the user to apply for shipment first and does not open the detail screen.
        if (item.getOrder_id() <= 0) {
            ToastUtil.showToast(getApplicationContext(), "请先申请发货");
            return;
        }

        Intent intent = new Intent(HasReceivedWelfareListActivity.this, GirlNationReceiveDetailActivity.class);
        // The detail screen receives the order under the "order_id" key.
        intent.putExtra("order_id", item.getOrder_id());
        HasReceivedWelfareListActivity.this.startActivity(intent);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_has_received_welfare_list;
    }
}
