/*
 * Lists the red packets the user has sent, paged by offset through ApiManager.mySendRedPacketList,
 * using the same activity_my_redpacket layout as the received-packets screen. A tap on a row or on
 * one of its child views opens that packet through RedPacketUtil with the id and type of its
 * RedPacketModel.
 */
package com.zaltatec.cloud.village.activity.redpacket;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.adapter.redpacket.MySendRedpacketAdapter;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.base.ui.BaseListActivity;
import com.zaltatec.cloud.village.model.redpacket.RedPacketModel;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.DensityUtil;
import com.zaltatec.cloud.village.utils.RedPacketUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;

import java.io.Serializable;
import java.util.List;

public class MySendRedpacketActivity extends BaseListActivity implements GWResponseListener{


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_my_redpacket;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // gone is set before super.onCreate so the base class's creation steps already see it as
        // true.
        gone = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("我发出的红包");
    }

    @Override
    protected void initRecyclerView(RecyclerView mRecyclerView) {
        super.initRecyclerView(mRecyclerView);
        rvList.addItemDecoration(new SimpleDividerItemDecoration(this,getResources().getColor(R.color.line), DensityUtil.dip2px(this,1)));
    }

    @Override
    public void getData() {
        // Only the first page shows the progress dialog; both result callbacks close it.
        if (mPageIndex == 1){
            showProgressDialog();
        }
        // The first page always asks for offset 0; later pages use the loaded row count, so 15
        // shown rows make the next request start at 15.
        int pageIndex = 0;
        if (mAdapter.getData() != null && mPageIndex > 1){
            pageIndex = mAdapter.getData().size();
        }
        ApiManager.mySendRedPacketList(this,pageIndex);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new MySendRedpacketAdapter(this);
    }

    @Override
    public void itemClick(BaseQuickAdapter adapter, View view, int position) {
        itemClickProcess(position);
    }

    @Override
    public void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        itemClickProcess(position);
    }

    private void itemClickProcess(int position){
        RedPacketModel model = (RedPacketModel) mAdapter.getData().get(position);
        // Opening a packet needs only its id and type from the tapped row.
        RedPacketUtil.openRed(this,model.getRed_id(),model.getRed_type());
    }

    @Override
    public void successResult(Serializable model, String actionUrl, int flowId) {
        cancelProgressDialog();
        // Each reply is treated as the sent-packet list, because mySendRedPacketList is the only
        // request this screen makes.
        List<RedPacketModel> list = (List<RedPacketModel>) model;
        doSuc(list);
    }

    @Override
    public void errorResult(Serializable model, String actionUrl, int errorCode, int flowId, String msg) {
        // The error text is toasted and the dialog closed; the rows already shown stay in place.
        ToastUtil.showToast(this.getApplicationContext(),msg);
        cancelProgressDialog();
    }
}
