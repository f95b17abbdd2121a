/*
 * Lists the user's delivery records using BaseListActivity's list handling. getAdapter supplies
 * the row adapter. getData fetches the records and hands them to doSuc, or turns a failure into an
 * exception for doError. setRecyclerView adds a 1dp gray divider between rows. A tap on a row or
 * on one of its child views goes to itemClickProcess, which opens the delivery detail screen for
 * that record's order id.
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
import com.zaltatec.cloud.village.girlnation.adapter.DeliverGoodsRecordListAdapter;
import com.zaltatec.cloud.village.girlnation.model.WelfareModel;
import com.zaltatec.cloud.village.girlnation.network.GNApiManager;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.SysUtils;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;

import java.io.Serializable;
import java.util.List;

public class DeliverGoodsRecordListActivity extends BaseListActivity {
    @Override
    public BaseQuickAdapter getAdapter() {
        return new DeliverGoodsRecordListAdapter();
    }

    @Override
    public void getData() {
        // The whole list comes from one request, with no page arguments.
        GNApiManager.getDeliverGoodsRecordList(new GWResponseListener() {
            @Override
            public void errorResult(Serializable data, String errorcode, int errornumber, int errortype, String message) {
                // The server message is wrapped in an Exception so the base class's error path can
                // handle it.
                doError(new Exception(message));
            }

            @Override
            public void successResult(Serializable data, String errorcode, int errornumber) {

                List<WelfareModel> list = (List<WelfareModel>) data;
                doSuc(list, 1000);
            }

        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("发货记录");
    }

    @Override
    protected void setRecyclerView(RecyclerView layRecycler) {
        super.setRecyclerView(layRecycler);

        Context applicationContext = getApplicationContext();
        // The divider uses the gray_line color and is 1dp high, converted to pixels for this
        // device.
        SimpleDividerItemDecoration simpleDividerItemDecoration =
                new SimpleDividerItemDecoration(applicationContext,
                        getResources().getColor(R.color.gray_line), SysUtils.dip2px(applicationContext, 1.0F));
        rvList.addItemDecoration(simpleDividerItemDecoration);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_deliver_goods_record_list;
    }


    // Records without an order id have not been applied for delivery yet
    private void itemClickProcess(final int position) {
        // The position indexes the adapter's current data, so it must come from this adapter's
        // click callbacks.
        List<WelfareModel> data = mAdapter.getData();
        WelfareModel welfareModel = data.get(position);
        long order_id = welfareModel.getOrder_id();

        Context applicationContext = getApplicationContext();
        // Records with an order id open the same detail screen that ApplyDeliverGoodsActivity
        // opens after a successful request.
        if (order_id <= 0) {
            ToastUtil.showToast(applicationContext, "请先申请发货");
            return;
        }

        Intent intent = new Intent(DeliverGoodsRecordListActivity.this, GirlNationReceiveDetailActivity.class);
        intent.putExtra("order_id", order_id);
        startActivity(intent);
    }


    @Override
    public void itemClick(BaseQuickAdapter adapter, View view, int position) {
        itemClickProcess(position);
    }

    /**
     * A tap on a child view inside a row is handled exactly like a tap on the row itself.
     */
    @Override
    public void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        itemClickProcess(position);
    }
}
