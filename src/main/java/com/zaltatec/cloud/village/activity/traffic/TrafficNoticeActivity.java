/*
 * Shows a "消息" list screen on top of BaseListActivity. The adapter is TrafficNoticeAdapter, and
 * the rows are separated by half-dp gray dividers. getData makes no request: it hands two
 * default-constructed BaseModel entries straight to doSuc. The item clicks and the
 * GWResponseListener callbacks are all empty, so nothing happens on taps or responses.
 */
package com.zaltatec.cloud.village.activity.traffic;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.adapter.traffic.TrafficNoticeAdapter;
import com.zaltatec.cloud.village.base.ui.BaseListActivity;
import com.zaltatec.cloud.village.model.base.BaseModel;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.DensityUtil;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrafficNoticeActivity extends BaseListActivity implements GWResponseListener {
    @Override
    public BaseQuickAdapter getAdapter() {
        return new TrafficNoticeAdapter();
    }

    @Override
    public void getData() {
        // A raw List is used so the BaseModel entries can go to doSuc without a type check.
        List list = new ArrayList<>();
        list.add(new BaseModel());
        list.add(new BaseModel());
        doSuc(list, 10);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_traffic_notice;
    }

    @Override
    protected void initRecyclerView(RecyclerView rvList) {
        super.initRecyclerView(rvList);
        // The 0.5 dp thickness goes through DensityUtil.dip2px so the line looks the same on
        // screens of any density.
        this.rvList.addItemDecoration(new SimpleDividerItemDecoration(this
                , getResources().getColor(R.color.gray_line)
                , DensityUtil.dip2px(this, 0.5F)));
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("消息");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // creation runs.
        gone = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void itemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void itemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void successResult(Serializable successData, String message, int requestType) {

    }

    @Override
    public void errorResult(Serializable object, String message, int requestType, int errorType, String errorStr) {

    }
}
