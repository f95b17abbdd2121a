/*
 * Fragment that lists the entries returned by ltt/shareList, with a header text view that opens
 * HappyTTshaidanActivity for a result. onCreateView makes a fresh data list and adapter, then
 * initView wires the views, attaches the adapter and sends the first request. Replies under
 * callFlag 1 reach setSuccessRequest, which refills the list. The list reloads on pull-to-refresh
 * and when the launched activity returns under request code 1001.
 */
package com.zaltatec.cloud.village.happyTT;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.MixModeObserverImpl;
import com.zaltatec.cloud.village.base.NetworkRespListener;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.happyTT.Entity.HappyTTDryingListEntity;
import com.zaltatec.cloud.village.happyTT.adapter.HappyTTDryingListAdapter;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.utils.SysUtils;
import com.zaltatec.cloud.village.view.MySwipeRefreshLayout;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HappyTTDryingListFragment extends Fragment implements NetworkRespListener, SwipeRefreshLayout.OnRefreshListener {
    private MySwipeRefreshLayout mMySwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private HappyTTDryingListAdapter adapter;
    private LayoutInflater inflater;
    /**
     * Reassigned in onCreateView, then cleared and refilled in place by each reply.
     */
    private List<HappyTTDryingListEntity.DataBean> data = new ArrayList<>();
    private TextView biaoti;
    /**
     * Header text view that is made visible here and serves as the button that opens
     * HappyTTshaidanActivity.
     */
    private TextView youshangjiao;
    private ImageView fanhui;


    /**
     * Sends an empty form with the user's code as Cookie; callFlag 1 is the only flag
     * setSuccessRequest handles.
     */
    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Cookie", MyConfig.getUserInfo().getData().getCode());
        CommonGWService.formRequest(new MixModeObserverImpl(getActivity(), this, false, 1), "http://api.village.example/village/public/ltt/shareList", headers, params);
    }

    private void initView(View view) {
        biaoti = (TextView) view.findViewById(R.id.biaoti);
        biaoti.setText("晒单");
        youshangjiao = (TextView) view.findViewById(R.id.youshangjiao);
        youshangjiao.setText("我要晒单");
        youshangjiao.setVisibility(View.VISIBLE);
        fanhui = (ImageView) view.findViewById(R.id.fanhui);
        mMySwipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.mMySwipeRefreshLayout);
        mMySwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity(), getResources().getColor(R.color.divider_color_4), SysUtils.dip2px(getActivity(), 10)));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        // The adapter must already exist here, which is why onCreateView creates it before calling
        // initView.
        mRecyclerView.setAdapter(adapter);


        getData();
        youshangjiao.setOnClickListener(new MyOnClickListener());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 matches the request code used when launching HappyTTshaidanActivity, so the list
        // reloads whenever that screen returns, whatever its result code.
        if (requestCode == 1001) {
            getData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.happy_fragment_dryinglist, container, false);
        // A fresh list and adapter on every view creation, so a rebuilt view starts with no rows
        // from the previous one.
        data = new ArrayList<>();
        adapter = new HappyTTDryingListAdapter(getActivity());
        initView(view);

        return view;
    }

    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.youshangjiao:
                    Intent intent = new Intent(getActivity(), HappyTTshaidanActivity.class);
                    startActivityForResult(intent, 1001);
                    break;
            }

        }
    }


    /**
     * As in the collection list, the spinner is stopped as soon as the request is sent.
     */
    @Override
    public void onRefresh() {
        getData();
        mMySwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setErrorRequest(int callFlag, String result) {
        Log.d("1608", "收藏2" + result.toString());
    }

    /**
     * Unlike the collection list, entries are copied with addAll, so null items are kept. The
     * adapter is attached again before notifying; if parsing throws, the list is not cleared and
     * the screen keeps its rows.
     */
    @Override
    public void setSuccessRequest(int callFlag, String result) {
        switch (callFlag) {
            case 1:
                try {
                    HappyTTDryingListEntity orderResp = JSON.parseObject(result, HappyTTDryingListEntity.class);
                    data.clear();
                    if (orderResp != null) {
                        List<HappyTTDryingListEntity.DataBean> infoLst = orderResp.getData();
                        if (infoLst != null && infoLst.size() > 0) {
                            data.addAll(infoLst);
                        }
                        adapter.setNewData(data);
                        mRecyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
                break;
        }
    }
}
